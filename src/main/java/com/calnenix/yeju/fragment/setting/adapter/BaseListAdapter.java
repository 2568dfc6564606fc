/*
 * Holds an item list for an Android list view and builds rows through two hooks. getView calls
 * createView only when no recycled view is offered, then passes every row to bindView with its
 * item. addItems and removeItem change the list without telling the view, so callers must call
 * notifyDataSetChanged.
 */
package com.calnenix.yeju.fragment.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	Context context;

	List<T> items = new ArrayList<T>();

	protected abstract View createView(Context context, int position, ViewGroup parent);

	protected abstract void bindView(View view, int position, T t);


	protected <V extends View> V findView(View parent, int id) {
		return (V) parent.findViewById(id);
	}


	public void addItem(T item) {
		items.add(item);
	}

	public void addItems(Collection<T> items) {
		this.items.addAll(items);
	}



	public void removeItem(int position) {
		items.remove(position);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		// A position at or past the end gives null, and bindView then receives it. A negative
		// position still reaches List.get and throws.
		return items == null || position >= items.size() ? null : items.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = createView(context, position, parent);
		}
		bindView(view, position, getItem(position));
		return view;
	}
}

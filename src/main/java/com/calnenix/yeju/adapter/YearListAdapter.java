/*
 * Shows a list of strings with one view_year_item row per entry, writing each string into the
 * row's textView child. The list and context come in through the constructor. getCount reads the
 * list directly, so the list must not be null.
 */
package com.calnenix.yeju.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.yeju.R;

import java.util.List;

public class YearListAdapter extends BaseAdapter {
    List<String> items;
    Context context;

    public YearListAdapter(List<String> items, Context context) {
        this.items = items;
        this.context = context;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint({"InflateParams", "ViewHolder"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row with no parent root. That is what the two suppressed lint
        // checks above refer to.
        LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.view_year_item, null);
        // The layout's root has to be a LinearLayout that contains a TextView with the id
        // textView.
        TextView textView = (TextView) ll.findViewById(R.id.textView);
        textView.setText(items.get(position));
        return ll;
    }
}

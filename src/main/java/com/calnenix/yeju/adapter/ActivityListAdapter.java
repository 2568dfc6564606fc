/*
 * Binds a list of Activity models to MyApplyItemView rows in an AdapterView. Call setData before
 * the first layout, because rows are constructed with the stored context. The count is zero while
 * the list is null. The adapter shares the caller's list rather than copying it.
 */
package com.calnenix.yeju.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calnenix.yeju.component.MyApplyItemView;
import com.calnenix.yeju.model.Activity;

import java.util.List;

public class ActivityListAdapter extends BaseAdapter {
    public List<Activity> activities;
    public Context context;

    public void setData(Context context, List<Activity> activities) {
        this.activities = activities;
        this.context = context;
    }

    @Override
    public int getCount() {
        return activities == null ? 0 : activities.size();
    }

    @Override
    public Object getItem(int position) {
        return activities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever entries are inserted or removed ahead of
        // a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyApplyItemView itemView;
        if (convertView == null) {
            itemView = new MyApplyItemView(context);
        } else {
            // The cast relies on MyApplyItemView being the only row class this adapter ever
            // returns.
            itemView = (MyApplyItemView) convertView;
        }
        if (activities != null) {
            itemView.setData(activities.get(position));
        }
        return itemView;
    }

}

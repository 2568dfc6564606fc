/*
 * Adapts a list of Phone contacts to a list view, with one PhoneInviteView per row, and reuses
 * convertView when the list recycles a row. setItems stores the list and the context without
 * notifying. The context must be set before the first getView, because new rows are built from it.
 */
package com.calnenix.yeju.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calnenix.yeju.component.PhoneInviteView;
import com.calnenix.yeju.model.Phone;

import java.util.List;

/**
 * 通讯录的adapter
 *
 */
public class PhoneAdapter extends BaseAdapter {

    public Context context;
    public List<Phone> phones;

    public void setItems(Context context, List<Phone> phones) {
        this.phones = phones;
        this.context = context;
    }

    @Override
    public int getCount() {
        return phones == null ? 0 : phones.size();
    }

    @Override
    public Object getItem(int position) {
        // Requires a non-null list and a position from 0 to getCount()-1.
        return phones.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new PhoneInviteView(context);
        }
        //进行赋值
        if (phones != null) {
            ((PhoneInviteView) convertView).setData(phones.get(position));
        }
        return convertView;
    }


}

/*
 * Shows user search results, one reusable AddPhoneView per row filled with the user at that
 * position.
 */
package com.calnenix.yeju.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calnenix.yeju.component.AddPhoneView;
import com.calnenix.yeju.model.User;

import java.util.List;

/**
 * 搜索用户结果的adapter
 */
public class SearchUserAdapter extends BaseAdapter {

    private Context context;
    private List<User> users;

    public void setItems(Context context, List<User> users) {
        this.context = context;
        // Both values are stored as given, with nothing copied and no change notification sent
        // here.
        this.users = users;
    }

    @Override
    public int getCount() {
        // A null list, before setItems is called, counts as empty.
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new AddPhoneView(context);
        }
        ((AddPhoneView) convertView).setData(users.get(position));
        return convertView;
    }
}

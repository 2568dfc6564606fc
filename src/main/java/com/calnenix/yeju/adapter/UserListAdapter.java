/*
 * Backs the blacklist screen: one reusable BlackListItemView per user, with removeUser dropping a
 * row by user id.
 */
package com.calnenix.yeju.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calnenix.yeju.component.BlackListItemView;
import com.calnenix.yeju.model.User;

import java.util.List;

/**
 * 黑名单的adapter
 */
public class UserListAdapter extends BaseAdapter {

    private Context context;
    private List<User> users;

    public void setData(Context context, List<User> users) {
        this.context = context;
        // The list is kept by reference, so removeUser also removes the user from the caller's
        // list.
        this.users = users;
    }

    /**
     * 移除该用户所在的行
     *
     * @param userId 用户id
     */
    public void removeUser(int userId) {
        if (users == null) {
            return;
        }
        for (int i = 0; i < users.size(); i++) {
            // Only the first user with a matching id is removed; a missing id or a null list does
            // nothing, and no change notification is sent here.
            if (users.get(i).id == userId) {
                users.remove(i);
                return;
            }
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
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
            convertView = new BlackListItemView(context);
        }
        ((BlackListItemView) convertView).setData(users.get(position));
        return convertView;
    }
}

/*
 * Adds check boxes to the friend list so that friends can be picked. Picked user ids are kept in
 * the caller's selectedUserIds list, which is changed in place. Friends flagged as selected are
 * drawn checked, gray and disabled, and cannot be toggled. Every other row is checked exactly when
 * its id is in the list. onItemChecked toggles a box, updates the list and reports a count to an
 * optional listener. getSelectedUsers turns the picked ids into UserInfo objects and leaves
 * flagged friends out.
 */
package com.calnenix.yeju.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.model.Friend;
import com.sea_monster.resource.Resource;

import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectableFriendAdapter extends FriendAdapter {
    private static final String TAG = SelectableFriendAdapter.class.getSimpleName();
    private List<String> selectedUserIds;
    private Context context;
    private ArrayList<Friend> friends;

    public SelectableFriendAdapter(Context context, List<Friend> friends, List<String> selectedUserIds) {
        super(context, friends);
        this.context = context;
        // This cast requires the friends list passed in to be an ArrayList.
        this.friends = (ArrayList<Friend>) friends;
        this.selectedUserIds = selectedUserIds;
    }

    @Override
    protected void bindChildView(View v, int groupPosition, List<Friend> groupData, int childPosition) {
        super.bindChildView(v, groupPosition, groupData, childPosition);

        // Relies on the ViewHolder tag set by the superclass, and on initViewHolder having already
        // stored the check box in it.
        final ViewHolder holder = (ViewHolder) v.getTag();
        final TextView name = holder.nameView;
        final AsyncImageView headImg = holder.portraitView;
        final Friend friend = groupData.get(childPosition);

        name.setText(friend.getNickname());
        Resource resource = new Resource(friend.getPortrait());
        headImg.setDefaultDrawable(context.getResources().getDrawable(R.drawable.ic_avatar_default));
        headImg.setResource(resource);

        holder.key = friend.getUserId();
        // Both branches set the enabled state, the checked state and the drawable, so a recycled
        // row never keeps the previous friend's state.
        if (friend.isSelected()) {
            holder.checkBox.setButtonDrawable(context.getResources().getDrawable(R.drawable.ic_friend_checkbox_gray));
            holder.checkBox.setChecked(true);
            holder.checkBox.setEnabled(false);
        } else {
            holder.checkBox.setEnabled(true);
            holder.checkBox.setChecked(selectedUserIds.contains(friend.getUserId()));
            holder.checkBox.setButtonDrawable(context.getResources().getDrawable(R.drawable.selector_friend_check));
        }
    }

    @Override
    protected void initViewHolder(View v, ViewHolder holder, int childPosition, List<Friend> groupData) {
        super.initViewHolder(v, holder, childPosition, groupData);
        CheckBox checkBox = (CheckBox) v.findViewById(R.id.de_ui_friend_checkbox);
        checkBox.setVisibility(View.VISIBLE);

        holder.checkBox = checkBox;
    }

    public static interface OnSelectedCountListener {
        void onCountChanged(int count);
    }

    private OnSelectedCountListener listener;

    public void setListener(OnSelectedCountListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemChecked(String key, CheckBox checkbox) {
        // Disabled boxes, which belong to flagged friends, are ignored entirely and the listener
        // is not called.
        if (checkbox.isEnabled()) {
            boolean isChecked = checkbox.isChecked();
            if (isChecked) {
                checkbox.setChecked(!isChecked);
                selectedUserIds.remove(key);
                if (listener != null) {
                    listener.onCountChanged(selectedUserIds.size());
                }
            } else {
                // At 59 or more stored ids the new id is refused, and the listener gets 60 instead
                // of the size. Example: with 58 stored, the add goes through and 59 is reported. A
                // further attempt at 59 reports 60 and leaves the list unchanged.
                if (selectedUserIds.size() > 58) {
                    if (listener != null) {
                        listener.onCountChanged(60);
                    }
                } else {
                    checkbox.setChecked(!isChecked);
                    selectedUserIds.add(key);

                    if (listener != null) {
                        listener.onCountChanged(selectedUserIds.size());
                    }
                }
            }
        }

    }


    public ArrayList<UserInfo> getSelectedUsers() {
        ArrayList<UserInfo> users = new ArrayList<UserInfo>();
        if (selectedUserIds.size() > 0 && friends != null) {
            for (String id : selectedUserIds) {
                for (Friend friend : friends) {
                    // A flagged friend is left out even if its id is in selectedUserIds. Each
                    // stored id that matches a friend adds one entry, so a duplicated id yields
                    // two entries.
                    if (id.equals(friend.getUserId()) && !friend.isSelected()) {
                        users.add(new UserInfo(friend.getUserId(), friend.getNickname(), Uri.parse(friend.getPortrait())));
                    }
                }
            }
        }
        return users;
    }

}

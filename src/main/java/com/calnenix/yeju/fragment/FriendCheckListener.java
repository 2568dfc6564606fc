package com.calnenix.yeju.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.calnenix.yeju.adapter.FriendAdapter;

/**
 * A tap on a friend's row checks or unchecks the friend while the list is selectable.
 */
class FriendCheckListener implements AdapterView.OnItemClickListener {

    final FriendChoiceFragment fragment;

    FriendCheckListener(FriendChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object tag = view.getTag();
        if (fragment.selectable && tag instanceof FriendAdapter.ViewHolder) {
            FriendAdapter.ViewHolder holder = (FriendAdapter.ViewHolder) tag;
            fragment.adapter.onItemChecked(holder.friend.getUserId(), holder.checkBox);
        }
    }
}

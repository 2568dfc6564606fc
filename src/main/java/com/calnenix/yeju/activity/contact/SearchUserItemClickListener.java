/*
 * Opens the profile of a tapped search result. The clicked position is looked up in the list's own
 * adapter, whose items must be User objects, and that user is passed to openUserInfo.
 */
package com.calnenix.yeju.activity.contact;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.calnenix.yeju.model.User;

class SearchUserItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SearchUserActivity activity;

    SearchUserItemClickListener(SearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        User user = (User) adapter.getItem(position);
        this.activity.openUserInfo(user);
    }
}

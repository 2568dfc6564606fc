/*
 * Header for the friends list with a new-friends entry and a numeric badge. Tapping the entry goes
 * through NewFriendsClickListener to openNewFriends, which starts NewFriendsActivity.
 */
package com.calnenix.yeju.component;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.contact.NewFriendsActivity;
import com.calnenix.yeju.storage.AppSettings;

public class FriendsExpandHeaderView extends LinearLayout {

    private LinearLayout newFriendsView;
    private TextView hintView;
    private AppSettings appSettings;

    public FriendsExpandHeaderView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rootView = inflater.inflate(R.layout.view_friends_expand_header, this);
        bindViews(rootView);
        bindListeners();
        appSettings = AppSettings.getInstance();
    }

    private void bindViews(View rootView) {
        newFriendsView = (LinearLayout) rootView.findViewById(R.id.llNewFriend);
        hintView = (TextView) rootView.findViewById(R.id.ivHint);
    }

    private void bindListeners() {
        newFriendsView.setOnClickListener(new NewFriendsClickListener(this));
    }

    /**
     * Called by NewFriendsClickListener when the new-friends row is tapped.
     */
    final void openNewFriends() {
        // 进入新朋友.
        Intent intent = new Intent(getContext(), NewFriendsActivity.class);
        getContext().startActivity(intent);
    }

    /**
     * The count is shown as a badge only when it is positive. For example, 3 shows "3", while 0 or
     * a negative value hides the badge.
     */
    public void setHint(int hint) {
        if(hint > 0) {
            hintView.setVisibility(TextView.VISIBLE);
            hintView.setText(String.valueOf(hint));
        } else {
            hintView.setVisibility(TextView.GONE);
        }
    }
}

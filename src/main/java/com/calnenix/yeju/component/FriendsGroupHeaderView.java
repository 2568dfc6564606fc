/*
 * Section header for the friends list. It inflates a layout with one text view and shows the title
 * given to setData, turning a null title into an empty string through DateUtils.nullToEmpty.
 */
package com.calnenix.yeju.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.util.DateUtils;

public class FriendsGroupHeaderView extends LinearLayout {

    private TextView headerView;

    public FriendsGroupHeaderView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rootView = inflater.inflate(R.layout.view_friends_group, this);
        bindViews(rootView);
    }

    private void bindViews(View rootView) {
        headerView = (TextView) rootView.findViewById(R.id.tvHeader);
    }

    /**
     * Each call replaces the previous text, so a reused header can be given a new title.
     */
    public void setData(String title) {
        headerView.setText(DateUtils.nullToEmpty(title));
    }
}

/*
 * Lists a user's activities page by page, with pull-to-refresh and taps that open the detail
 * screen. initData takes the user id and organizer flag from the intent, falls back to the
 * logged-in user when the id is 0, and attaches an ActivityListAdapter. loadActivities sends the
 * stored latitude and longitude with the user id, flag and page number to the server, and
 * UserApplyCallback receives the response.
 */
package com.calnenix.yeju.activity.mine;

import android.content.Intent;
import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.base.BaseActivity;
import com.calnenix.yeju.activity.pub.PartyDetailActivity;
import com.calnenix.yeju.adapter.ActivityListAdapter;
import com.calnenix.yeju.api.ApiClient;
import com.calnenix.yeju.model.Activity;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.model.local.UserDao;
import com.calnenix.yeju.storage.AppSettings;

import java.util.List;

public class UserApplyActivity extends BaseActivity {
    PullToRefreshListView listView;
    ActivityListAdapter adapter;
    List<Activity> activities;
    private int organizerFlag;
    int page = 1;
    int pageCount;
    private long userId;

    void loadActivities(int pg) {
        showLoading();
        hideNoDataLayout();
        double latitude = AppSettings.getLatitude();
        double longitude = AppSettings.getLongitude();
        ApiClient.getRestClient(this).listUserActivity(userId, latitude, longitude, organizerFlag, pg, new UserApplyCallback(this));
    }

    void openDetail(Activity activity) {
        Intent intent = new Intent(this, PartyDetailActivity.class);
        // A null activity still opens the detail screen, only without the id and data extras.
        if (activity != null) {
            intent.putExtra("activity_id", activity.id);
            intent.putExtra("EXTRA_KEY_DATA", activity);
        }
        startActivity(intent);
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new UserApplyItemClickListener(this));
        listView.setOnRefreshListener(new UserApplyRefreshListener(this));
    }

    private void bindViews() {
        listView = (PullToRefreshListView) findViewById(R.id.lvMyApply);
    }

    private void initData() {
        userId = getIntent().getLongExtra("EXTRA_KEY_LONG", 0);
        organizerFlag = getIntent().getIntExtra("EXTRA_KEY_INT", 0);
        setHeaderTitle("聚会");
        // An id of 0 means none was passed; then the logged-in user's id and isOrganizer replace
        // both extras. If no user is stored, the id stays 0.
        if (userId == 0) {
            User user = UserDao.getInstance(getApplicationContext()).getCurrentUser();
            if (user != null) {
                userId = user.id;
                organizerFlag = user.isOrganizer;
            }
        }

        adapter = new ActivityListAdapter();
        listView.setAdapter(adapter);
        adapter.setData(UserApplyActivity.this, activities);
    }

    /***
     * 初次打开页面
     */
    @Override
    public void showLoading() {
        // The full-screen loading indicator appears only while the list is empty, so refreshes and
        // page loads keep the existing rows visible.
        if (adapter == null || adapter.getCount() == 0) {
            super.showLoading();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_apply);
        bindViews();
        initData();
        loadActivities(page);
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate. Every return to the screen refreshes the list
        // from page 1, so pages loaded before are not appended twice.
        loadActivities(1);
    }
}

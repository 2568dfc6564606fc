/*
 * Shows the current user's blacklist and removes entries from it. onCreate binds the list and
 * empty views. initData then registers with the default EventBus, requests the blacklist from the
 * server and attaches a UserListAdapter over the users list. A LongWrapper event delivered on the
 * main thread carries a user id, which is sent to the server for removal while a loading indicator
 * shows. The EventBus registration made in initData is paired with unregistration in onDestroy.
 */
package com.calnenix.yeju.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.base.BaseActivity;
import com.calnenix.yeju.adapter.UserListAdapter;
import com.calnenix.yeju.api.ApiClient;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.model.holder.LongWrapper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BlackListActivity extends BaseActivity {

    ListView listView;
    TextView emptyView;

    UserListAdapter adapter;
    List<User> users = new ArrayList<>();

    /**
     * The id goes to the callback as well as to the request, so the response handler knows which
     * user was removed.
     */
    private void removeFromBlackList(long userId) {
        showLoading();
        ApiClient.getRestClient(this).removeBlack(userId, new RemoveBlackCallback(this, userId));
    }

    void openUserInfo(User user) {
        Intent intent = new Intent(this, UserInfoActivity.class);
        intent.putExtra("EXTRA_KEY_DATA", user);
        startActivity(intent);
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.lvBlackList);
        emptyView = (TextView) findViewById(R.id.tvEmpty);
    }

    private void initData() {
        setHeaderTitle("黑名单");
        EventBus.getDefault().register(this);
        adapter = new UserListAdapter();
        loadBlackList();
        adapter.setData(this, users);
        listView.setAdapter(adapter);
    }

    private void loadBlackList() {
        showLoading();
        ApiClient.getRestClient(this).blackList(new BlackListLoadCallback(this));
        // The item click listener is attached here, so listView must already be bound by
        // initViews.
        listView.setOnItemClickListener(new BlackListItemClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(LongWrapper wrapper) {
        removeFromBlackList(wrapper.getValue());
    }
}

/*
 * Screen that searches users by the keyword passed in the "keyword" extra and lists the results.
 * Tapping a result opens its info screen, and a UserHolder event sends a friend request. onCreate
 * sets the layout, attaches an empty adapter, wires the item listener, starts the search through
 * SearchUserCallback and registers with EventBus, in that order.
 */
package com.calnenix.yeju.activity.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.base.BaseActivity;
import com.calnenix.yeju.activity.mine.UserInfoActivity;
import com.calnenix.yeju.adapter.SearchUserAdapter;
import com.calnenix.yeju.api.ApiClient;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.model.holder.UserHolder;
import com.calnenix.yeju.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SearchUserActivity extends BaseActivity {
    SearchUserAdapter adapter;
    /**
     * Read by showResults: a null or empty list makes it show a not-found toast instead of
     * updating the adapter.
     */
    ArrayList<User> users;
    private ListView resultList;

    public SearchUserActivity() {
    }

    void openUserInfo(User user) {
        Intent intent = new Intent(this, UserInfoActivity.class);
        intent.putExtra("EXTRA_KEY_DATA", user);
        this.startActivityForResult(intent, 100);
    }

    /**
     * Sends the request with the user's id; the holder goes to FriendRequestCallback together with
     * this activity.
     */
    private void addFriend(UserHolder holder) {
        User user = holder.user;
        ApiClient.getRestClient(this).addFriend(user.id, new FriendRequestCallback(this, holder));
    }

    private void initViews() {
        this.resultList = (ListView) this.findViewById(R.id.lvUserList);
    }

    private void initListeners() {
        this.resultList.setOnItemClickListener(new SearchUserItemClickListener(this));
    }

    private void initAdapter() {
        this.setHeaderTitle(this.getString(R.string.search_friend));
        this.adapter = new SearchUserAdapter();
        this.resultList.setAdapter(this.adapter);
    }

    /**
     * A missing or empty keyword extra only shows a toast. Otherwise showLoading raises the base
     * loading count by one before the request is sent.
     */
    private void searchUser() {
        String keyword = this.getIntent().getStringExtra("keyword");
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.show(this, "关键字不能为空");
        } else {
            this.showLoading();
            ApiClient.getRestClient(this).searchUser(keyword, new SearchUserCallback(this));
        }

    }

    /**
     * An empty result leaves the adapter's previous items in place.
     */
    final void showResults() {
        if (this.users != null && this.users.size() > 0) {
            this.adapter.setItems(this, this.users);
            this.adapter.notifyDataSetChanged();
        } else {
            ToastUtil.show(this, "找不到相关用户");
        }

    }

    /**
     * Registered with priority 10 and delivered on the posting thread, which is where
     * cancelEventDelivery is allowed. Cancelling stops the same event from reaching lower-priority
     * subscribers, such as NewFriendsActivity's UserHolder handler, while this screen is
     * registered.
     */
    public void onEvent(UserHolder holder) {
        EventBus.getDefault().cancelEventDelivery(holder);
        this.addFriend(holder);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_search_user);
        this.initViews();
        this.initAdapter();
        this.initListeners();
        this.searchUser();
        // Paired with the unregister in onDestroy; the priority places this subscriber ahead of
        // default-priority ones.
        EventBus.getDefault().register(this, 10);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The same keyword is searched again to refresh the results.
        if (resultCode == RESULT_OK) {
            // A repeat search calls showLoading again, which adds one more to the loading count
            // that needs a matching hide.
            this.searchUser();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}

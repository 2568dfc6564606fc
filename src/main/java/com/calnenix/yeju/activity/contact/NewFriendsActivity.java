/*
 * Screen that lists pending friend requests and offers actions to add phone contacts, invite
 * through WeChat or QQ, or search users by keyword. onCreate binds the views, builds the invite
 * text and URL from the current user, loads the requests through NewFriendsCallback, wires the
 * click handlers and registers with EventBus. A UserHolder event accepts that user's request
 * through validFriend. Coming back from UserInfoActivity with RESULT_OK reloads the list.
 */
package com.calnenix.yeju.activity.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.base.BaseActivity;
import com.calnenix.yeju.activity.mine.UserInfoActivity;
import com.calnenix.yeju.adapter.UserAdapter;
import com.calnenix.yeju.api.ApiClient;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.model.holder.UserHolder;
import com.calnenix.yeju.model.local.UserDao;
import com.calnenix.yeju.util.ShareUtils;
import com.calnenix.yeju.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import de.greenrobot.event.EventBus;

public class NewFriendsActivity extends BaseActivity {
    UserAdapter friendAdapter;
    private EditText searchInput;
    TextView addPhoneButton;
    TextView addWechatButton;
    TextView addQqButton;
    Button searchButton;
    private String inviteText;
    private String inviteUrl;
    private String avatarUrl;
    /**
     * Obtained in the constructor and shared by both share methods; each method sets its own
     * platform content before sharing.
     */
    final UMSocialService shareService;
    ListView friendList;

    public NewFriendsActivity() {
        this.shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
    }

    final void openAddPhone() {
        Intent intent = new Intent(this, AddPhoneActivity.class);
        this.startActivity(intent);
    }

    private void initViews() {
        this.searchInput = (EditText) this.findViewById(R.id.edtSearch);
        this.addPhoneButton = (TextView) this.findViewById(R.id.tvAddPhone);
        this.addWechatButton = (TextView) this.findViewById(R.id.tvAddWechat);
        this.addQqButton = (TextView) this.findViewById(R.id.tvAddQQ);
        this.friendList = (ListView) this.findViewById(R.id.lvContact);
        this.searchButton = (Button) this.findViewById(R.id.btnSearchFriend);
    }

    private void initData() {
        this.buildInviteContent();
        this.setHeaderTitle(this.getString(R.string.new_friends));
        this.friendAdapter = new UserAdapter();
        this.loadNewFriends();
    }

    /**
     * Called on create and after a successful UserInfoActivity result. Each call replaces the list
     * contents through NewFriendsCallback.
     */
    private void loadNewFriends() {
        UserDao.getInstance(this).listFriendRequests(new NewFriendsCallback(this));
    }

    /**
     * Uses the current user's account in both the invite text and the invite URL query, and
     * middleAvatar as the share image.
     */
    private void buildInviteContent() {
        User user = UserDao.getInstance(this.getApplicationContext()).getCurrentUser();
        this.inviteText = "我在夜聚，夜聚号:" + user.account + "，你也快加入和我一起去嗨";
        this.inviteUrl = ApiClient.resolveUrl("/Invite/friendInvite?id=" + user.account);
        this.avatarUrl = user.middleAvatar;
    }

    /**
     * One NewFriendsClickListener serves all four buttons and tells them apart by view identity.
     */
    private void bindListeners() {
        NewFriendsClickListener listener = new NewFriendsClickListener(this);
        this.addPhoneButton.setOnClickListener(listener);
        this.addWechatButton.setOnClickListener(listener);
        this.addQqButton.setOnClickListener(listener);
        this.searchButton.setOnClickListener(listener);
        this.friendList.setOnItemClickListener(new FriendItemClickListener(this));
    }

    /**
     * The keyword is trimmed, so input of only spaces counts as empty and shows a toast instead of
     * opening the search.
     */
    final void searchFriend() {
        String keyword = this.searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.show(this, "关键字不能为空");
        } else {
            this.openSearchUser(keyword);
        }

    }

    /**
     * Request code 100 is not checked on return; onActivityResult reloads the list for any
     * RESULT_OK.
     */
    void openUserInfo(User user) {
        Intent intent = new Intent(this, UserInfoActivity.class);
        intent.putExtra("EXTRA_KEY_DATA", user);
        this.startActivityForResult(intent, 100);
    }

    /**
     * prepareWeixinShare runs first, so the share service holds the WeChat invite content before
     * directShare sends it.
     */
    final void shareToWeixin() {
        this.prepareWeixinShare();
        this.shareService.directShare(this, SHARE_MEDIA.WEIXIN, new NewFriendsShareListener(this));
    }

    private void prepareWeixinShare() {
        ShareUtils.setWeixinShareContent(this, this.shareService, "邀请加入夜聚", this.inviteText, this.inviteUrl, this.avatarUrl);
    }

    private void prepareQqShare() {
        ShareUtils.setQQShareContent(this, this.shareService, "邀请加入夜聚", this.inviteText, this.inviteUrl, this.avatarUrl);
    }

    final void shareToQq() {
        this.prepareQqShare();
        this.shareService.directShare(this, SHARE_MEDIA.QQ, new NewFriendsShareListener(this));
    }

    private void initShareConfig() {
        ShareUtils.initSharePlatforms(this);
        ShareUtils.initShareHandlers(this);
    }

    private void openSearchUser(String keyword) {
        Intent intent = new Intent(this, SearchUserActivity.class);
        intent.putExtra("keyword", keyword);
        this.startActivity(intent);
    }

    /**
     * Sends validFriend with the request's fid and the value 1; AcceptFriendCallback handles the
     * reply.
     */
    private void acceptFriend(User user) {
        ApiClient.getRestClient(this).validFriend(user.fid, 1L, new AcceptFriendCallback(this, user));
    }

    /**
     * EventBus delivers UserHolder events here on the main thread from onCreate until onDestroy,
     * and each one triggers an accept call.
     */
    public void onEventMainThread(UserHolder holder) {
        this.acceptFriend(holder.user);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_new_friends);
        this.initViews();
        this.initData();
        this.bindListeners();
        this.initShareConfig();
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The friend request list is refreshed after changes made on the user info screen.
        if (resultCode == RESULT_OK) {
            this.loadNewFriends();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}

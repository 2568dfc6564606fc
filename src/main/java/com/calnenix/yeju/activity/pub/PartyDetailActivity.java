/*
 * Shows one activity, loaded by id. It binds the join and apply state and fills a shared adapter
 * with applicants while the activity runs, or with comments once it has ended. Actions run through
 * listener objects that call back into the package-private methods: share, chat room, comment,
 * apply or cancel, and reply. Server results arrive in callback objects that hold this activity.
 * An IdWrapper event on EventBus switches the bottom bar to a reply box and sets the reply target.
 * A static flag marks whether the screen is alive.
 */
package com.calnenix.yeju.activity.pub;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.base.BaseActivity;
import com.calnenix.yeju.activity.mine.UserInfoActivity;
import com.calnenix.yeju.adapter.CommentOrUserAdapter;
import com.calnenix.yeju.api.ApiClient;
import com.calnenix.yeju.component.ActivityDetailHeader;
import com.calnenix.yeju.model.Activity;
import com.calnenix.yeju.model.Comment;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.model.holder.IdWrapper;
import com.calnenix.yeju.model.local.UserDao;
import com.calnenix.yeju.util.DialogUtils;
import com.calnenix.yeju.util.ShareUtils;
import com.calnenix.yeju.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class PartyDetailActivity extends BaseActivity {

    RelativeLayout headerLayout;
    ImageView backButton;
    private TextView yejuNumberView;

    private ListView applyListView;
    private LinearLayout tabLayout;
    private RelativeLayout commentTabLayout;

    private LinearLayout replyLayout;
    private EditText replyInput;
    TextView sendReplyButton;
    TextView publishCommentButton, inviteButton, chatRoomButton, applyButton;

    CommentOrUserAdapter userAdapter;
    ActivityDetailHeader detailHeader;

    private long activityId;
    private long organizerId;
    /**
     * Set only by the IdWrapper event; sendReply posts to this id, which is 0 until such an event
     * arrives.
     */
    private long replyToId;
    private String shareText;
    int headerHeight;
    /**
     * bindActivity's helpers read this field rather than their parameter, so it must already hold
     * the loaded activity before bindActivity runs.
     */
    Activity activity;

    boolean isEnded;
    /**
     * joinStatus copies activity.isJoin (0 means not applied); applyType is sent by
     * applyForActivity as last set by the listener classes.
     */
    int joinStatus, applyType;
    private boolean isOrganizer;

    List<User> users;
    List<Comment> comments;

    //分享相关
    final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
    private String inviteUrl;

    /**
     * Static, so it is shared across all instances; it is set true in onCreate and false in
     * onDestroy.
     */
    public static boolean isActivityActive = false; //标志位,记录聚会详情界面是否已经启动

    /**
     * 进入聊天室会话
     */
    void startChatRoom(int cId) {

        Log.d(PartyDetailActivity.class.getSimpleName(), "chat room id:" + cId);
        if (RongIM.getInstance() != null) {
            // The chat room id is passed as text and the room is titled with the loaded activity's
            // title.
            RongIM.getInstance().startConversation(this, Conversation.ConversationType.CHATROOM, String.valueOf(cId), activity.title);
        }
    }


    void bindActivity(Activity activity) {
        // Returns without change when no activity is given or the views are not yet looked up.
        if (activity == null || yejuNumberView == null) {
            return;
        }
        organizerId = activity.userId;
        // State 3 is treated as ended, which decides between the comment list and the applicant
        // list in refreshList.
        this.isEnded = activity.state == 3;
        this.joinStatus = activity.isJoin;
        this.activityId = activity.id;

        yejuNumberView.setText("聚会 " + activity.id);

        updateJoinView(isEnded);
        // Both updates read the activity field, and checkOrganizer then compares organizerId,
        // which was set above, with the logged-in user.
        updateApplyButton(joinStatus);

        checkOrganizer();


        detailHeader.setData(activity);
    }


    /*****************************************************************************
     * 视图交互相关(列表点击)
     ****************************************************************************/
    //点击查看用户
    void openUserInfo(User user) {
        Intent intent = new Intent(this, UserInfoActivity.class);
        intent.putExtra("EXTRA_KEY_DATA", user);
        startActivity(intent);
    }


    private void setApplyButton(String text, int color, boolean enabled) {
        applyButton.setText(text);
        applyButton.setBackgroundColor(getResources().getColor(color));
        applyButton.setEnabled(enabled);
    }

    /**
     * 底部报名按钮样式修改
     *
     * @param isJoin
     */
    void updateApplyButton(int isJoin) {
        // isJoin 0 gives an enabled apply button; isJoin 1 disables it and labels it by joinState,
        // e.g. joinState 3 shows "已签到"; other isJoin values leave the button unchanged.
        if (isJoin == 0) {
            setApplyButton("立即报名", R.color.apply_immediately, true);
        } else if (isJoin == 1) {
            if (activity.joinState == 2) {
                setApplyButton("报名被拒", R.color.other_state, false);
            } else if (activity.joinState == 1) {
                setApplyButton("已经报名", R.color.other_state, false);
            } else if (activity.joinState == 2) {
                setApplyButton("进行中", R.color.other_state, false);
            } else if (activity.joinState == 3) {
                setApplyButton("已签到", R.color.other_state, false);
            } else if (activity.joinState == 4) {
                setApplyButton("已请假", R.color.other_state, false);
            } else if (activity.joinState == 5) {
                setApplyButton("放鸽子", R.color.other_state, false);
            } else if (activity.joinState == 0) {
                setApplyButton("等待确认", R.color.other_state, false);
            }
        }
    }


    void buildShareText(Activity activity) {
        // shareActivity reads shareText, which is only set here, so it stays null until this
        // method has run.
        shareText = "我报名了聚会<" + activity.title + ">，你也快报名和我一起去吧";
    }

    void updateTabVisibility(boolean isShown) {
        // The reply box and the publish-comment button swap: true shows the reply input and hides
        // the button.
        replyLayout.setVisibility(isShown ? View.VISIBLE : View.GONE);
        publishCommentButton.setVisibility(isShown ? View.GONE : View.VISIBLE);
    }

    private void updateJoinView(boolean isEnded) {
        // For a joined user the comment button shows only when the activity has ended, joinState
        // is 3 and isUserReply is not 1; e.g. ended, joinState 3, isUserReply 0 shows it.
        if (activity.isJoin == 1) {
            //聚会报名成功时,底部评价按钮
            boolean isJoined = (activity.joinState == 3);
            boolean hasCommented = (activity.isUserReply == 1);
            boolean showCommentButton = isEnded && isJoined && !hasCommented;
            publishCommentButton.setVisibility(showCommentButton ? View.VISIBLE : View.GONE);
        } else {
            if (isEnded) {
                //聚会未报名并且已结束时隐藏评论栏
                commentTabLayout.setVisibility(View.GONE);
                detailHeader.setApplyTextVisibility(isEnded);
                return;
            }
        }
        tabLayout.setVisibility(!isEnded ? View.VISIBLE : View.GONE);
        detailHeader.setApplyTextVisibility(isEnded);
    }


    /*****************************************************************************
     * 初始化相关
     ****************************************************************************/
    private void initViews() {
        publishCommentButton = (TextView) findViewById(R.id.tvPublishComment);
        inviteButton = (TextView) findViewById(R.id.tvInvite);
        chatRoomButton = (TextView) findViewById(R.id.tvChatRoom);
        applyButton = (TextView) findViewById(R.id.tvApplyImmediately);

        tabLayout = (LinearLayout) findViewById(R.id.llTab);
        applyListView = (ListView) findViewById(R.id.lvApply);

        replyLayout = (LinearLayout) findViewById(R.id.llReply);
        replyInput = (EditText) findViewById(R.id.edtReply);
        sendReplyButton = (TextView) findViewById(R.id.tvSendReply);
        // The header is built in code and added to the list as a header view in initView rather
        // than taken from the layout.
        detailHeader = new ActivityDetailHeader(this);

        commentTabLayout = (RelativeLayout) findViewById(R.id.rlTabComment);

        headerLayout = (RelativeLayout) findViewById(R.id.llHeader);
        backButton = (ImageView) findViewById(R.id.ivLeft);

        yejuNumberView = (TextView) findViewById(R.id.tvYejuNumber);

    }


    private void initView() {
        headerHeight = (int) getResources().getDimension(R.dimen.listview_head);
        setHeaderVisible(false);

        // Starts the detail request before the EventBus registration and adapter setup below.
        readActivityId();

        EventBus.getDefault().register(this);
        userAdapter = new CommentOrUserAdapter();

        // Added before setAdapter, which older ListView versions require; false makes the header
        // not selectable.
        applyListView.addHeaderView(detailHeader, null, false);
        applyListView.setAdapter(userAdapter);

        // users and comments are still null here, so this call only hides the apply text until
        // data arrives.
        refreshList();

        loadInviteUrl();
    }

    /**
     * 提前生成聚会邀请链接并初始化分享平台
     */
    private void loadInviteUrl() {
        // The invite link is rebuilt from the current activityId, so onNewIntent calls this again
        // after reading a new id.
        String invite = "/Invite/activityInvite?id=" + activityId;
        inviteUrl = ApiClient.resolveUrl(invite);
        ShareUtils.addQQPlatform(this);
        ShareUtils.addWeixinCirclePlatform(this);

        ShareUtils.addWeixinPlatform(this);
        ShareUtils.addQZonePlatform(this);
    }

    /**
     * 读取activitID
     */
    private void readActivityId() {
        // -1 marks a missing extra; in that case only a toast is shown and no detail is requested.
        activityId = getIntent().getLongExtra("activity_id", -1);
        if (activityId != -1) {
            loadActivityDetail();
        } else {
            ToastUtil.show(this, "错误的活动id");
        }
    }


    private void bindListeners() {
        detailHeader.setOnBackClickListener(new PartyDetailCloseListener(this));
        applyListView.setOnItemClickListener(new UserItemClickListener(this));

        PartyDetailClickListener clickListener = new PartyDetailClickListener(this);
        inviteButton.setOnClickListener(clickListener);
        chatRoomButton.setOnClickListener(clickListener);
        publishCommentButton.setOnClickListener(clickListener);
        applyButton.setOnClickListener(clickListener);
        sendReplyButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);

        applyListView.setOnScrollListener(new PartyScrollAlphaListener(this));
    }



    final void shareActivity() {
        String imagePath;
        // Falls back to a fixed image URL when no activity has been loaded yet.
        if (activity == null) {
            imagePath = "http://ent.people.com.cn/mediafile/200811/25/F200811250840313660205716.jpg";
        } else {
            imagePath = activity.image;
        }


        ShareUtils.setWeixinShareContent(this, shareService, "邀请加入聚会", shareText, inviteUrl, imagePath);
        ShareUtils.setWeixinCircleShareContent(this, shareService, "邀请加入聚会", shareText, inviteUrl, imagePath);

        ShareUtils.setQQShareContent(this, shareService, "邀请加入聚会", shareText, inviteUrl, imagePath);
        ShareUtils.setQZoneShareContent(this, shareService, "邀请加入聚会", shareText, inviteUrl, imagePath);
        // Content is set for each platform first, then the share panel is limited to these four
        // platforms.
        shareService.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);


        shareService.openShare(this, false);
    }

    final void openCommentPage() {
        Intent intent = new Intent(this, MettingCommentActivity.class);
        intent.putExtra("EXTRA_KEY_LONG", activityId);
        // Started with request code 0; this class does not override onActivityResult.
        startActivityForResult(intent, 0);
    }


    final void handleApply() {
        // Organizers are told they need not apply; otherwise joinStatus 0 opens the check dialog,
        // whose callback applies, and any other status asks whether to cancel the application.
        if (isOrganizer) {
            ToastUtil.show(this, "组织者无需报名参加");
        } else {
            if (joinStatus == 0) {
                DialogUtils.showCheckDialog(this, new PartyCheckedListener(this));
                DialogUtils.setCallback(new ApplyConfirmCallback(this)
                );
            } else {
                DialogUtils.showConfirmDialog(this, "确定取消报名？", new CancelApplyConfirmListener(this));
            }
        }
    }




    final void loadActivityDetail() {
        showLoading();
        ApiClient.getRestClient(this).activityDetail(activityId, new ActivityDetailCallback(this));
    }

    /**
     * 登陆用户是否为组织者
     */
    private void checkOrganizer() {
        // Needs a logged-in user, since it reads the id of UserDao's current user.
        if (organizerId == UserDao.getInstance(this).getCurrentUser().id) {
            //当前用户为组织者
            isOrganizer = true;
        } else {
            isOrganizer = false;
        }

    }

    final void loadUsersAndComments() {
        showLoading();

        ApiClient.getRestClient(this).listUserAndComment(activityId, new UserCommentsCallback(this));
    }


    final void refreshList() {
        // An ended activity lists comments and a running one lists users; an empty list leaves the
        // adapter untouched and only hides the header's apply text.
        if (isEnded) {
            //只有当评论不为空时才显示
            if (comments != null && comments.size() > 0) {
                userAdapter.setComments(this, comments, isEnded, organizerId);
                userAdapter.notifyDataSetChanged();
                detailHeader.showApplyText();
            } else {
                detailHeader.hideApplyText();
            }
        } else {
            //只有用户不为空时才显示
            if (users != null && users.size() > 0) {
                userAdapter.setUsers(this, users, isEnded);
                userAdapter.notifyDataSetChanged();
                detailHeader.showApplyText();
            } else {
                detailHeader.hideApplyText();
            }
        }
    }


    final void applyForActivity() {
        showLoading();

        ApiClient.getRestClient(this).apply(activityId, applyType, new SignUpCallback(this));
    }

    final void cancelApply() {
        showLoading();
        ApiClient.getRestClient(this).referApply(activityId, new CancelSignUpCallback(this));
    }

    final void sendReply() {
        String content = replyInput.getText().toString().trim();
        // Empty or whitespace-only replies are dropped without a message.
        if (!TextUtils.isEmpty(content)) {
            showLoading();
            ApiClient.getRestClient(this).reply(replyToId, content, new ReplyCallback(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_party_detail);

        initViews();
        initView();

        bindListeners();

        //标志位改变
        isActivityActive = true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        //聚会详情界面已经销毁
        isActivityActive = false;

    }

    /**
     * 聚会评价事件
     *
     * @param holder
     */
    public void onEventMainThread(IdWrapper holder) {
        // A reply target was picked: the comment tab is shown, the tab strip hidden and the reply
        // box opened.
        commentTabLayout.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.GONE);
        updateTabVisibility(true);

        replyToId = holder.getValue();
    }


    /**
     * 重新读取聚会id
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent must come first so readActivityId reads the new intent's "activity_id" instead
        // of the old one.
        setIntent(intent);

        //刷新界面
        readActivityId();
        loadInviteUrl();
        super.onNewIntent(intent);
    }

}

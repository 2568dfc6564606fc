/*
 * Shows another user's profile and lets the viewer add, delete, blacklist, report, call or chat
 * with them. onCreate binds the views, reads the User passed in the intent and requests that
 * user's detail. UserInfoLoadCallback then calls setFriendMode, hideIfSelf and bindUserInfo to
 * fill the screen. The package-private fields are the views and state that the callback and
 * listener classes read and change. userId, friendStatus, rejectionStatus and user.blackMe decide
 * which friend controls are visible.
 */
package com.calnenix.yeju.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnenix.android.imageviewer.activity.ImageViewerActivity;
import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.base.BaseActivity;
import com.calnenix.yeju.activity.message.ChatActivity;
import com.calnenix.yeju.adapter.ImageGridAdapter;
import com.calnenix.yeju.api.ApiClient;
import com.calnenix.yeju.component.HorizontalListView;
import com.calnenix.yeju.component.RatingView;
import com.calnenix.yeju.model.Activity;
import com.calnenix.yeju.model.Image;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.model.UserActivity;
import com.calnenix.yeju.model.local.RongUserInfoCache;
import com.calnenix.yeju.model.local.UserDao;
import com.calnenix.yeju.util.DateUtils;
import com.calnenix.yeju.util.IonicNavigator;
import com.calnenix.yeju.util.Labels;
import com.calnenix.yeju.util.ToastUtil;
import com.squareup.picasso.Picasso;

import io.rong.imkit.KollwayRongIM;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class UserInfoActivity extends BaseActivity {

  /**
   * Starts as the User from the intent and is replaced by the server's copy in bindUserInfo.
   */
  User user;
  UserActivity userActivity;
  LinearLayout infoLayout;
  LinearLayout addFriendLayout;
  LinearLayout chatLayout;
  LinearLayout bottomBar;
  LinearLayout phoneLayout;
  Button addButton;
  ImageView moreImage;
  /**
   * Recreated by each showPopupMenu call; PopupMenuClickListener dismisses it after a tap.
   */
  PopupWindow popupWindow;
  /**
   * These three views live in popupView, not in the activity layout, and PopupMenuClickListener
   * matches taps against them by identity.
   */
  TextView deleteText;
  TextView pullBlackText;
  TextView reportText;

  private ImageView avatarImage;
  private long userId;
  private String phone;
  private TextView ageText;
  private TextView accountText;
  private TextView activityCountText;
  private TextView gradeText;
  private TextView phoneText;
  private TextView signatureText;
  private ImageView ageImage;
  private TextView absentText;
  private TextView emotionText;

  private LinearLayout mainContentLayout;
  private LinearLayout setFriendsLayout;
  private TextView homeTownText, hobbyText, registerTimeText;
  private TextView chatText;
  private LinearLayout organizerLayout;
  private LinearLayout notOrganizerLayout;
  private RatingView ratingView;
  private TextView titleText;
  private TextView storeNameText;
  private TextView levelText;
  private TextView addFriendsText;
  private RatingView starRatingView;
  private ImageView pointerRightImage;
  private ImageView pointerLeftImage;
  private TextView activityTypeText;

  /**
   * Filled by collectImageUrls in the same order as images, so an item position in the image strip
   * indexes this list.
   */
  private ArrayList<String> imageUrls = new ArrayList<String>();
  private List<Image> images = new ArrayList<Image>();
  private HorizontalListView imagesList;
  private ImageGridAdapter imageAdapter;

  private int userType;
  private int organizerFlag;
  /**
   * Copied from user.isFriend in bindUserInfo. The values 0 and 1 select the two layouts in
   * updateFriendState. Until the detail arrives it holds 0, which is what hideIfSelf sees on its
   * first call.
   */
  private int friendStatus;
  private int rejectionStatus;
  /**
   * True when the intent's from extra equals ChatActivity's simple name; in that case startChat
   * only finishes this screen.
   */
  private boolean fromChat;

  // manager
  private UserDao userSession;
  private RongUserInfoCache relationManager;
  private View popupView;

  /**
   * Removes the friend pair from the shared relation cache, keyed by the session user's id and
   * this profile's id narrowed to int. The local userId shadows the field, which is why the field
   * is read as this.userId.
   */
  final void deleteRelation() {
    int userId = userSession.getCurrentUser().getUserId();
    relationManager.deleteFriend(userId, (int) this.userId);
  }

  /**
   * position indexes imageUrls, which lines up with the items of the image strip.
   */
  void openImageViewer(int position) {
    Intent intent = new Intent(this, ImageViewerActivity.class);
    intent.putStringArrayListExtra("ImageViewerActivity_urls", imageUrls);
    intent.putExtra("ImageViewerActivity_index", position);
    startActivity(intent);
  }

  /**
   * On each call this rewires the popup entries and builds a fresh focusable PopupWindow, sized to
   * the dimen width and its content's height, then shows it below anchor.
   */
  void showPopupMenu(View anchor) {
    setupPopupListeners();
    int width = (int) getResources().getDimension(R.dimen.popupwindow_width);
    popupWindow = new PopupWindow(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    popupWindow.setTouchable(true);
    popupWindow.setTouchInterceptor(new PopupTouchListener(this));

    popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.red));
    popupWindow.showAsDropDown(anchor);
  }

  /**
   * Opens the complaint page bundled in the app's www assets through IonicNavigator and passes the
   * reported user's id.
   */
  void reportUser(User user) {
    Bundle extras = new Bundle();
    extras.putString("EXTRA_TITLE", "举报");
    extras
        .putString("EXTRA_URL", "file:///android_asset/www/index.html#/activity/complaint");
    extras.putLong("EXTRA_USER_ID", user.id);
    extras.putInt("EXTRA_TARGET", 1);
    IonicNavigator.startIonicActivity(this, extras);
  }

  /**
   * Copies the server detail into the views. user is replaced and friendStatus and rejectionStatus
   * are set before updateFriendState, because it reads rejectionStatus and user.blackMe. A null
   * argument changes nothing. A null user part leaves the profile views as they were, and the
   * activity part alone decides whether infoLayout is visible.
   */
  void bindUserInfo(UserActivity userActivity) {
    if (userActivity == null) return;
    if (userActivity.user != null) {
      user = userActivity.user;
      setHeaderTitle(DateUtils.nullToEmpty(user.nickname));
      friendStatus = user.isFriend;
      rejectionStatus = user.isRejection;
      updateFriendState(friendStatus);
      ageImage.setImageResource(user.sex == 0 ? R.drawable.ic_fbg_3x : R.drawable.ic_mbg_3x);
      ageText.setText(user.age + "");
      accountText.setText("夜聚号: " + user.account);
      activityCountText.setText(user.activityCount + "");
      ratingView.setRating(user.unit, user.quantity);
      levelText.setText(Labels.getLevelText(user.sellLevel));
      starRatingView.setRating(user.unit, user.quantity);
      gradeText.setText(user.grade + "分");
      this.phone = DateUtils.nullToEmpty(user.phone);
      phoneText.setText(this.phone);
      signatureText.setText(DateUtils.nullToEmpty(user.desc));
      homeTownText.setText(DateUtils.nullToEmpty(user.address));
      hobbyText.setText(DateUtils.nullToEmpty(user.hobby));
      absentText.setText(user.absent + "次");
      registerTimeText.setText(DateUtils.formatDate(user.createTime));
      emotionText.setText(DateUtils.nullToEmpty(Labels.getMaritalStatusText(user.emotion)));
      if (user.images != null) {
        imagesList.setVisibility(View.VISIBLE);
        this.images = user.images;
        setupImageList();
        collectImageUrls();
        // The scroll arrows show only with four or more images: 3 images give GONE, 4 give
        // VISIBLE.
        int visibility = user.images.size() >= 4 ? View.VISIBLE : View.GONE;
        pointerRightImage.setVisibility(visibility);
        pointerLeftImage.setVisibility(visibility);
      }
    }
    if (userActivity.activity != null) {
      infoLayout.setVisibility(View.VISIBLE);
      Activity activity = userActivity.activity;
      titleText.setText(DateUtils.nullToEmpty(activity.title));
      // The activity image goes into avatarImage; the placeholder also stands in when loading
      // fails.
      if (activity.image != null) {
        Picasso.with(this)
            .load(ApiClient.resolveUrl(activity.image))
            .placeholder(R.drawable.test_icon)
            .error(R.drawable.test_icon)
            .into(avatarImage);
      }
      if (activity.store != null) {
        storeNameText.setText(DateUtils.nullToEmpty(activity.store.name));
      }
    } else {
      infoLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Values other than 0 and 1 leave both layouts as they are.
   */
  private void updateOrganizerView(int isOrganizer) {
    if (isOrganizer == 0) {
      organizerLayout.setVisibility(View.GONE);
      notOrganizerLayout.setVisibility(View.VISIBLE);
    } else if (isOrganizer == 1) {
      organizerLayout.setVisibility(View.VISIBLE);
      notOrganizerLayout.setVisibility(View.GONE);
    }
  }

  /**
   * true shows the main content and the more button and hides the set-friends layout. false does
   * the reverse and enables the add button only when user.isRequest is 0. infoLayout is hidden in
   * both cases, so bindUserInfo must run afterwards to show it again.
   */
  void setFriendMode(boolean enabled) {
    setFriendsLayout.setVisibility(enabled ? View.GONE : View.VISIBLE);
    if(!enabled){
      addButton.setEnabled(user.isRequest==0);
    }
    mainContentLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
    moreImage.setVisibility(enabled ? View.VISIBLE : View.GONE);
    infoLayout.setVisibility(View.GONE);
  }

  /**
   * 根据好友关系更新按钮状态
   */
  void updateFriendState(int isFriend) {
    // Values other than 0 and 1 change nothing. For 0, chat is hidden when user.blackMe is 1 or
    // rejectionStatus is 0. For example, blackMe 0 with rejectionStatus 1 shows chat, while
    // blackMe 1 hides it whatever rejectionStatus is.
    if (isFriend == 0) {
      addFriendLayout.setVisibility(View.VISIBLE);
      chatLayout.setVisibility((user.blackMe==1||rejectionStatus==0)?View.GONE:View.VISIBLE);
      deleteText.setVisibility(View.GONE);
      pullBlackText.setVisibility(View.GONE);
    } else if (isFriend == 1) {
      addFriendLayout.setVisibility(View.GONE);
      chatLayout.setVisibility(View.VISIBLE);
      deleteText.setVisibility(View.VISIBLE);
      pullBlackText.setVisibility(View.VISIBLE);
    }
  }

  private void initViews() {
    infoLayout = (LinearLayout) findViewById(R.id.llInfo);
    setFriendsLayout = (LinearLayout) findViewById(R.id.llSetFriends);
    // The add button is looked up inside the set-friends layout, not the whole window.
    addButton = (Button) setFriendsLayout.findViewById(R.id.btnAdd);
    phoneLayout = (LinearLayout) findViewById(R.id.llPhone);
    bottomBar = (LinearLayout) findViewById(R.id.llBottomBar);
    organizerLayout = (LinearLayout) findViewById(R.id.llOrganizer);
    notOrganizerLayout = (LinearLayout) findViewById(R.id.llNotOrganizer);
    addFriendLayout = (LinearLayout) findViewById(R.id.llAddFriend);
    chatLayout = (LinearLayout) findViewById(R.id.llChat);
    moreImage = (ImageView) findViewById(R.id.ivMore);
    imagesList = (HorizontalListView) findViewById(R.id.hlvImages);
    avatarImage = (ImageView) findViewById(R.id.ivAvatar);
    ageText = (TextView) findViewById(R.id.tvAge);
    accountText = (TextView) findViewById(R.id.tvCode);
    activityCountText = (TextView) findViewById(R.id.tvNumber);
    gradeText = (TextView) findViewById(R.id.tvPoint);
    phoneText = (TextView) findViewById(R.id.tvPhone);
    signatureText = (TextView) findViewById(R.id.tvSignature);
    homeTownText = (TextView) findViewById(R.id.tvHomeTown);
    hobbyText = (TextView) findViewById(R.id.tvHobby);
    titleText = (TextView) findViewById(R.id.tvTitle);
    storeNameText = (TextView) findViewById(R.id.tvPub);
    ratingView = (RatingView) findViewById(R.id.rvRating);
    starRatingView = (RatingView) findViewById(R.id.rvStar);
    chatText = (TextView) findViewById(R.id.tvChat);
    registerTimeText = (TextView) findViewById(R.id.tvRegisterTime);
    levelText = (TextView) findViewById(R.id.tvLevel);
    addFriendsText = (TextView) findViewById(R.id.tvAddFriends);
    ageImage = (ImageView) findViewById(R.id.ivAge);
    absentText = (TextView) findViewById(R.id.tvRootStart);
    emotionText = (TextView) findViewById(R.id.tvEmotionalstate);
    activityTypeText = (TextView) findViewById(R.id.tvActivityType);
    mainContentLayout = (LinearLayout) findViewById(R.id.llMainContent);
    pointerRightImage = (ImageView) findViewById(R.id.ivPointerRight);
    pointerLeftImage = (ImageView) findViewById(R.id.ivPointerLeft);

    // The popup content is inflated once, with no parent, and reused by every PopupWindow that
    // showPopupMenu creates.
    popupView = LayoutInflater.from(this).inflate(R.layout.view_popmenu, null);
    deleteText = (TextView) popupView.findViewById(R.id.tvDelete);
    pullBlackText = (TextView) popupView.findViewById(R.id.tvPullBlack);
    reportText = (TextView) popupView.findViewById(R.id.tvReport);
  }

  private void loadIntentData() {

    // The managers are fetched first because hideIfSelf below reads userSession.
    relationManager = RongUserInfoCache.getInstance();
    userSession = UserDao.getInstance(this);

    Intent intent = getIntent();
    if (intent != null) {
      String from = intent.getStringExtra("from");
      if (ChatActivity.class.getSimpleName().equals(from)) {
        fromChat = true;
      }
    }

    // Without a User extra nothing is set or requested, and the views keep their layout defaults.
    user = (User) getIntent().getSerializableExtra("EXTRA_KEY_DATA");
    if (user != null) {
      setHeaderTitle(DateUtils.nullToEmpty(user.nickname));
      // userId must be set before hideIfSelf and loadUserDetail, since both use it.
      userId = user.id;
      userType = user.type;
      organizerFlag = user.isOrganizer;
      updateOrganizerView(organizerFlag);
      hideIfSelf();
      loadUserDetail();
    }
  }

  private void setupImageList() {
    if (this.images != null) {
      // A new adapter is made on every call instead of updating the previous one.
      imageAdapter = new ImageGridAdapter();
      imageAdapter.setImages(this.images);
      imagesList.setAdapter(imageAdapter);
    }
  }

  /**
   * Appends one URL per image, null for an image whose path is null, so a grid position is an
   * index into imageUrls.
   */
  private void collectImageUrls() {
    for (Image image : images) {
      imageUrls.add(image.path != null ? ApiClient.resolveUrl(image.path) : null);
    }
  }

  private void bindListeners() {
    // One UserInfoClickListener serves all six clickable views.
    imagesList.setOnItemClickListener(new UserInfoItemClickListener(this));
    UserInfoClickListener listener = new UserInfoClickListener(this);
    infoLayout.setOnClickListener(listener);
    phoneLayout.setOnClickListener(listener);
    addFriendLayout.setOnClickListener(listener);
    moreImage.setOnClickListener(listener);
    chatLayout.setOnClickListener(listener);
    addButton.setOnClickListener(listener);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_info);
    // initViews must run before loadIntentData, which already changes views. moreImage is made
    // visible first so that hideIfSelf can hide it on the viewer's own profile.
    initViews();
    moreImage.setVisibility(View.VISIBLE);
    loadIntentData();
    bindListeners();
  }

  // open apply page
  final void openApplyPage() {
    Intent intent = new Intent(this, UserApplyActivity.class);
    intent.putExtra("EXTRA_KEY_LONG", userId);
    intent.putExtra("EXTRA_KEY_INT", organizerFlag);
    startActivity(intent);
  }

  // start chat
  final void startChat() {
    // When opened from a chat, the screen just closes instead of starting another chat.
    if (fromChat) {
      finish();
    } else {
      KollwayRongIM.startPrivateChat(this, Conversation.ConversationType.PRIVATE,
          String.valueOf(user.id), user.nickname);
    }
  }

  // call user
  final void callUser() {
    // TextUtils.isEmpty covers both null, before the detail loads, and the empty string that
    // nullToEmpty stores when the user has no phone.
    if (TextUtils.isEmpty(phone)) {
      ToastUtil.show(this, "组织者还木有电话");
      return;
    }
    // ACTION_CALL dials at once without showing the dialer, which needs the CALL_PHONE permission.
    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
    startActivity(intent);
  }

  private void loadUserDetail() {
    showLoading();
    // organizerFlag and userId come from the intent's User; UserInfoLoadCallback hides the
    // spinner.
    ApiClient.getRestClient(this)
        .userDetail(organizerFlag, userId, new UserInfoLoadCallback(this));
  }

  // hide button if self
  final void hideIfSelf() {
    // On the viewer's own profile the bottom bar and more button are hidden; for anyone else the
    // friend controls follow friendStatus.
    long sessionUserId = userSession.getCurrentUser().id;
    if (sessionUserId == userId) {
      bottomBar.setVisibility(View.GONE);
      moreImage.setVisibility(View.GONE);
    } else {
      updateFriendState(friendStatus);
    }
  }

  // add friend
  final void addFriend() {
    showLoading();
    // AddFriendCallback hides the spinner and updates the add-friend controls.
    ApiClient.getRestClient(this).addFriend(userId, new AddFriendCallback(this));
  }

  // show popup click listener
  private void setupPopupListeners() {
    PopupMenuClickListener listener = new PopupMenuClickListener(this);
    deleteText.setOnClickListener(listener);
    pullBlackText.setOnClickListener(listener);
    reportText.setOnClickListener(listener);
  }

  // delete friend
  final void deleteFriend() {
    showLoading();
    ApiClient.getRestClient(this).deleteFriend(userId, new DeleteFriendCallback(this));
  }

  // remove the conversation with this user
  final void removeConversation() {
    // Both the RongIM instance and its client are checked for null; the conversation key is the
    // user id as text.
    RongIM rongIM = RongIM.getInstance();
    if (rongIM != null && rongIM.getRongIMClient() != null) {
      rongIM.getRongIMClient()
          .removeConversation(Conversation.ConversationType.PRIVATE, userId + "");
    }
  }

  // put user into blacklist
  final void blackUser() {
    // BlackUserCallback updates the screen when the server replies.
    ApiClient.getRestClient(this).blackUser(userId, new BlackUserCallback(this));
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any screen started from here that returns RESULT_OK closes this one too, whatever the
    // request code.
    if (resultCode == RESULT_OK) {
      finish();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }
}

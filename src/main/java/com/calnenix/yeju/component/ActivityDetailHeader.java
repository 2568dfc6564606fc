/*
 * Builds the header of an activity detail screen by inflating one layout into itself, filling its
 * views from an Activity in setData and routing clicks through a shared HeaderClickListener.
 * setData stores the activity and its organizer in fields. The click handlers later read those
 * fields to open the store page, open the organizer's profile or place a phone call. Back clicks
 * go to whatever listener was passed to setOnBackClickListener. Before setData runs, the store
 * page opens with no data, the profile tap does nothing and the phone tap shows a toast.
 */
package com.calnenix.yeju.component;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.mine.UserInfoActivity;
import com.calnenix.yeju.activity.pub.PubDetailActivity;
import com.calnenix.yeju.api.ApiClient;
import com.calnenix.yeju.model.Activity;
import com.calnenix.yeju.model.Store;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.util.DateUtils;
import com.calnenix.yeju.util.Labels;
import com.calnenix.yeju.util.ToastUtil;
import com.squareup.picasso.Picasso;

public class ActivityDetailHeader extends LinearLayout {
    /**
     * Last non-null Activity passed to setData; openPubDetail and openUserInfo read it, so it
     * stays null until data arrives.
     */
    private Activity activity;
    private RatingBar ratingBar;
    private TextView pointText;
    private TextView titleText;
    private TextView gradeText;
    private TextView processText;
    private TextView guyPayText;
    private TextView ladyPayText;
    private TextView timeText;
    private TextView remarkText;
    private TextView pubNameText;
    private TextView pubPlaceText;
    private TextView organizerNameText;
    private ImageView organizerAvatar;
    /**
     * These four views and backListener are package-private because HeaderClickListener compares
     * the clicked view against them by identity and calls backListener directly.
     */
    ImageView headerLeftImage;
    ImageView telImage;
    LinearLayout placeLayout;
    LinearLayout organizerLayout;
    private RatingView ratingView;
    OnBackClickListener backListener;
    /**
     * Organizer copied from the activity in setData; callUser reads its phone, so it stays null
     * until an activity with a user is set.
     */
    private User user;
    private String phone;
    private LinearLayout countLayout;
    private TextView applyText;
    private TextView appliedCountText;
    private TextView leftCountText;
    private ImageView coverImage;
    public ActivityDetailHeader(Context context) {
        super(context);
        initView();
    }

    private void bindViews(View v) {
        ratingView = (RatingView) v.findViewById(R.id.llRating);
        headerLeftImage = (ImageView) v.findViewById(R.id.ivHeaderLeft);
        titleText = (TextView) v.findViewById(R.id.tvTitle);
        ratingBar = (RatingBar) v.findViewById(R.id.rbPoint);
        pointText = (TextView) v.findViewById(R.id.tvPoint);
        gradeText = (TextView) v.findViewById(R.id.tvGrade);
        processText = (TextView) v.findViewById(R.id.tvProcess);
        guyPayText = (TextView) v.findViewById(R.id.tvGuyPay);
        ladyPayText = (TextView) v.findViewById(R.id.tvLadyPay);
        timeText = (TextView) v.findViewById(R.id.tvTime);
        remarkText = (TextView) v.findViewById(R.id.tvRemark);
        pubNameText = (TextView) v.findViewById(R.id.tvPubName);
        pubPlaceText = (TextView) v.findViewById(R.id.tvPubPlace);
        organizerNameText = (TextView) v.findViewById(R.id.tvOrganizerName);
        organizerAvatar = (ImageView) v.findViewById(R.id.ivOrganizerAvator);
        telImage = (ImageView) v.findViewById(R.id.ivTel);
        placeLayout = (LinearLayout) v.findViewById(R.id.llPlace);
        organizerLayout = (LinearLayout) v.findViewById(R.id.llOrganizer);
        applyText = (TextView) v.findViewById(R.id.tvApplyText);
        countLayout = (LinearLayout) v.findViewById(R.id.llCount);
        appliedCountText = (TextView) v.findViewById(R.id.tvAppliedCount);
        leftCountText = (TextView) v.findViewById(R.id.tvLeftCount);
        coverImage = (ImageView) findViewById(R.id.ivCover);
    }


    private void initView() {
        // Passing this as the root attaches the inflated children to this layout and returns this,
        // so every lookup in bindViews searches the header itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_show_detail_header, this);
        bindViews(view);
        // Runs after bindViews because bindListeners dereferences the views found there.
        bindListeners();
    }
    private void bindListeners() {
        // One listener instance serves all four views and picks the action by comparing which view
        // was clicked.
        HeaderClickListener headerClickListener = new HeaderClickListener(this);
        headerLeftImage.setOnClickListener(headerClickListener);
        placeLayout.setOnClickListener(headerClickListener);
        organizerLayout.setOnClickListener(headerClickListener);
        telImage.setOnClickListener(headerClickListener);
    }
    final void openPubDetail() {
        Intent intent = new Intent(getContext(), PubDetailActivity.class);
        // The store page is opened even without a store; it then simply receives no extra.
        if (activity != null && activity.store != null) {
            intent.putExtra("EXTRA_KEY_DATA", activity.store);
        }
        getContext().startActivity(intent);
    }

    final void openUserInfo() {
        // Without an activity or organizer the tap is ignored and nothing opens.
        if (activity != null && activity.user != null) {
            Intent intent = new Intent(getContext(), UserInfoActivity.class);
            intent.putExtra("EXTRA_KEY_DATA", activity.user);
            getContext().startActivity(intent);
        }
    }

    final void callUser() {
        // user is only set by setData, so a tap before data arrives ends in a toast instead of a
        // call.
        if (user == null) {
            ToastUtil.show(getContext(), "获取用户信息失败");

        } else {
            Uri uri = Uri.parse("tel:"+ user.phone);
            // ACTION_CALL places the call directly instead of opening the dialer, which on Android
            // needs the CALL_PHONE permission.
            Intent intent = new Intent(Intent.ACTION_CALL, uri);
            getContext().startActivity(intent);
        }
    }

    public  void hideApplyText() {
        applyText.setVisibility(View.GONE);
    }

    public void setRating(int sellLevel, int sellCount) {
        ratingView.setRating(sellLevel, sellCount);
    }

    public  void showApplyText() {
        applyText.setVisibility(View.VISIBLE);
    }

    /**
     * Despite the name, this switches the list label between comments and sign-ups and hides the
     * applied and remaining counts in comment mode; nothing happens if the views are not bound.
     */
    public void setApplyTextVisibility(boolean isComment) {
        if (applyText != null) {
            applyText.setText(isComment ? "评论列表" :"报名列表" );
            countLayout.setVisibility(isComment ? GONE : VISIBLE);
        }
    }

    public void setData(Activity activity) {
        // A null activity is ignored and the previous contents stay on screen.
        if (activity != null) {
            this.activity = activity;
            Picasso.with(getContext())
                    .load(ApiClient.resolveUrl(activity.image))
                    .error(R.drawable.bg_account)
                    .into(coverImage);
            titleText.setText(DateUtils.nullToEmpty(activity.title));
            // Without an organizer the rating bar and score label keep their earlier values.
            if (activity.user != null) {
                float num  = activity.user.grade / 1.0f;
                ratingBar.setRating(num);
                pointText.setText(activity.user.grade + "分");
            }
            processText.setText(Labels.getStatusText(activity.state));
            guyPayText.setTextColor(getContext().getResources().getColor(DateUtils.getFeeColor(activity.manFee)));
            guyPayText.setText(DateUtils.formatFee(activity.manFee));
            ladyPayText.setTextColor(getContext().getResources().getColor(DateUtils.getFeeColor(activity.womenFee)));
            ladyPayText.setText(DateUtils.formatFee(activity.womenFee));
            timeText.setText(DateUtils.formatTime(activity.beginTime) + " - " + DateUtils.formatTime(activity.endTime));
            remarkText.setText( DateUtils.nullToEmpty(activity.remark));

            // The applied count is total places minus free places; for example, peopleCount 10 and
            // freeCount 3 show 7 applied and 3 left. Html.fromHtml renders the numbers bold, in
            // green and red.
            String appliedString = "</b></font>已报名   <font color='green'><b>" + (activity.peopleCount - activity.freeCount) + "</b></font>人";
            String leftString = "</b></font>剩余名额   <font color='red'><b>" + activity.freeCount + "</b></font>人";
            appliedCountText.setText(Html.fromHtml(appliedString));
            leftCountText.setText(Html.fromHtml(leftString));

            // Assigned even when null, so a later activity without an organizer also disables the
            // call action.
            user = activity.user;
            Store store = activity.store;
            // Store fields are updated only when a store is present, so a missing store leaves the
            // previous name and address.
            if (store != null) {
                pubNameText.setText(DateUtils.nullToEmpty(store.name));
                pubPlaceText.setText(DateUtils.nullToEmpty(store.address));
            }
            if (user != null) {
                organizerNameText.setText(DateUtils.nullToEmpty(user.nickname));
                phone = user.phone;
                gradeText.setText(Labels.getLevelText(user.sellLevel));
                // The avatar request is skipped when no avatar is set, which leaves whatever image
                // the view already shows.
                if (user.getAvatar() != null) {
                    Picasso.with(getContext())
                            .load(ApiClient.resolveUrl(user.getAvatar()))
                            .error(R.drawable.ic_friend_3x)
                            .placeholder(R.drawable.ic_friend_3x)
                            .into(organizerAvatar);
                }
            }
        }
    }

    public void setOnBackClickListener(OnBackClickListener backListener) {
        this.backListener = backListener;
    }
    /**
     * Implemented by the hosting screen to handle taps on the header's back image.
     */
    public interface OnBackClickListener {
        void onBackClick();
    }
}

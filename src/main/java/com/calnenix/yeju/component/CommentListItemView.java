/*
 * Renders one comment row. The constructor inflates the layout, caches the child views and
 * attaches one shared CommentItemClickListener. setData then fills the row from a Comment and
 * decides which of the reply, report, photo and reply-text views are shown. The listener reads the
 * package-visible fields commentId, comment and the view references, and calls back into
 * reportComment, openUserInfo and openImageViewer. Those fields must therefore hold the current
 * comment before a click arrives. The signed-in user is read from UserDao each time it is needed.
 */
package com.calnenix.yeju.component;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calnenix.android.imageviewer.activity.ImageViewerActivity;
import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.mine.UserInfoActivity;
import com.calnenix.yeju.api.ApiClient;
import com.calnenix.yeju.model.Comment;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.model.local.UserDao;
import com.calnenix.yeju.util.DateUtils;
import com.calnenix.yeju.util.IonicNavigator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CommentListItemView extends LinearLayout {
    ImageView avatarView;
    ImageView photoView;
    private TextView nameView;
    TextView replyView;
    TextView reportView;
    private TextView timeView;
    private TextView contentView;
    private TextView replyContentView; //回复
    private RatingBar ratingBar; //评分
    /**
     * Copied from the comment in setData and posted inside an IdWrapper when reply is tapped.
     */
    long commentId;
    Comment comment;
    /**
     * True when the userId passed to setData equals the signed-in user's id.
     */
    private boolean isSelfComment;

    /**
     * Author of the displayed comment, passed to the user-info screen; it keeps its earlier value
     * when a new comment arrives without a user.
     */
    private User user;

    public CommentListItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rootView = inflater.inflate(R.layout.view_comment_list_item, this);
        bindViews(rootView);
        bindListeners();
    }

    private void bindViews(View rootView) {
        avatarView = (ImageView) rootView.findViewById(R.id.ivAvator);
        photoView = (ImageView) rootView.findViewById(R.id.ivPhoto);
        nameView = (TextView) rootView.findViewById(R.id.tvName);
        replyView = (TextView) rootView.findViewById(R.id.tvReply);
        ratingBar = (RatingBar) rootView.findViewById(R.id.rbPoint);
        reportView = (TextView) rootView.findViewById(R.id.tvReport);
        timeView = (TextView) rootView.findViewById(R.id.tvTime);
        contentView = (TextView) rootView.findViewById(R.id.tvContent);
        replyContentView = (TextView) rootView.findViewById(R.id.tvReplyContent);
    }

    /**
     * Opens the complaint page in the hybrid web screen, with target 0 and the comment id in the
     * bundle. This happens only when the signed-in user did not write the comment, so reporting
     * one's own comment does nothing.
     */
    final void reportComment(Comment comment) {
        User user = UserDao.getInstance(getContext()).getCurrentUser();
        if(user.id!= comment.user.id) {
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_URL", "file:///android_asset/www/index.html#/activity/complaint");
            bundle.putInt("EXTRA_TARGET", 0);
            bundle.putLong("EXTRA_COMMENT_ID", comment.id);
            IonicNavigator.startIonicActivity(getContext(), bundle);
        }

    }

    private void bindListeners() {
        CommentItemClickListener listener = new CommentItemClickListener(this);
        replyView.setOnClickListener(listener);
        reportView.setOnClickListener(listener);
        avatarView.setOnClickListener(listener);
        photoView.setOnClickListener(listener);
    }

    /**
     * Shows the comment's single image full screen, turning its relative path into a full URL and
     * starting at index 0.
     */
    final void openImageViewer() {
        ArrayList<String> list = new ArrayList<String>();
        list.add(ApiClient.resolveUrl(comment.image));
        Intent intent = new Intent(getContext(), ImageViewerActivity.class);
        intent.putStringArrayListExtra("ImageViewerActivity_urls", list);
        intent.putExtra("ImageViewerActivity_index", 0);
        getContext().startActivity(intent);
    }

    /**
     * Opens the author's profile; if no author has been set yet, the screen starts without the
     * data extra.
     */
    final void openUserInfo() {
        Intent intent = new Intent(getContext(), UserInfoActivity.class);
        if(user != null) {
            intent.putExtra("EXTRA_KEY_DATA", user);
        }
        getContext().startActivity(intent);
    }


    /**
     * userId is compared with the signed-in user's id to decide whether replying is offered. A
     * null data only updates comment and isSelfComment and leaves every view as it was.
     */
    public void setData(Comment data, long userId) {
        this.comment = data;

        User user = com.calnenix.yeju.model.local.UserDao.getInstance(getContext()).getCurrentUser();
        isSelfComment = userId == user.id;

        if (data != null) {

            // The photo is shown only when the comment has an image path; otherwise it is
            // collapsed so it takes no space.
            if (!TextUtils.isEmpty(data.image)) {
                Picasso.with(getContext()).load(com.calnenix.yeju.api.ApiClient.resolveUrl(data.image))
                        .error(R.drawable.test_icon).placeholder(R.drawable.test_icon).into(photoView);
                photoView.setVisibility(View.VISIBLE);
            } else {
                photoView.setVisibility(View.GONE);
            }

            commentId = data.id;
            if (data.user != null) {
                this.user = data.user;
                // 点评者身份
                if (isSelfComment && data.reply == null) {
                    if(this.user.id != user.id) {
                        replyView.setVisibility(View.VISIBLE);
                    } else {
                        replyView.setVisibility(View.GONE);

                    }
                } else {
                    replyView.setVisibility(View.GONE);
                }
                // An isAnonymous value of 1 shows a fixed label instead of the nickname and
                // disables the avatar, so openUserInfo cannot be reached from it.
                if (data.isAnonymous == 1) {
                    nameView.setText("神秘嘉宾");
                    avatarView.setEnabled(false);
                } else {
                    nameView.setText(this.user.nickname);

                    // An empty avatar path starts no image load.
                    if (!TextUtils.isEmpty(this.user.getAvatar())) {
                        Picasso.with(getContext()).load(com.calnenix.yeju.api.ApiClient.resolveUrl(this.user.getAvatar()))
                                .error(R.drawable.ic_friend_3x).placeholder(R.drawable.ic_friend_3x).into(avatarView);
                    }
                    avatarView.setEnabled(true);
                }
                // Report is hidden on the viewer's own comments, matching the check in
                // reportComment.
                if (data.user.id == user.id) {
                    reportView.setVisibility(View.GONE);
                } else {
                    reportView.setVisibility(View.VISIBLE);
                }
                ratingBar.setRating(data.credit);
            }

            timeView.setText(DateUtils.format(data.createTime));
            contentView.setText(DateUtils.nullToEmpty(data.content));
            // The reply line is always filled with its prefix but is visible only when a reply
            // exists.
            replyContentView.setText("回复:" + DateUtils.nullToEmpty(data.reply));
            replyContentView.setVisibility(data.reply == null ? View.GONE : View.VISIBLE);
        }
    }
}

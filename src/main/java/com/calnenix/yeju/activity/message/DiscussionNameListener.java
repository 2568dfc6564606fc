/*
 * Submits a new discussion name from UpdateDiscussionActivity's input. Empty text shows a toast.
 * Otherwise the name is sent through the IM client's setDiscussionName for activity.discussionId,
 * and DiscussionNameCallback receives the outcome along with the entered name.
 */
package com.calnenix.yeju.activity.message;

import android.text.TextUtils;
import android.view.View;

import com.calnenix.yeju.util.ToastUtil;

import io.rong.imkit.RongIM;

class DiscussionNameListener implements View.OnClickListener {

    final UpdateDiscussionActivity activity;

    DiscussionNameListener(UpdateDiscussionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final String discussionName = activity.nameInput.getText().toString();
        if (TextUtils.isEmpty(discussionName)) {
            ToastUtil.show(activity, "名字不能为空");
        } else {
            // When the IM client is unavailable, the click does nothing and no message is shown.
            if (RongIM.getInstance().getRongIMClient() != null) {
                RongIM.getInstance().getRongIMClient().setDiscussionName(activity.discussionId, discussionName, new DiscussionNameCallback(this, discussionName));
            }
        }
    }
}

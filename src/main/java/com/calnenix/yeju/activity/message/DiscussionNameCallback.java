package com.calnenix.yeju.activity.message;

import android.app.Activity;
import android.content.Intent;

import com.calnenix.yeju.util.ToastUtil;

import io.rong.imlib.RongIMClient;

/**
 * Result of renaming a discussion: on success the new name goes back to the caller and the
 * rename screen closes.
 */
class DiscussionNameCallback extends RongIMClient.OperationCallback {

    final DiscussionNameListener listener;
    final String name;

    DiscussionNameCallback(DiscussionNameListener listener, String name) {
        this.listener = listener;
        this.name = name;
    }

    @Override
    public void onSuccess() {
        Intent data = new Intent();
        data.putExtra("UPDATA_DISCUSSION_RESULT", name);
        listener.activity.setResult(Activity.RESULT_OK, data);
        listener.activity.finish();
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        ToastUtil.show(listener.activity, "修改失败:" + errorCode.getMessage());
    }
}

/*
 * Last step of quitting a discussion: once the local conversation is removed, it calls
 * finishConversation on the SettingFragment reached through the quit callback. A removal error
 * shows a retry toast instead.
 */
package com.calnenix.yeju.fragment;

import io.rong.imlib.RongIMClient;

import com.calnenix.yeju.util.ToastUtil;

class RemoveConversationCallback extends RongIMClient.ResultCallback<Boolean> {

    final DiscussionQuitCallback parentCallback;

    RemoveConversationCallback(DiscussionQuitCallback callback) {
        parentCallback = callback;
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        ToastUtil.show(parentCallback.fragment.getActivity(), "删除失败,请重试.");
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        onRemoved(aBoolean);
    }


    /**
     * Runs for any success value, true or false alike.
     */
    public void onRemoved(Boolean aBoolean) {
        parentCallback.fragment.finishConversation();
    }
}

/*
 * Receives the result of a discussion lookup from the RongIM client and copies the discussion's
 * name into the owning SettingFragment's field and its name view; errors are ignored.
 */
package com.calnenix.yeju.fragment;

import io.rong.imkit.RongContext;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Discussion;

class DiscussionNameCallback extends RongIMClient.ResultCallback<Discussion> {

    final SettingFragment fragment;

    DiscussionNameCallback(SettingFragment fragment) {
        this.fragment = fragment;
    }

    public void onDiscussionLoaded(Discussion discussion) {
        RongContext.getInstance().getCurrentConversationList();
        // The field is set before the view, so both hold the same name.
        fragment.discussionName = discussion.getName();
        fragment.discussionNameView.setText(fragment.discussionName);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {

    }

    @Override
    public void onSuccess(Discussion discussion) {
        onDiscussionLoaded(discussion);
    }
}

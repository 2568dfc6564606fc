/*
 * Handles the result of creating a discussion: on success it passes the builder's text and the new
 * id to KollwayRongIM.startDiscussion from the picker's activity, then finishes that activity;
 * errors are only logged.
 */
package com.calnenix.yeju.fragment;

import android.util.Log;

import io.rong.imkit.KollwayRongIM;
import io.rong.imlib.RongIMClient;

class DiscussionCreateCallback extends RongIMClient.CreateDiscussionCallback{

    final FriendMultiChoiceFragment fragment;

    /**
     * Read only once creation succeeds, so text appended after construction but before the
     * callback fires is included.
     */
    final StringBuilder builder;

    DiscussionCreateCallback(FriendMultiChoiceFragment fragment, StringBuilder builder){
        this.fragment = fragment;
        this.builder = builder;
    }

    @Override
    public void onSuccess(String targetId) {
        onDiscussionCreated(targetId);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        Log.e(FriendMultiChoiceFragment.TAG, "-----selectPeopleComplete---=＝onError＝＝＝＝＋＋＋＋" + errorCode);
    }

    public void onDiscussionCreated(String targetId) {
        Log.e(FriendMultiChoiceFragment.TAG, "-----selectPeopleComplete---=＝onSuccess＝＝＝＝＋＋＋＋" + targetId);
        // The user may have left the picker meanwhile.
        if (fragment.getActivity() == null) {
            return;
        }

        KollwayRongIM.startDiscussion(fragment.getActivity(), builder.toString(), targetId);

        fragment.getActivity().finish();
    }
}

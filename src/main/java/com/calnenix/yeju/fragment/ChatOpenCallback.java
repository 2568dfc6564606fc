/*
 * Finishes a chat-opening operation started from a FriendMultiChoiceFragment: on success it
 * dismisses the fragment's progress dialog, opens ChatActivity and finishes the picker's activity,
 * and on error it dismisses the dialog and shows a toast with the error message.
 */
package com.calnenix.yeju.fragment;

import android.content.Intent;

import com.calnenix.yeju.activity.message.ChatActivity;
import com.calnenix.yeju.util.ToastUtil;

import io.rong.imlib.RongIMClient;

class ChatOpenCallback extends RongIMClient.OperationCallback{

    final FriendMultiChoiceFragment fragment;

    ChatOpenCallback(FriendMultiChoiceFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        // The user may have left the picker meanwhile; its screen and dialog are gone then.
        if (fragment.getActivity() == null) {
            return;
        }
        if (fragment.progressDialog != null){
            fragment.progressDialog.dismiss();
        }

        Intent intent = new Intent(fragment.getActivity(), ChatActivity.class);
        // With CLEAR_TOP, if a ChatActivity is already in the task, the activities above it are
        // closed rather than a second chat being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivity(intent);
        // Finishing after startActivity removes the picker, so Back from the chat does not return
        // to it.
        fragment.getActivity().finish();

    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        if (fragment.progressDialog != null){
            fragment.progressDialog.dismiss();
        }
        ToastUtil.show(fragment.getActivity(), "创建失败:" + errorCode.getMessage());
    }
}

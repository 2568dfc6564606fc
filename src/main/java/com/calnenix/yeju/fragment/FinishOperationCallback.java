/*
 * Ends an IM operation started from the FriendMultiChoiceFragment: both outcomes dismiss its
 * progress dialog if one exists, and only success also finishes the hosting activity, so after an
 * error the user stays on the picker.
 */
package com.calnenix.yeju.fragment;

import io.rong.imlib.RongIMClient;

class FinishOperationCallback extends RongIMClient.OperationCallback {

    final FriendMultiChoiceFragment fragment;

    FinishOperationCallback(FriendMultiChoiceFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
        fragment.getActivity().finish();
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }

    }
}

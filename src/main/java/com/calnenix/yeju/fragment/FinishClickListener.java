/*
 * Click listener that closes the activity hosting the FriendMultiChoiceFragment when its view is
 * clicked, whichever view that is.
 */
package com.calnenix.yeju.fragment;

import android.view.View;

class FinishClickListener implements View.OnClickListener{

    final FriendMultiChoiceFragment fragment;

    FinishClickListener(FriendMultiChoiceFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().finish();
    }
}

/*
 * Click listener that forwards any click on its view to the fragment's confirmSelection, whichever
 * view was clicked.
 */
package com.calnenix.yeju.fragment;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener{


    final FriendMultiChoiceFragment fragment;

    ConfirmClickListener(FriendMultiChoiceFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.confirmSelection();
    }
}

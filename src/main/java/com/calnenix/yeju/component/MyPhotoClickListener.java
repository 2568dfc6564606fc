/*
 * Handles the three image-popup buttons for a MyPhotoView, telling them apart by view id.
 * Set-as-header notifies the chosen item and delete removes the current photo, and both then close
 * the popup; cancel dismisses the popup directly.
 */
package com.calnenix.yeju.component;

import android.view.View;

import com.calnenix.yeju.R;

class MyPhotoClickListener implements View.OnClickListener {
    final MyPhotoView owner;

    MyPhotoClickListener(MyPhotoView view) {
        owner = view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvSetHeader) {
            owner.notifyItemChosen();
            owner.dismissPopup();
        } else if (view.getId() == R.id.tvDelete) {
            owner.removeCurrentPhoto();
            owner.dismissPopup();
        } else if (view.getId() == R.id.tvCancel) {
            owner.popup.dismiss();
        }
    }
}

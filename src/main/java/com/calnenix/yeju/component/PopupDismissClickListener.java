/*
 * Closes the owning ImagePopupWindow when the view it is attached to is tapped, and does nothing
 * if the window is already hidden.
 */
package com.calnenix.yeju.component;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
    final ImagePopupWindow owner;

    PopupDismissClickListener(ImagePopupWindow window) {
        owner = window;
    }

    @Override
    public void onClick(View view) {
        if (owner.isShowing()) {
            owner.dismiss();
        }

    }
}

/*
 * Crop button handler: shows ClipActivity's progress dialog first, then starts a new CropTask that
 * clips and saves the image.
 */
package com.calnenix.imagechooser.activity;

import android.view.View;

class ClipClickListener implements View.OnClickListener {
    final ClipActivity clipActivity;

    ClipClickListener(ClipActivity clipActivity) {
        this.clipActivity = clipActivity;
    }

    @Override
    public void onClick(View v) {
        clipActivity.progressDialog.show();
        new CropTask(this).execute(new Void[0]);
    }
}

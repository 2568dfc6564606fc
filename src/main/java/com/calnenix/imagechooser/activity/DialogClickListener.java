/*
 * Click handler for the chooser dialog, dispatched by view id. The camera entry asks for a capture
 * written to the dialog's cameraFile; the albums entry opens AlbumActivity; the cancel area
 * finishes the dialog. The two launches use different request codes, 22 for the camera and 11 for
 * the albums. A click on any other view does nothing.
 */
package com.calnenix.imagechooser.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.calnenix.imagechooser.ImageChooserResources;

class DialogClickListener implements View.OnClickListener {
    final ChooseDialogActivity dialogActivity;

    DialogClickListener(ChooseDialogActivity dialogActivity) {
        this.dialogActivity = dialogActivity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ImageChooserResources.IdResources.tvPhotograph) {
            //调用相机
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri = Uri.fromFile(dialogActivity.cameraFile);
            intent.putExtra("orientation", 0);
            // With EXTRA_OUTPUT set, the camera app writes the full photo to that file instead of
            // putting it into the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            dialogActivity.startActivityForResult(intent, 22); //采用ForResult打开
        } else if (v.getId() == ImageChooserResources.IdResources.tvAlbums) {
            Intent intent = new Intent(dialogActivity, AlbumActivity.class);
            dialogActivity.startActivityForResult(intent, 11);
        } else if (v.getId() == ImageChooserResources.IdResources.layoutCancel) {
            dialogActivity.finish();
        }
    }
}

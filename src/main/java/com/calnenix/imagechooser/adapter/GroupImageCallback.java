/*
 * Puts a thumbnail that finished loading into the folder-grid cell whose tag still equals the
 * loaded path. It skips the update when the bitmap is null or no view carries that tag anymore.
 */
package com.calnenix.imagechooser.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.calnenix.imagechooser.loader.ImageLoader;

class GroupImageCallback implements ImageLoader.ResultCallback {
    final GroupAdapter adapter;

    GroupImageCallback(GroupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoaded(Bitmap bitmap, String path) {
        ImageView view = (ImageView)adapter.gridView.findViewWithTag(path);
        if (bitmap != null && view != null) {
            view.setImageBitmap(bitmap);
        }
    }
}

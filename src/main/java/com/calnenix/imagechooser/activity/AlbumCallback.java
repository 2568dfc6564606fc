/*
 * Receives the outcome of the folder scan for AlbumActivity. It always hides the loading state,
 * then either shows the groups or a failure hint with a retry option.
 */
package com.calnenix.imagechooser.activity;

import com.calnenix.imagechooser.ImageChooserResources;
import com.calnenix.imagechooser.callback.TaskCallback;
import com.calnenix.imagechooser.model.ImageGroup;

import java.util.ArrayList;

class AlbumCallback implements TaskCallback {
    final AlbumActivity albumActivity;

    AlbumCallback(AlbumActivity albumActivity) {
        this.albumActivity = albumActivity;
    }

    @Override
    public void onResult(boolean result, String msg, Object data) {
        albumActivity.loadingLayout.showLoading(false);
        // A false flag, null data or data that is not an ArrayList all fall to the retry error.
        // The element type is not checked before the cast.
        if (result && data != null && data instanceof ArrayList) {
            albumActivity.showImages((ArrayList<ImageGroup>)data);
        } else {
            String hint = albumActivity.getString(ImageChooserResources.StringResources.loaded_fail);
            albumActivity.loadingLayout.showRetryError(hint);
        }
    }
}

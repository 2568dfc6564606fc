package com.calnenix.imagechooser.activity;

import com.calnenix.imagechooser.widget.LoadingLayout;

/**
 * Scans the album again when the failure message is tapped.
 */
class AlbumRetryListener implements LoadingLayout.RetryListener {
    final AlbumActivity albumActivity;

    AlbumRetryListener(AlbumActivity albumActivity) {
        this.albumActivity = albumActivity;
    }

    @Override
    public void onRetry() {
        albumActivity.loadImages();
    }
}

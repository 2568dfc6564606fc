/*
 * Routes MyPhotoView's add, delete and select events to EditInfoActivity.
 */
package com.calnenix.yeju.activity.mine;

import com.calnenix.yeju.component.MyPhotoView;

class PhotoActionListener implements MyPhotoView.OnClickDealPictureListener {

    final EditInfoActivity activity;

    PhotoActionListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddPhoto() {
        activity.imageChooser.startChooser(activity);
    }

    @Override
    public void onDeletePhoto(int position) {
        long avatarId = activity.getImageId(position);
        // getImageId returns -1 for a position that has no image id, so a tap there does nothing.
        // With id 57 at position 2, deleteAvatar(57, 2) is called.
        if (avatarId != -1) {
            activity.deleteAvatar(avatarId, position);
        }
    }

    @Override
    public void onPhotoSelected(int position) {
        long avatarId = activity.getImageId(position);
        if (avatarId != -1) {
            activity.chooseAvatar(avatarId);
        }
    }
}

/*
 * Handles the reply to an image upload for EditInfoActivity. The returned image is appended to
 * both paths and images, the photo view is rebound to paths, and the new photo is loaded.
 */
package com.calnenix.yeju.activity.mine;

import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.model.Image;
import com.calnenix.yeju.util.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UploadImageCallback implements Callback<RequestResult<Image>> {

    final EditInfoActivity activity;

    UploadImageCallback(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(RequestResult<Image> result, Response response) {
        activity.hideLoading();
        if (!activity.handleResult(result) && result.data != null) {
            Image image = result.data;
            ToastUtil.show(activity, result.message);
            // paths and images are appended together, so the same index names one image in each.
            activity.paths.add(image.path);
            activity.images.add(image);
            activity.photoView.setPhotos(activity.paths);
            // The new image is last, so its index is size - 1; after the first upload paths holds
            // one entry and index 0 is loaded.
            activity.photoView.loadPhoto(activity.paths.size() - 1, image.path);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        activity.hideLoading();
        activity.showNetworkError(error);
    }
}

/*
 * Finishes deleting one photo in EditInfoActivity and remembers the grid position the photo was
 * deleted from.
 */
package com.calnenix.yeju.activity.mine;

import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.util.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class RemoveImageCallback implements Callback<RequestResult<?>> {

    final EditInfoActivity activity;
    final int position;

    RemoveImageCallback(EditInfoActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void failure(RetrofitError error) {
        activity.hideLoading();
        activity.showNetworkError(error);
    }

    @Override
    public void success(RequestResult<?> requestResult, Response response) {
        activity.hideLoading();
        if (activity.handleResult(requestResult)) return;
        ToastUtil.show(activity, requestResult.message);
        // paths and images are removed at the same index so they stay aligned: deleting position 1
        // from [a, b, c] leaves [a, c] in both. The view is reset and given the shortened paths
        // only after both removals.
        activity.paths.remove(position);
        activity.images.remove(position);
        activity.photoView.resetImages();
        activity.photoView.setPhotos(activity.paths);
    }
}

package com.calnenix.yeju.activity.contact;

import com.calnenix.yeju.api.RequestListResult;
import com.calnenix.yeju.model.Phone;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles the reply to the contact upload. Both paths call hideLoading, which balances the
 * showLoading in ContactLoadTask.
 */
class AddPhoneCallback implements Callback {
    final AddPhoneActivity activity;

    AddPhoneCallback(AddPhoneActivity addphoneactivity)
    {
        activity = addphoneactivity;
    }

    public void onContactsLoaded(RequestListResult<Phone> requestlistresult, Response response)
    {
        // The adapter is attached here rather than in initData. The reply's code is not checked
        // before data is used.
        activity.contactList.setAdapter(activity.contactAdapter);
        activity.contactAdapter.setItems(activity, requestlistresult.data);
        activity.contactAdapter.notifyDataSetChanged();
        activity.hideLoading();
    }

    @Override
    public void failure(RetrofitError retrofiterror)
    {
        activity.showNetworkError(retrofiterror);
        activity.hideLoading();
    }

    @Override
    public void success(Object obj, Response response)
    {
        onContactsLoaded((RequestListResult)obj, response);
    }
}

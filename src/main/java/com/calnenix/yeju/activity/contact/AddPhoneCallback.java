/*
 * Retrofit callback for the contact upload. On success it attaches the adapter, loads the returned
 * phones into it and refreshes the list; on failure it reports the error. Both paths hide the
 * loading overlay shown when the contact read began.
 */
package com.calnenix.yeju.activity.contact;

import com.calnenix.yeju.api.RequestListResult;
import com.calnenix.yeju.model.Phone;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class AddPhoneCallback implements Callback {
    final AddPhoneActivity activity;

    AddPhoneCallback(AddPhoneActivity activity)
    {
        this.activity = activity;
    }

    public void onContactsLoaded(RequestListResult<Phone> result, Response response)
    {
        activity.contactList.setAdapter(activity.contactAdapter);
        activity.contactAdapter.setItems(activity, result.data);
        activity.contactAdapter.notifyDataSetChanged();
        activity.hideLoading();
    }

    @Override
    public void failure(RetrofitError error)
    {
        activity.showNetworkError(error);
        activity.hideLoading();
    }

    @Override
    public void success(Object o, Response response)
    {
        // The response body is cast to RequestListResult, so the upload call must deliver that
        // type.
        onContactsLoaded((RequestListResult)o, response);
    }
}

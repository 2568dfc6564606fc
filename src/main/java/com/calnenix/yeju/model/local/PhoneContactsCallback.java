/*
 * Forwards the phone-contact lookup result and any Retrofit error to the caller's callback. The
 * result code and the contact list are written to the Android log first.
 */
package com.calnenix.yeju.model.local;

import android.util.Log;

import com.calnenix.yeju.api.RequestListResult;
import com.calnenix.yeju.model.Phone;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class PhoneContactsCallback implements Callback<RequestListResult<Phone>> {

    final UserDao userDao;
    final Callback<RequestListResult<Phone>> callback;

    PhoneContactsCallback(UserDao userDao, Callback<RequestListResult<Phone>> callback) {
        this.userDao = userDao;
        this.callback = callback;
    }

    @Override
    public void success(RequestListResult<Phone> result, Response response) {
        Log.i("UserDao", "code:" + result.code);
        // The list is logged in its string form before the caller receives it unchanged.
        Log.i("UserDao", "contact lsit:" + result.data);
        callback.success(result, response);
    }

    @Override
    public void failure(RetrofitError error) {
        callback.failure(error);
    }
}

/*
 * Relays the outcome of the create-activity upload to the JavaScript callback: success sends the
 * server's message field, failure sends the Retrofit error text.
 */
package com.calnenix.yeju.plugin;

import com.calnenix.yeju.api.RequestResult;

import org.apache.cordova.CallbackContext;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CreateActivityCallback implements Callback<RequestResult<?>> {
    final ActivityPlugin plugin;
    final CallbackContext callback;

    CreateActivityCallback(ActivityPlugin plugin, CallbackContext callback) {
        this.plugin = plugin;
        this.callback = callback;
    }

    public void success(RequestResult<?> result, Response response) {
        this.callback.success(result.message);
    }

    /**
     * Retrofit reports network, conversion and HTTP errors all through this one method.
     */
    public void failure(RetrofitError error) {
        this.callback.error(error.getMessage());
    }
}

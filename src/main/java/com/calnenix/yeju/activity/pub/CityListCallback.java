/*
 * Receives the city list for ChooseCityActivity. When the list result is accepted and carries
 * data, it replaces the cities, rebuilds the names and refreshes the adapter.
 */
package com.calnenix.yeju.activity.pub;

import com.calnenix.yeju.api.RequestListResult;
import com.calnenix.yeju.model.City;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CityListCallback implements Callback {

    final ChooseCityActivity activity;

    CityListCallback(ChooseCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        activity.hideLoading();
        activity.showNetworkError(retrofitError);
    }

    @Override
    public void success(Object o, Response response) {
        handleResult((RequestListResult<City>) o, response);
    }

    @SuppressWarnings("unchecked")
    void handleResult(RequestListResult<City> result, Response response) {
        activity.hideLoading();
        if (!activity.handleListResult(result)) {
            if (result.data != null) {
                activity.cities = result.data;
                // cities is set before getCityNames is called and before the adapter gets it. A
                // null data field leaves the previous list untouched.
                activity.cityNames = activity.getCityNames();
                activity.cityAdapter.setItems(activity, activity.cities);
                activity.cityAdapter.notifyDataSetChanged();
            }
        }
    }
}

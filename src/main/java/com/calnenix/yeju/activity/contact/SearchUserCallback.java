/*
 * Handles a user-search reply for SearchUserActivity. The loading indicator is hidden on both
 * success and failure. A list result that handleListResult does not consume replaces the
 * activity's users, is stored in RongUserInfoCache and is then shown.
 */
package com.calnenix.yeju.activity.contact;

import com.calnenix.yeju.api.RequestListResult;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.model.local.RongUserInfoCache;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class SearchUserCallback implements Callback {
    final SearchUserActivity activity;

    SearchUserCallback(SearchUserActivity activity) {
        this.activity = activity;
    }

    public void handleSearchResult(RequestListResult<User> result, Response response) {
        this.activity.hideLoading();
        if(!this.activity.handleListResult(result)) {
            this.activity.users = result.data;
            // The users are cached before showResults, so they are already in RongUserInfoCache by
            // the time the list is drawn.
            RongUserInfoCache.getInstance().saveUsers(this.activity.users);
            this.activity.showResults();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        this.activity.hideLoading();
        this.activity.showNetworkError(error);
    }

    @Override
    public void success(Object result, Response response) {
        this.handleSearchResult((RequestListResult) result, response);
    }
}

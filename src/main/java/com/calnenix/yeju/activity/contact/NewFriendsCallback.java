/*
 * Retrofit callback for the friend request list. When handleListResult accepts the result (code
 * 0), the data fills the adapter, the adapter is attached and the list is refreshed. Failures are
 * only reported, and the current list stays as it was.
 */
package com.calnenix.yeju.activity.contact;

import com.calnenix.yeju.api.RequestListResult;
import com.calnenix.yeju.model.User;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class NewFriendsCallback implements Callback {
    final NewFriendsActivity activity;

    NewFriendsCallback(NewFriendsActivity activity)
    {
        this.activity = activity;
    }

    public void onUsersLoaded(RequestListResult<User> result, Response response)
    {
        // handleListResult returns true on failure, and by then it has already toasted the message
        // and handled a logout code.
        if (!activity.handleListResult(result))
        {
            activity.friendAdapter.setItems(activity, result.data);
            activity.friendList.setAdapter(activity.friendAdapter);
            activity.friendAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failure(RetrofitError error)
    {
        activity.showNetworkError(error);
    }

    @Override
    public void success(Object o, Response response)
    {
        onUsersLoaded((RequestListResult)o, response);
    }
}

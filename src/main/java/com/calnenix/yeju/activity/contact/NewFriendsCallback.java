package com.calnenix.yeju.activity.contact;

import com.calnenix.yeju.api.RequestListResult;
import com.calnenix.yeju.model.User;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fills the friend request list. Failure only reports the error, because no loading overlay was
 * shown.
 */
class NewFriendsCallback implements Callback {
    final NewFriendsActivity activity;

    NewFriendsCallback(NewFriendsActivity newfriendsactivity)
    {
        activity = newfriendsactivity;
    }

    public void onUsersLoaded(RequestListResult<User> requestlistresult, Response response)
    {
        // handleListResult returns false only for a non-null result with code 0, so data is read
        // only on success.
        if (!activity.handleListResult(requestlistresult))
        {
            activity.friendAdapter.setItems(activity, requestlistresult.data);
            activity.friendList.setAdapter(activity.friendAdapter);
            activity.friendAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failure(RetrofitError retrofiterror)
    {
        activity.showNetworkError(retrofiterror);
    }

    @Override
    public void success(Object obj, Response response)
    {
        onUsersLoaded((RequestListResult)obj, response);
    }
}

/*
 * Handles the result of UserDao.register. The saving step runs only for a non-null result with
 * code 0. Unlike LoginCallback, an exception from saveLoginSession is not caught, so in that case
 * it propagates and the caller is not notified.
 */
package com.calnenix.yeju.model.local;

import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.model.User;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 注册回调：注册成功时先保存登录会话，再通知调用方。
 */
class RegisterCallback implements Callback<RequestResult<User>> {

    final UserDao userDao;
    final Callback<RequestResult<User>> callback;

    RegisterCallback(UserDao userDao, Callback<RequestResult<User>> callback) {
        this.userDao = userDao;
        this.callback = callback;
    }

    @Override
    public void success(RequestResult<User> result, Response response) {
        if (result != null && result.code == 0) {
            userDao.saveLoginSession(result.data, response);
        }
        callback.success(result, response);
    }

    @Override
    public void failure(RetrofitError error) {
        callback.failure(error);
    }
}

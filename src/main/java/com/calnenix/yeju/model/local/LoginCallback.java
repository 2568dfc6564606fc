/*
 * The outcome turns on result.code: only 0 makes UserDao store the session, and a null result
 * skips the check entirely. On every path the caller's callback runs exactly once.
 */
package com.calnenix.yeju.model.local;

import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.util.AppLog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 用户登录回调，登录成功时保存会话，无论结果如何都会通知调用方。
 * 该回调是一个中间回调，承接UserDao和UI之间的数据流。
 */
class LoginCallback implements Callback<RequestResult<User>> {

    final UserDao userDao;
    final Callback<RequestResult<User>> callback;

    LoginCallback(UserDao userDao, Callback<RequestResult<User>> callback) {
        this.userDao = userDao;
        this.callback = callback;
    }

    @Override
    public void success(RequestResult<User> result, Response response) {
        if (result == null) {
            this.callback.success(result, response);
            return;
        }

        try {
            if (result.code != 0) {
                // Returning inside try still runs the finally block, so refused logins reach the
                // caller without a session being saved.
                return;
            }
            userDao.saveLoginSession(result.data, response);
        } catch (Exception e) {
            // A failure while saving is only logged; the caller still receives the result as a
            // success.
            AppLog.error("UserDao", "login", e);
        } finally {
            this.callback.success(result, response);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        callback.failure(error);
    }
}

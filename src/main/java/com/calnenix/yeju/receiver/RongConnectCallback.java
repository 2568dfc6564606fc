/*
 * Handles the outcome of connecting to the RongIM service: success and reconnection are only
 * logged, and any error shows a network toast in the stored context.
 */
package com.calnenix.yeju.receiver;

import android.content.Context;
import android.util.Log;

import com.calnenix.yeju.util.ToastUtil;

import io.rong.imlib.RongIMClient;

class RongConnectCallback extends RongIMClient.ConnectCallback {
    final RongMessageListener owner;
    final Context context;

    public void onReconnected(String result) {
        Log.d("RongEvent", "重连融云成功...");
    }

    /**
     * Every error code gets the same message, and the code itself is not shown.
     */
    public void onError(RongIMClient.ErrorCode errorCode) {
        ToastUtil.show(this.context, "连接失败,请检查网络");
    }

    public void onSuccess(String result) {
        // The success result is logged; an incorrect token is ignored.
        this.onReconnected(result);
    }

    public void onTokenIncorrect() {
    }

    RongConnectCallback(RongMessageListener provider, Context context) {
        this.owner = provider;
        this.context = context;

    }
}

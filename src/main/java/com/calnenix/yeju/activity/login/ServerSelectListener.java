/*
 * Applies the server picked in the choice dialog. The entry at LoginActivity.serverIndex in the
 * server_list array becomes ApiClient.host and is shown in a toast.
 */
package com.calnenix.yeju.activity.login;

import android.content.DialogInterface;

import com.calnenix.yeju.R;
import com.calnenix.yeju.api.ApiClient;
import com.calnenix.yeju.util.ToastUtil;

class ServerSelectListener implements DialogInterface.OnClickListener {

    final LoginActivity activity;

    ServerSelectListener(LoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // ApiClient.host is static, so every reader of that field sees the new host. An index
        // outside the array throws ArrayIndexOutOfBoundsException.
        ApiClient.host = activity.getResources().getStringArray(R.array.server_list)[activity.serverIndex];
        ToastUtil.show(activity, ApiClient.host);
    }
}

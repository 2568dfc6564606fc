/*
 * Records the tapped entry of the server choice dialog by storing its position in
 * LoginActivity.serverIndex. ServerSelectListener later reads that position to pick the host.
 */
package com.calnenix.yeju.activity.login;

import android.content.DialogInterface;

class ServerIndexListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;
    ServerIndexListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.serverIndex = which;
    }
}

/*
 * Closes the protocol screen by finishing YejuProcotolActivity when the attached view is clicked.
 */
package com.calnenix.yeju.activity.login;

import android.view.View;

class ProtocolCloseListener implements View.OnClickListener {

    final YejuProcotolActivity activity;

    ProtocolCloseListener(YejuProcotolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

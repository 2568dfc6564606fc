package com.calnenix.yeju.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final IonicActivity activity;

    BackClickListener(IonicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.getAppView().canGoBack()) {
            activity.getAppView().backHistory();
        } else {
            activity.finish();
        }
    }
}

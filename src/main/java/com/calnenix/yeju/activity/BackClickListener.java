package com.calnenix.yeju.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final IonicActivity activity;

    BackClickListener(IonicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.appView.canGoBack()) {
            activity.appView.backHistory();
        } else {
            activity.finish();
        }
    }
}

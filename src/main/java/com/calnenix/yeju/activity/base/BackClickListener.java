/*
 * Back-icon handler that BaseActivity.initViews installs on the header; any click finishes the
 * activity it was built with.
 */
package com.calnenix.yeju.activity.base;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {

    final BaseActivity activity;

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }

    BackClickListener(BaseActivity baseActivity)
    {
        activity = baseActivity;
    }
}

/*
 * Reacts only to ReportActivity's publish button: it shows a success toast and closes the screen.
 * It sends no request, and clicks on any other view are ignored.
 */
package com.calnenix.yeju.activity.pub;

import android.view.View;

import com.calnenix.yeju.util.ToastUtil;

class ReportClickListener implements View.OnClickListener {
    final ReportActivity activity;

    ReportClickListener(ReportActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View view) {
        if (view == activity.publishButton) {
            ToastUtil.show(activity, "举报成功");
            activity.finish();
        }
    }
}

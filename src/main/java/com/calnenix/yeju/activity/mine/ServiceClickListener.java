/*
 * Handles the two rows of ServiceActivity: one places a phone call to a fixed number, and the
 * other opens the activity list for organizers only.
 */
package com.calnenix.yeju.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calnenix.yeju.util.ToastUtil;

class ServiceClickListener implements View.OnClickListener {

    final ServiceActivity activity;

    ServiceClickListener(ServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.callServiceLayout) {
            // ACTION_CALL dials straight away instead of opening the dialer, which Android allows
            // only with the CALL_PHONE permission.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:5550100"));
            activity.startActivity(intent);
        } else if (v == activity.organizersLayout) {
            // Only an isOrganizer value of 1 passes; any other value shows a refusal toast.
            if (activity.user.isOrganizer == 1) {
                activity.openActivityList();
            } else {
                ToastUtil.show(activity, "对不起,您不是活动组织者");
            }
        }
    }
}

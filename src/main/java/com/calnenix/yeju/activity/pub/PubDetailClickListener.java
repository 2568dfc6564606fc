/*
 * Routes clicks on the pub detail page. The place layout opens the map, the phone layout calls the
 * store, and other views are ignored.
 */
package com.calnenix.yeju.activity.pub;

import android.view.View;

class PubDetailClickListener implements View.OnClickListener {

    final PubDetailActivity activity;

    PubDetailClickListener(PubDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.placeLayout) {
            //跳转地图
            activity.openMap();
        } else if (v == activity.phoneLayout) {
            //电话
            activity.callStore();
        }
    }
}

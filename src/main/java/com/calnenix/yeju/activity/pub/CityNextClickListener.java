/*
 * Closes ChooseCityActivity only once a city is selected. Unlike the confirm listener, it neither
 * saves the city nor sets a result.
 */
package com.calnenix.yeju.activity.pub;

import android.view.View;

import com.calnenix.yeju.util.ToastUtil;

class CityNextClickListener implements View.OnClickListener {

    final ChooseCityActivity activity;

    CityNextClickListener(ChooseCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.hasSelectedCity()) {
            ToastUtil.show(activity, "请选择一个位置");
        } else {
            activity.finish();
        }
    }
}

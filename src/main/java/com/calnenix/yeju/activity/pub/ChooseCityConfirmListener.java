/*
 * Saves the chosen city to AppSettings, where the search screens read it back, then returns
 * RESULT_OK and closes ChooseCityActivity.
 */
package com.calnenix.yeju.activity.pub;

import android.view.View;

import com.calnenix.yeju.storage.AppSettings;

class ChooseCityConfirmListener implements View.OnClickListener {

    final ChooseCityActivity activity;

    ChooseCityConfirmListener(ChooseCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppSettings.saveCity(activity.selectedCity);
        activity.setResult(ChooseCityActivity.RESULT_OK);
        activity.finish();
    }
}

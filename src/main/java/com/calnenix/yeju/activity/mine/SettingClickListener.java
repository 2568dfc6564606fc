/*
 * Routes clicks on SettingActivity's rows by view identity. Password change and phone binding open
 * bundled web pages through IonicNavigator, and the update row starts an Umeng update check. The
 * remaining rows call activity methods such as chooseVisibility, openBlackList, rateApp or
 * confirmLogout.
 */
package com.calnenix.yeju.activity.mine;

import android.view.View;

import com.calnenix.yeju.util.IonicNavigator;
import com.umeng.update.UmengUpdateAgent;

class SettingClickListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.passwordChangeLayout) {
            // Both web rows load the same asset index.html and differ only in the route after the
            // # sign.
            String url = "file:///android_asset/www/index.html#/user/changePwd";
            IonicNavigator.openUrl(activity, "密码修改", url);
        } else if (v == activity.mobileBindingLayout) {
            String url = "file:///android_asset/www/index.html#/user/bindPhone";
            IonicNavigator.openUrl(activity, "绑定手机", url);
        } else if (v == activity.personalDataLayout) {
            activity.chooseVisibility();
        } else if (v == activity.blackListLayout) {
            activity.openBlackList();
        } else if (v == activity.evaluationLayout) {
            activity.rateApp();
        } else if (v == activity.exitButton) {
            activity.confirmLogout();
        } else if (v == activity.updateLayout) {
            // The update listener is set before forceUpdate starts the check, so the result of
            // this check is delivered to it.
            UmengUpdateAgent.setUpdateListener(activity.createUpdateListener(true));
            UmengUpdateAgent.forceUpdate(activity.getApplicationContext());
        }
    }
}

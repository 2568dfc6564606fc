/*
 * Reacts to an Umeng update check with toasts on the settings screen. It reaches the screen
 * through the weak reference and does nothing once that screen is gone.
 */
package com.calnenix.yeju.activity.mine;

import com.calnenix.yeju.activity.base.BaseActivity;
import com.calnenix.yeju.util.ToastUtil;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.lang.ref.WeakReference;

class UpdateListener implements UmengUpdateListener {

    final SettingActivity activity;
    final WeakReference<SettingActivity> activityRef;
    final boolean showToast;

    UpdateListener(SettingActivity activity, WeakReference<SettingActivity> activityRef, boolean showToast) {
        this.activity = activity;
        this.activityRef = activityRef;
        this.showToast = showToast;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        // The weak reference lets the check finish after the screen is released; a null result
        // skips every toast.
        BaseActivity tmpActivity = activityRef.get();
        if (tmpActivity == null) {
            return;
        }
        switch (updateStatus) {
            // The up-to-date toast depends on showToast, while the timeout toast always appears;
            // any other status does nothing.
            case 1:
                // 无版本更新
                if (showToast) {
                    ToastUtil.show(tmpActivity, "当前已是最新版本");
                }
                break;
            case 3:
                // 请求超时
                ToastUtil.show(tmpActivity, "请求超时");
                break;
        }
    }
}

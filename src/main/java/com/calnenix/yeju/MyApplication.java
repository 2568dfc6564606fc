/*
 * Application entry point whose onCreate sets up the app config and settings first, then the
 * RongIM messaging client, JPush push and Umeng analytics, in that order. RongIM setup runs only
 * in the main process or the push process; these are found by matching this process's pid against
 * the running process list. mainHandler lets any code post work to the main thread.
 */
package com.calnenix.yeju;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.calnenix.yeju.model.local.RongUserInfoCache;
import com.calnenix.yeju.receiver.RongMessageListener;
import com.calnenix.yeju.storage.AppSettings;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.LocationInputProvider;
import io.rong.imlib.model.Conversation;

public class MyApplication extends Application {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Scans the running processes for the one whose pid equals this process's pid and returns its
     * name. It returns null when none matches.
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    private void initRongIM() {
        String mainProcessName = "com.calnenix.yeju";
        String push = "io.rong.push";

        // getProcessName is called up to twice, once for each comparison. A null name matches
        // neither string, so setup is skipped.
        if (mainProcessName.equals(getProcessName(getApplicationContext())) ||
            push.equals(getProcessName(getApplicationContext()))) {
            RongIM.init(this);
            RongUserInfoCache.init(this);
            RongIM.setUserInfoProvider(RongUserInfoCache.getInstance(), true);
            RongIM.setConversationBehaviorListener(RongMessageListener.getInstance());
            RongIM.setLocationProvider(RongMessageListener.getInstance());
            // The private-chat extension panel is replaced with exactly these three providers:
            // image, camera and location.
            InputProvider.ExtendProvider[] providers = {
                    new ImageInputProvider(RongContext.getInstance()),//图片
                    new CameraInputProvider(RongContext.getInstance()),//相机
                    new LocationInputProvider(RongContext.getInstance()),//地理位置
            };
            RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, providers);
        }
    }

    private void initJPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }

    private void initUmeng() {
        // Turns off Umeng's automatic activity-duration tracking.
        MobclickAgent.openActivityDurationTrack(false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.init(this);
        AppSettings.init(this);
        initRongIM();
        initJPush();
        initUmeng();
    }

}

/*
 * Opens IonicActivity with caller-supplied extras; openUrl packs a title and a URL under the
 * "EXTRA_TITLE" and "EXTRA_URL" keys.
 */
package com.calnenix.yeju.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calnenix.yeju.activity.IonicActivity;

public final class IonicNavigator {

    public static void startIonicActivity(Context context, Bundle args) {
        Intent intent = new Intent(context, IonicActivity.class);
        // A null Bundle is rejected with a NullPointerException before anything is started.
        if(args == null) {
            throw new NullPointerException("Bundle参数不能为空，需要在Bundle参数中指定所需跳转的链接和标题");
        }
        // All extras are copied into the Intent, so keys beyond title and URL also reach the
        // activity.
        intent.putExtras(args);
        context.startActivity(intent);
    }

    public static void openUrl(Context context, String activityTitle, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_TITLE", activityTitle);
        bundle.putString("EXTRA_URL", url);
        IonicNavigator.startIonicActivity(context, bundle);
    }
}

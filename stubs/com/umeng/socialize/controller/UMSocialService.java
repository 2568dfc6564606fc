// Stand-in for Umeng social's share service (com.umeng.socialize.controller.UMSocialService): keeps the content the app
// sets per platform. A share reports to the app's listener on the main looper: onStart, then onComplete with status
// 200 when the platform is registered and has content, else 40000. The share board is a plain list dialog of the
// configured platforms. Nothing leaves the device.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.EnumMap;
import java.util.Map;

public class UMSocialService {
    private final SocializeEntity entity = new SocializeEntity();
    private final SocializeConfig config = new SocializeConfig();
    private final Map<SHARE_MEDIA, String[]> contents = new EnumMap<SHARE_MEDIA, String[]>(SHARE_MEDIA.class);

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(SHARE_MEDIA media, String title, String text, String targetUrl, String imageUrl) {
        contents.put(media, new String[]{title, text, targetUrl, imageUrl});
    }

    public void directShare(Context context, final SHARE_MEDIA media, final SocializeListeners.SnsPostListener listener) {
        final String[] content = contents.get(media);
        final int status = UMServiceFactory.registered.contains(media) && content != null ? 200 : 40000;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart();
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.i("UMSocialService", media + " share " + status + ": " + (content == null ? "" : content[0] + " " + content[2]));
                if (listener != null) {
                    listener.onComplete(media, status, entity);
                }
            }
        });
    }

    public void openShare(final Activity activity, boolean forceLogin) {
        final SHARE_MEDIA[] platforms = config.getPlatforms();
        String[] titles = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            titles[i] = platforms[i].getTitle();
        }
        new AlertDialog.Builder(activity).setTitle("分享到").setItems(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                directShare(activity, platforms[which], null);
            }
        }).show();
    }
}

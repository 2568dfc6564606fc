// Stand-in for Umeng social's factory (com.umeng.socialize.controller.UMServiceFactory): one share service per
// descriptor, and the platforms the app has registered (the app's ShareUtils registers them).
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UMServiceFactory {
    private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();
    static final Set<SHARE_MEDIA> registered = EnumSet.noneOf(SHARE_MEDIA.class);

    public static synchronized UMSocialService getUMSocialService(String descriptor) {
        UMSocialService service = services.get(descriptor);
        if (service == null) {
            service = new UMSocialService();
            services.put(descriptor, service);
        }
        return service;
    }

    /** Makes a platform available to share to. */
    public static synchronized void registerPlatform(Context context, SHARE_MEDIA media) {
        registered.add(media);
    }
}

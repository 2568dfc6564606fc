/*
 * Registers share platforms with UMServiceFactory in two pairs, WEIXIN with WEIXIN_CIRCLE and QQ
 * with QZONE, and sets each platform's share content on a given UMSocialService. The four content
 * setters all go through setContent and differ only in the SHARE_MEDIA value they pass.
 */
package com.calnenix.yeju.util;

import android.app.Activity;

import com.calnenix.yeju.api.ApiClient;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 友盟分享：注册平台，设置各平台的分享内容
 */
public class ShareUtils {

    /**
     * Each add call registers one SHARE_MEDIA value; this one registers WEIXIN, then
     * WEIXIN_CIRCLE.
     */
    public static void initSharePlatforms(Activity activity) {
        addWeixinPlatform(activity);
        addWeixinCirclePlatform(activity);
    }

    /**
     * Registers QQ, then QZONE, in the same way as initSharePlatforms.
     */
    public static void initShareHandlers(Activity activity) {
        addQQPlatform(activity);
        addQZonePlatform(activity);
    }

    public static void addWeixinPlatform(Activity activity) {
        UMServiceFactory.registerPlatform(activity, SHARE_MEDIA.WEIXIN);
    }

    public static void addWeixinCirclePlatform(Activity activity) {
        UMServiceFactory.registerPlatform(activity, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    public static void addQQPlatform(Activity activity) {
        UMServiceFactory.registerPlatform(activity, SHARE_MEDIA.QQ);
    }

    public static void addQZonePlatform(Activity activity) {
        UMServiceFactory.registerPlatform(activity, SHARE_MEDIA.QZONE);
    }

    /**
     * Sets the WEIXIN entry on the given service; the other three setters do the same for their
     * own platform.
     */
    public static void setWeixinShareContent(Activity activity, UMSocialService service, String title, String text, String url, String image) {
        setContent(service, SHARE_MEDIA.WEIXIN, title, text, url, image);
    }

    public static void setWeixinCircleShareContent(Activity activity, UMSocialService service, String title, String text, String url, String image) {
        setContent(service, SHARE_MEDIA.WEIXIN_CIRCLE, title, text, url, image);
    }

    public static void setQQShareContent(Activity activity, UMSocialService service, String title, String text, String url, String image) {
        setContent(service, SHARE_MEDIA.QQ, title, text, url, image);
    }

    public static void setQZoneShareContent(Activity activity, UMSocialService service, String title, String text, String url, String image) {
        setContent(service, SHARE_MEDIA.QZONE, title, text, url, image);
    }

    private static void setContent(UMSocialService service, SHARE_MEDIA media, String title, String text, String url, String image) {
        // Only a non-null image path goes through ApiClient.resolveUrl; a null image is passed on
        // as null, and title, text and url go through unchanged.
        service.setShareContent(media, title, text, url, image == null ? null : ApiClient.resolveUrl(image));
    }
}

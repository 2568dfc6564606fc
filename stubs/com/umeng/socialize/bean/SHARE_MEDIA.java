// Stand-in for Umeng social's platforms (com.umeng.socialize.bean.SHARE_MEDIA).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信"), WEIXIN_CIRCLE("朋友圈"), QQ("QQ"), QZONE("QQ空间");

    private final String title;

    SHARE_MEDIA(String title) {
        this.title = title;
    }

    /** The name the share board shows. */
    public String getTitle() {
        return title;
    }
}

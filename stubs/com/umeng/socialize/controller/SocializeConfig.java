// Stand-in for Umeng social's configuration (com.umeng.socialize.controller.SocializeConfig): the platforms the share
// board offers.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SocializeConfig {
    private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];

    public void setPlatforms(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
    }

    public SHARE_MEDIA[] getPlatforms() {
        return platforms;
    }
}

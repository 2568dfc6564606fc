/*
 * Receives Umeng social SDK share events for NewFriendsActivity. The start event is only logged,
 * and the completion callback does nothing, so the media, status and entity it receives are
 * ignored.
 */
package com.calnenix.yeju.activity.contact;

import com.calnenix.yeju.util.AppLog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class NewFriendsShareListener implements SocializeListeners.SnsPostListener {
    final NewFriendsActivity activity;

    NewFriendsShareListener(NewFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        AppLog.info("BaseActivity", "on umeng start");
    }

    @Override
    public void onComplete(SHARE_MEDIA media, int status, SocializeEntity entity) {
    }
}

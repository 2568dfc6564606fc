/*
 * Handles taps on the three entries of UserInfoActivity's popup menu and tells them apart by
 * comparing view identity.
 */
package com.calnenix.yeju.activity.mine;

import android.view.View;

import com.calnenix.yeju.util.ToastUtil;

class PopupMenuClickListener implements View.OnClickListener {

    final UserInfoActivity activity;

    PopupMenuClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(v==activity.deleteText){
            // 删除好友
            ToastUtil.show(activity,"删除好友");
            activity.deleteFriend();
        }else if(v==activity.pullBlackText){
            activity.blackUser();
        }else if(v==activity.reportText){
            activity.reportUser(activity.user);
        }
        // The popup is dismissed after every tap, even a tap on a view that matches none of the
        // three entries.
        activity.popupWindow.dismiss();
    }
}

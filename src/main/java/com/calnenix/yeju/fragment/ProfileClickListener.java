/*
 * Shared click handler for MineFragment's profile rows. onClick matches the clicked view against
 * the fragment's row fields and calls the matching open method, or opens the star-level page from
 * bundled assets.
 */
package com.calnenix.yeju.fragment;

import android.view.View;

import com.calnenix.yeju.util.IonicNavigator;

/**
 * 用户信息点击事件
 */
class ProfileClickListener implements View.OnClickListener {

    final MineFragment owner;

    ProfileClickListener(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // Matching is by identity, so the fragment's fields must hold the same View instances this
        // listener is set on; a view with no match does nothing.
        if (v == owner.editInfoView) {
            owner.openEditInfo();
        } else if (v == owner.stateLayout) {
            IonicNavigator.openUrl(owner.getActivity(), "个人星级", "file:///android_asset/www/index.html#/point/level");
        } else if (v == owner.myApplyLayout) {
            owner.openUserApply();
        } else if (v == owner.myCollectLayout) {
            // no action
        } else if (v == owner.settingLayout) {
            owner.openSetting();
        } else if (v == owner.serviceContactLayout) {     //服务联系人
            owner.openService();
        } else if (v == owner.exchangeLayout) {   //查看我的积分
            owner.openIntegral();
        }
    }
}

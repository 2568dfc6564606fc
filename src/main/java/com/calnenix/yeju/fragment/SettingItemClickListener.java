package com.calnenix.yeju.fragment;

import android.view.View;

/**
 * Passes a tap on a settings row to the fragment with the row's id.
 */
class SettingItemClickListener implements View.OnClickListener {

    final SettingFragment fragment;

    SettingItemClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onItemClick(v.getId());
    }
}

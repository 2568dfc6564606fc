/*
 * Opens the conversation settings for the current chat by calling
 * ChatActivity.openConversationSetting when the header's settings button is clicked.
 */
package com.calnenix.yeju.activity.message;

import android.view.View;

class SettingClickListener implements View.OnClickListener {

    final ChatActivity activity;

    SettingClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openConversationSetting();
    }

}

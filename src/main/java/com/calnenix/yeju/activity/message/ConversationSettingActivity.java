/*
 * Shows the conversation settings layout, with the header title taken from the title query
 * parameter of the launching URI. Any OK result with data from an activity started here is passed
 * back to this screen's own caller, which is how ChatActivity can receive a renamed discussion.
 */
package com.calnenix.yeju.activity.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.base.BaseActivity;

public class ConversationSettingActivity extends BaseActivity {
    private void initViews() {
        Uri uri = getIntent().getData();
        // getData is used without a null check, so this screen expects a URI such as the one
        // ChatActivity builds.
        String titleName = uri.getQueryParameter("title");
        setHeaderTitle(titleName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        initViews();
    }
}

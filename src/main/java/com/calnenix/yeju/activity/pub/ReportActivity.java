/*
 * Report screen with five reason checkboxes and a submit button. This class looks up the views and
 * sets the title, and hands button clicks to a ReportClickListener that holds this activity.
 */
package com.calnenix.yeju.activity.pub;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.base.BaseActivity;

public class ReportActivity extends BaseActivity {

    private CheckBox sexyCheck, adCheck, reactionCheck, violentCheck, otherCheck;
    TextView publishButton;

    private void initViews() {
        sexyCheck = (CheckBox) findViewById(R.id.cbSexy);
        adCheck = (CheckBox) findViewById(R.id.cbAd);
        reactionCheck = (CheckBox) findViewById(R.id.cbReaction);
        violentCheck = (CheckBox) findViewById(R.id.cbViolent);
        otherCheck = (CheckBox) findViewById(R.id.cbOther);
        // The submit button uses the id tvPublishComment inside activity_report.
        publishButton = (TextView) findViewById(R.id.tvPublishComment);
    }


    private void initView() {
        setHeaderTitle("举报");
    }


    private void bindListeners() {
        // One listener instance gets this activity and handles the submit button.
        ReportClickListener listener = new ReportClickListener(this);
        publishButton.setOnClickListener(listener);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_report);

        initViews();
        initView();
        bindListeners();
    }
}

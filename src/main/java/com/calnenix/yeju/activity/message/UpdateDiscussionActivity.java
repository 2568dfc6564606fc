/*
 * Screen for editing a discussion's name: it reads the id and current name from its start intent,
 * fills the text field, and leaves saving to a DiscussionNameListener on the save button, whose
 * rename callback sets the result and closes this screen.
 */
package com.calnenix.yeju.activity.message;

import android.os.Bundle;
import android.widget.EditText;

import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.base.BaseActivity;

/**
 * Renames a discussion. Started for result with the discussion's id and current name; returns the
 * new name as UPDATA_DISCUSSION_RESULT.
 */
public class UpdateDiscussionActivity extends BaseActivity {
    public static final String EXTRA_DISCUSSION_ID = "discussion_id";
    public static final String EXTRA_DISCUSSION_NAME = "discussion_name";

    EditText nameInput;
    String discussionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.de_ac_update_name);
        setHeaderTitle("讨论组名称");
        discussionId = getIntent().getStringExtra(EXTRA_DISCUSSION_ID);
        nameInput = (EditText) findViewById(R.id.et_new_name);
        String name = getIntent().getStringExtra(EXTRA_DISCUSSION_NAME);
        // Without a name extra the field keeps whatever text the layout gives it.
        if (name != null) {
            nameInput.setText(name);
        }
        findViewById(R.id.tv_save).setOnClickListener(new DiscussionNameListener(this));
    }
}

/*
 * Collects a star rating, comment text and an optional photo for an activity, then posts them with
 * ApiClient.addComment. The activity id comes from the intent, and the photo path comes back from
 * the shared image chooser through onActivityResult. Listener objects receive this activity and
 * call back into it, for example to run submitComment, which needs non-empty text before it sends
 * anything.
 */
package com.calnenix.yeju.activity.pub;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calnenix.imagechooser.config.CropConfigHolder;
import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.base.BaseActivity;
import com.calnenix.yeju.api.ApiClient;
import com.calnenix.yeju.util.ToastUtil;

import java.io.File;

import retrofit.mime.TypedFile;

public class MettingCommentActivity extends BaseActivity {

    ImageView photoView;
    private RatingBar ratingBar;
    private EditText contentInput;
    private CheckBox anonymousCheck;
    TextView publishButton;

    CropConfigHolder imageChooser;
    private String imagePath;
    long activityId;
    /**
     * Not assigned in this class, so it stays 0 unless the listener classes in this package set
     * it.
     */
    int commentType;

    private void initViews() {
        photoView = (ImageView) findViewById(R.id.ivAddImg);
        ratingBar = (RatingBar) findViewById(R.id.rbPoint);
        contentInput = (EditText) findViewById(R.id.edtContent);
        anonymousCheck = (CheckBox) findViewById(R.id.cbComment);
        publishButton = (TextView) findViewById(R.id.tvPublishComment);
    }

    private void initData() {
        // Falls back to 0 when the caller put no "EXTRA_KEY_LONG" extra.
        activityId = getIntent().getLongExtra("EXTRA_KEY_LONG", 0l);
        setHeaderTitle("聚会评价");
        photoView.setImageResource(R.drawable.ic_addsth_3x);
    }

    private void initImageChooser() {
        imageChooser = CropConfigHolder.getInstance();
        // CropConfigHolder is a shared instance, so reset clears settings left by other screens
        // before select mode 0 and a maximum of 10 are applied.
        imageChooser
                .reset()
                .setSelectMode(0)
                .setMaxCount(10);
    }


    private void bindListeners() {
        anonymousCheck.setOnCheckedChangeListener(new CommentCheckedListener(this));

        CommentClickListener clickListener = new CommentClickListener(this);
        photoView.setOnClickListener(clickListener);
        publishButton.setOnClickListener(clickListener);

        ratingBar.setOnRatingBarChangeListener(new RatingMinListener(this));

    }



    final void submitComment() {
        // Trimmed before the check, so whitespace-only input is rejected with a toast.
        String comment = contentInput.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            ToastUtil.show(this, "请输入评论内容");
            return;
        }

        // The RatingBar's float value is widened to double for the API call.
        double score = ratingBar.getRating();

        TypedFile image = null;
        // The photo is optional: with no chosen path the request carries a null image, and the
        // MIME type is taken from the file path.
        if (imagePath != null) {
            String type = ApiClient.getMimeType(imagePath);
            image = new TypedFile(type, new File(imagePath));
        }


        showLoading();
        ApiClient.getRestClient(this).addComment(activityId, comment, score, image, commentType, new CommentCallback(this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or data-less results are ignored, keeping any previously chosen imagePath.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == CropConfigHolder.REQUEST_CODE) {
            imagePath = data.getStringExtra("path");
            if (imagePath != null) {
                // Decodes the whole file into a bitmap only to preview it in the add-photo slot.
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                photoView.setImageBitmap(bitmap);
            }
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_meeting_comment);

        initViews();
        initData();
        initImageChooser();
        bindListeners();
    }
}

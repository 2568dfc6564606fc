/*
 * Offers the image source choices, then takes the chosen image path from the result. When
 * selectMode is 0 it sends the path to ClipActivity; otherwise ProcessImageTask scales the image
 * to the configured maximum size. Options come from the CropConfigHolder singleton, and
 * getOptions(this) makes sure the output folder exists before cameraFile is placed in it.
 */
package com.calnenix.imagechooser.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.calnenix.imagechooser.ImageChooserResources;
import com.calnenix.imagechooser.config.ChooserOptions;
import com.calnenix.imagechooser.config.CropConfigHolder;

import java.io.File;

/**
 * 选择图片来源：拍照、相册或取消。选到的图片按设置裁剪（selectMode 0）或缩小后，以extra "path"返回。
 */
public class ChooseDialogActivity extends BaseActivity {

    private static final int REQUEST_CLIP = 33;

    File cameraFile;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ImageChooserResources.LayoutResources.activity_choose_dialog);
        ChooserOptions options = CropConfigHolder.getInstance().getOptions(this);
        // The file is named by the current time in milliseconds, so each opening gets its own
        // file.
        cameraFile = new File(options.getOutputDir(), System.currentTimeMillis() + ".jpg");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后...");
        DialogClickListener listener = new DialogClickListener(this);
        findViewById(ImageChooserResources.IdResources.tvPhotograph).setOnClickListener(listener);
        findViewById(ImageChooserResources.IdResources.tvAlbums).setOnClickListener(listener);
        findViewById(ImageChooserResources.IdResources.layoutCancel).setOnClickListener(listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and the dialog stays open.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Code 22 reads the image from cameraFile; code 11 needs data carrying a "path" extra.
        if (requestCode == 22) {
            processImage(cameraFile.getAbsolutePath());
        } else if (requestCode == 11 && data != null) {
            processImage(data.getStringExtra("path"));
        } else if (requestCode == REQUEST_CLIP) {
            // The clip result, with its path extra, goes back to the caller unchanged.
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    private void processImage(String path) {
        ChooserOptions options = CropConfigHolder.getInstance().getOptions(this);
        if (options.getSelectMode() == 0) {
            Intent intent = new Intent(this, ClipActivity.class);
            intent.putExtra("path", path);
            startActivityForResult(intent, REQUEST_CLIP);
        } else {
            // The dialog is shown while the task runs.
            progressDialog.show();
            new ProcessImageTask(this, path, options.getMaxWidth(), options.getMaxHeight()).execute(new Void[0]);
        }
    }
}

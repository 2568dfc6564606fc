/*
 * Crop screen. It reads the options from CropConfigHolder, decodes the image named by the "path"
 * extra at crop size, and hands it to ClipImageLayout together with the crop size and draw shape.
 * The crop button works through ClipClickListener and CropTask. These read clipImageLayout,
 * progressDialog, sourcePath and outputDir from the package-private fields, and write savedPath
 * and compressFormat back. If the path is empty or missing, or the decode fails, only a toast
 * appears and the button gets no listener.
 */
package com.calnenix.imagechooser.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.calnenix.imagechooser.ImageChooserResources;
import com.calnenix.imagechooser.clip.ClipImageLayout;
import com.calnenix.imagechooser.config.ChooserOptions;
import com.calnenix.imagechooser.config.CropConfigHolder;
import com.calnenix.imagechooser.util.BitmapUtils;

import java.io.File;

public class ClipActivity extends BaseActivity {
    ClipImageLayout clipImageLayout;
    String sourcePath;
    ProgressDialog progressDialog;
    Bitmap.CompressFormat compressFormat;
    String savedPath;
    String outputDir;
    private int cropSize;
    private int drawShape;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, which adds the content; calling it
        // afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(ImageChooserResources.LayoutResources.activity_clipimage);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The dialog is created here, but it is only shown when crop is clicked. CropTask
        // dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍后...");

        ChooserOptions options = CropConfigHolder.getInstance().getOptions(this);
        // The options give the output directory, max width serves as the crop size and max
        // count as the draw shape.
        this.outputDir = options.getOutputDir();
        this.cropSize = options.getMaxWidth();
        this.drawShape = options.getMaxCount();

        this.sourcePath = getIntent().getStringExtra("path");
        // An empty path and a path to a missing file both give the same toast, and nothing else is
        // set up.
        if (TextUtils.isEmpty(sourcePath) || !new File(sourcePath).exists()) {
            Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
        } else {
            // cropSize is passed to BitmapUtils as both the requested width and height. A null
            // result counts as a load failure.
            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(sourcePath, cropSize, cropSize);
            if (bitmap == null) {
                Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
            } else {
                // The views are looked up only on success, so clipImageLayout stays null when
                // loading fails.
                clipImageLayout = (ClipImageLayout) findViewById(ImageChooserResources.IdResources.id_clipImageLayout);
                clipImageLayout.setCropSize(cropSize);
                clipImageLayout.setDrawShape(drawShape);
                clipImageLayout.setBitmap(bitmap);

                Button crop = (Button) findViewById(ImageChooserResources.IdResources.id_action_clip);
                crop.setOnClickListener(new ClipClickListener(this));
            }
        }
    }
}

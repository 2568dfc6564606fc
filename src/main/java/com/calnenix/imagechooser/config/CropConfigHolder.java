/*
 * Keeps one process-wide ChooserOptions behind a lazily created singleton, and starts
 * ChooseDialogActivity for a result. getOptions(Context) fills in defaults the first time they are
 * needed, while getOptions() returns the options as they stand.
 */
package com.calnenix.imagechooser.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calnenix.imagechooser.activity.ChooseDialogActivity;
import com.calnenix.imagechooser.util.ScreenUtil;

import java.io.File;

/**
 * 图片选择的设置与入口。选择结果以requestCode 100返回，extra "path"为图片文件路径。
 */
public class CropConfigHolder {

    public static final int REQUEST_CODE = 100;

    private static CropConfigHolder instance;
    private ChooserOptions options = new ChooserOptions();

    public static synchronized CropConfigHolder getInstance() {
        if (instance == null) {
            instance = new CropConfigHolder();
        }
        return instance;
    }

    public ChooserOptions getOptions() {
        return options;
    }

    /**
     * 换成一份默认设置
     */
    public ChooserOptions reset() {
        // Anyone still holding the previous options object keeps the old values.
        options = new ChooserOptions();
        return options;
    }

    /**
     * 当前设置，补上没有设过的输出目录（outputDir）与裁剪尺寸（maxWidth）
     */
    public ChooserOptions getOptions(Context context) {
        if (options.getOutputDir() == null) {
            File base = context.getExternalCacheDir();
            options.setOutputDir(new File(base != null ? base : context.getCacheDir(), "images").getAbsolutePath());
        }
        // This runs on every call, so the folder is recreated if it was deleted.
        new File(options.getOutputDir()).mkdirs();
        if (options.getMaxWidth() <= 0) {
            // A 1080-pixel-wide screen gives 1080 * 4 / 5 = 864.
            options.setMaxWidth(ScreenUtil.getScreenSize(context).x * 4 / 5);
        }
        return options;
    }

    public void startChooser(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ChooseDialogActivity.class), REQUEST_CODE);
    }
}

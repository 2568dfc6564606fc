/*
 * Decodes a source image at a requested size on a worker thread and saves it to the configured
 * output directory. It then reports the new path as the dialog activity's RESULT_OK result on the
 * main thread. The format follows the source: PNG stays PNG, and everything else is saved as JPEG.
 * A failed decode or save produces null, which leads to a toast and leaves the activity open.
 */
package com.calnenix.imagechooser.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.calnenix.imagechooser.config.CropConfigHolder;
import com.calnenix.imagechooser.util.BitmapUtils;

import java.io.File;

class ProcessImageTask extends AsyncTask {
    final ChooseDialogActivity dialogActivity;
    final String sourcePath;

    /**
     * The requested width and height, passed straight to BitmapUtils when decoding.
     */
    final int reqWidth;
    final int reqHeight;

    ProcessImageTask(ChooseDialogActivity dialogActivity, String path, int width, int height) {
        this.dialogActivity = dialogActivity;
        sourcePath = path;
        reqWidth = width;
        reqHeight = height;
    }

    /**
     * Runs on the worker thread. It returns outputPath only when the decode produced a bitmap and
     * saveBitmap reported success; otherwise it returns null.
     */
    protected String compressToFile(Void... params) {
        Bitmap.CompressFormat compressFormat = BitmapUtils.isPng(sourcePath) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        String outputDir = CropConfigHolder.getInstance().getOptions(dialogActivity).getOutputDir();
        // Milliseconds plus extension, e.g. 123.jpg, in the options' output directory.
        String fileName = String.format("%s%s", System.currentTimeMillis(), (BitmapUtils.isPng(sourcePath) ? ".png" : ".jpg"));
        String outputPath = new File(outputDir, fileName).getAbsolutePath();
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(sourcePath, reqWidth, reqHeight);

        boolean result = false;
        if (bitmap != null) {
            result = BitmapUtils.saveBitmap(bitmap, outputPath, compressFormat);
        }

        if (result) {
            return outputPath;
        } else {
            return null;
        }
    }

    /**
     * Runs on the main thread. The dialog is dismissed whether or not the work succeeded. A null
     * or empty path gives a long failure toast, and the activity stays open for another attempt.
     */
    protected void finishWithPath(String path) {
        if (dialogActivity.progressDialog != null) {
            dialogActivity.progressDialog.dismiss();
        }

        if (TextUtils.isEmpty(path)) {
            Toast.makeText(dialogActivity.getApplicationContext(), "处理图片失败，请重试", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("path", path);
            dialogActivity.setResult(Activity.RESULT_OK, intent);
            dialogActivity.finish();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // execute receives a Void[] array, which arrives here unchanged, so the cast holds.
        return compressToFile((Void[])params);
    }

    @Override
    protected void onPostExecute(Object object) {
        finishWithPath((String)object);
    }
}

/*
 * Crops and saves the image for ClipActivity. doInBackground takes the clipped bitmap from the
 * layout. onPostExecute then runs on the main thread: it dismisses the progress dialog, writes the
 * bitmap into the output directory, and returns its path under "path" with RESULT_OK. Because
 * AsyncTask is used with raw types, both overrides cast to the typed helpers.
 */
package com.calnenix.imagechooser.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.calnenix.imagechooser.util.BitmapUtils;

import java.io.File;

class CropTask extends AsyncTask {
    final ClipClickListener clickListener;

    CropTask(ClipClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Runs on the worker thread and reads the clipped bitmap from the layout there.
     */
    protected Bitmap cropImage(Void... params) {
        return clickListener.clipActivity.clipImageLayout.getClippedBitmap();
    }

    /**
     * Runs on the main thread. With a null bitmap only the dialog is dismissed: no result is set
     * and the activity stays open.
     */
    protected void saveCroppedImage(Bitmap bitmap) {
        if (clickListener.clipActivity.progressDialog != null) {
            clickListener.clipActivity.progressDialog.dismiss();
        }

        if (bitmap != null) {
            // The file name is the current milliseconds plus an extension taken from the source,
            // e.g. 123.png for a PNG source and 123.jpg for anything else.
            String fileName = String.format("%d.%s", System.currentTimeMillis(), (BitmapUtils.isPng(clickListener.clipActivity.sourcePath) ? "png" : "jpg"));
            clickListener.clipActivity.savedPath = new File(clickListener.clipActivity.outputDir, fileName).getAbsolutePath();
            clickListener.clipActivity.compressFormat = BitmapUtils.isPng(clickListener.clipActivity.sourcePath) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            BitmapUtils.saveBitmap(bitmap, clickListener.clipActivity.savedPath, clickListener.clipActivity.compressFormat);

            Intent intent = new Intent();
            intent.putExtra("path", clickListener.clipActivity.savedPath);
            clickListener.clipActivity.setResult(Activity.RESULT_OK, intent);
            clickListener.clipActivity.finish();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // execute was passed a Void[] array, which arrives here as that same array, so the cast
        // holds.
        return cropImage((Void[])params);
    }

    @Override
    protected void onPostExecute(Object object) {
        saveCroppedImage((Bitmap)object);
    }
}

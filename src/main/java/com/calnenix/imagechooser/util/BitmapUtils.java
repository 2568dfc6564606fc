/*
 * Static helpers for image files: a PNG suffix test, decoding a file downscaled toward a target
 * size, and writing a bitmap as a compressed file when external storage is mounted.
 */
package com.calnenix.imagechooser.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public final class BitmapUtils {

    public static final boolean isPng(String path) {
	// Case-sensitive: "photo.PNG" gives false.
	return path.endsWith(".png");
    }

    public static final Bitmap decodeSampledBitmap(String pathName, int dstWidth, int dstHeight) {
	Bitmap bmp = null;
	try {

	    float widthRatio = .0F;
	    float heightRatio = .0F;

	    BitmapFactory.Options options = new BitmapFactory.Options();
	    // The first pass reads only the dimensions into options, without allocating pixels.
	    options.inJustDecodeBounds = true;
	    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
	    BitmapFactory.decodeFile(pathName, options);
	    int srcWidth = options.outWidth;
	    int srcHeight = options.outHeight;

	    // Ratios stay 0 when the image fits both bounds. Example: 4000x3000 toward 1000x1000 gives
	    // ratios 4.0 and 3.0.
	    if (!(srcWidth <= dstWidth && srcHeight <= dstHeight)) {
		widthRatio = srcWidth / ((float) dstWidth);
		heightRatio = srcHeight / ((float) dstHeight);
	    }

	    options.inJustDecodeBounds = false;
	    // Truncated to int, so 4.0 gives 4. A value of 0 or 1, or a ratio such as 1.5 truncated to
	    // 1, decodes at full size.
	    options.inSampleSize = (int) Math.max(widthRatio, heightRatio);

	    Bitmap decoded = BitmapFactory.decodeFile(pathName, options);

	    // If the decode fails, decoded is null and this throws. The catch then leaves bmp null.
	    bmp = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), null, true);

	    if (bmp == null) {
		return null;
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return bmp;
    }

    public static boolean isStorageMounted() {
	return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean saveBitmap(Bitmap bmp, String path, Bitmap.CompressFormat format) {

	if (!isStorageMounted()) {
	    return false;
	}
	File destFile = new File(path);
	FileOutputStream fos = null;
	boolean result = false;
	try {
	    fos = new FileOutputStream(destFile);
	    // Quality 80. Success needs a non-null bitmap, a compress call that reports true and a
	    // flush that completes.
	    if (bmp != null && bmp.compress(format, 80, fos)) {
		fos.flush();
		result = true;
	    }
	} catch (Exception e) {
	    // A failed write deletes the partial file.
	    destFile.delete();
	    e.printStackTrace();
	    result = false;
	} finally {
	    try {
		fos.close();
	    } catch (Exception e) {
		e.printStackTrace();
		result = false;
	    }
	}
	return result;
    }

}

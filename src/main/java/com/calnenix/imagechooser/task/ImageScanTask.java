/*
 * Queries MediaStore in the background for JPEG and PNG images ordered by date taken, and builds
 * one ImageGroup per parent directory in the order each directory is first seen. It then drops
 * groups whose directory holds a .nomedia entry. The constructor makes the groups list the base
 * class's result, so the callback receives the same list object that scanImages fills. A failed
 * query is logged and yields false, and the callback still gets whatever groups were built before
 * the failure.
 */
package com.calnenix.imagechooser.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.calnenix.imagechooser.callback.TaskCallback;
import com.calnenix.imagechooser.util.ErrorLogger;
import com.calnenix.imagechooser.model.ImageGroup;

import java.io.File;
import java.util.ArrayList;

/**
 * Scans the external image store for JPEG and PNG images and groups them by directory,
 * skipping directories that contain a ".nomedia" file.
 */
public class ImageScanTask extends CallbackTask {

    private Context context = null;

    private ArrayList<ImageGroup> groups = new ArrayList<ImageGroup>();

    public ImageScanTask(Context context, TaskCallback callback) {
        this.context = context;
        // Set before the scan runs, so the delivered result is this list, filled in place.
        this.result = groups;
        this.setCallback(callback);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return scanImages(params);
    }

    /**
     * True only when path is a readable directory with a child named exactly .nomedia. A missing
     * path, a plain file or a null listFiles result gives false.
     */
    private boolean containsNoMedia(String path) {
        boolean result = false;
        File dir = new File(path);
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.getName().equals(".nomedia")) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    protected Boolean scanImages(Void... params) {
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = context.getContentResolver();
        StringBuilder selection = new StringBuilder();
        // Two placeholders, filled by the jpeg and png arguments of the query below.
        selection.append(MediaStore.Images.Media.MIME_TYPE).append("=?").append(" or ").append(MediaStore.Images.Media.MIME_TYPE)
                .append("=?");

        // Distinct non-empty parent directories; only these are later checked for .nomedia.
        ArrayList<String> paths = new ArrayList<String>();

        // query
        Cursor imageCursor = null;
        try {
            // Ascending date order decides both the image order inside each group and the order of
            // the groups.
            imageCursor = resolver.query(imageUri, null, selection.toString(), new String[] { "image/jpeg", "image/png" },
                    MediaStore.Images.Media.DATE_TAKEN);
            // If query returns null, this call throws, and the catch returns false.
            while (imageCursor.moveToNext()) {
                String path = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DATA));// 路径
                File imgFile = new File(path);
                String dirName = "";
                String dirPath = "";
                // A path with no parent uses its own name and an empty dirPath. Such images group
                // by that name and never face the .nomedia check.
                if (imgFile.getParentFile() != null) {
                    dirName = imgFile.getParentFile().getName();
                    dirPath = imgFile.getParentFile().getAbsolutePath();
                } else {
                    dirName = imgFile.getName();
                }
                if (!TextUtils.isEmpty(dirPath)) {
                    if (!paths.contains(dirPath)) {
                        paths.add(dirPath);
                    }
                }
                ImageGroup group = new ImageGroup();
                group.setDirName(dirName);
                group.setDirPath(dirPath);
                // indexOf relies on ImageGroup.equals, which matches dirName and dirPath.
                int idx = groups.indexOf(group);
                // Example: a/1.jpg, b/2.jpg, a/3.jpg gives groups a[1.jpg, 3.jpg] and b[2.jpg].
                if (idx >= 0) {
                    groups.get(idx).addImage(path);
                } else {
                    group.addImage(path);
                    groups.add(group);
                }
            }
        } catch (Exception e) {
            // The finally block still closes the cursor before false is returned.
            ErrorLogger.logError(e);
            return false;
        } finally {
            // The null check covers a query that failed before a cursor existed.
            if (imageCursor != null) {
                if (!imageCursor.isClosed()) {
                    imageCursor.close();
                }
            }
        }
        // Directories that must be hidden. Example: if /sdcard/x holds .nomedia, group x is
        // removed below.
        ArrayList<String> ignoreDirPaths = new ArrayList<String>();
        for (String path : paths) {
            if (containsNoMedia(path)) {
                if (!ignoreDirPaths.contains(path)) {
                    ignoreDirPaths.add(path);
                }

            }
        }
        if (!ignoreDirPaths.isEmpty()) {
            ArrayList<ImageGroup> ignoreGroups = new ArrayList<ImageGroup>();
            for (ImageGroup group : groups) {
                String dirPath = group.getDirPath();
                if (!TextUtils.isEmpty(dirPath)) {
                    // Matching is by dirPath alone, so an ignored path removes its group whatever
                    // its name.
                    if (ignoreDirPaths.contains(dirPath)) {
                        ignoreGroups.add(group);
                    }
                }
            }
            if (!ignoreGroups.isEmpty()) {
                // removeAll matches through ImageGroup.equals, that is, by name and path.
                groups.removeAll(ignoreGroups);
            }
        }
        return true;
    }
}

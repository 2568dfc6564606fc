/*
 * Persists Serializable objects as files with Java object streams. load and save resolve a file
 * name inside getCacheDir, which creates the directory on first use, and hand off to loadFromPath
 * and saveToPath, which take absolute paths. Failures are printed and reported as null from loads
 * and false from saves rather than thrown, so a missing file, an empty path and an unreadable file
 * look the same to callers.
 */
package com.calnenix.yeju.util;

import android.text.TextUtils;

import com.calnenix.yeju.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 对象序列化操作，缓存到本地
 */
public final class FileCache {

    /**
     * Directory under /data/data named after the package that holds R; AppSettings points it at
     * the application's own data directory (the same path on a device).
     */
    public static String cacheDir = "/data/data/" + R.class.getPackage().getName();

    public static Serializable load(String filename) {
        File file = new File(getCacheDir(), filename);
        return loadFromPath(file.getAbsolutePath());
    }

    public static boolean save(String filename, Serializable obj) {
        File file = new File(getCacheDir(), filename);
        return saveToPath(file.getAbsolutePath(), obj);
    }

    /**
     * 可直接用于保存使用绝对地址，而不是相对地址的文件；obj为null时删除文件
     */
    public static boolean saveToPath(String path, Serializable obj) {
        // An empty or null path does nothing and reports false.
        if(!TextUtils.isEmpty(path)) {
            ObjectOutputStream out = null;
            try {
                File file = new File(path);
                if(obj != null) {
                    out = new ObjectOutputStream(new FileOutputStream(file));
                    // writeObject serializes the whole object graph, so every object reachable
                    // from obj must also be Serializable or the save fails and returns false.
                    out.writeObject(obj);
                } else {
                    // Passing null deletes the file; this branch returns true without checking the
                    // delete result.
                    file.delete();
                }
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            } finally {
                try {
                    // out is null on the delete branch or when opening the stream failed, so only
                    // an opened stream is closed.
                    if (out != null) {
                        out.close();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            return false;
        }
    }

    public static String getCacheDir() {
        File file = new File(cacheDir);
        if(!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }


    public static Serializable loadFromPath(String path) {
        if(!TextUtils.isEmpty(path)) {
            ObjectInputStream in = null;
            Serializable result = null;
            try {
                File file = new File(path);
                // A missing file is not an error: result simply stays null.
                if(file.exists()) {
                    in = new ObjectInputStream(new FileInputStream(file));
                    result = (Serializable)in.readObject();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return result;
        }

        return null;
    }
}

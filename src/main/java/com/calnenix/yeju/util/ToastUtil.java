/*
 * Shows a short toast, and returns without showing anything when the context is null or the text
 * is null or empty.
 */
package com.calnenix.yeju.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 提示工具，空文本不提示
 */
public class ToastUtil {

    public static void show(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

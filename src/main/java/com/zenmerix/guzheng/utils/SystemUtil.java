/*
 * Writes debug-level log lines under one fixed tag.
 */
package com.zenmerix.guzheng.utils;

import android.util.Log;

public class SystemUtil {
    private static final String TAG = "guzheng";

    //调试日志
    public static void print(String text) {
        Log.d(TAG, text);
    }
}

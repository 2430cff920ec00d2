/*
 * Answers runtime permission checks for the given context, with a shortcut for microphone access.
 * The check is true only when the grant state equals PERMISSION_GRANTED.
 */
package com.zenmerix.guzheng.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class CheckAudioPermission {

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    //是否有录音权限
    public static boolean checkRecordPermission(Context context) {
        return checkPermission(context, Manifest.permission.RECORD_AUDIO);
    }
}

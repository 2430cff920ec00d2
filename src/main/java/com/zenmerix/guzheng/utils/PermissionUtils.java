/*
 * Requests microphone access through a statically held activity. The constructor must run first,
 * because needPermission uses whichever activity was stored last.
 */
package com.zenmerix.guzheng.utils;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * 申请录音权限，结果回到activity的onRequestPermissionsResult
 */
public class PermissionUtils {
    /**
     * Shared by every instance; each construction replaces it.
     */
    private static Activity mActivity;

    public PermissionUtils(Activity activity) {
        mActivity = activity;
    }

    public static void needPermission(int requestCode) {
        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.RECORD_AUDIO}, requestCode);
    }
}

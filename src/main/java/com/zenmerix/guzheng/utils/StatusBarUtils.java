/*
 * Fluent helper: with wraps an activity, and init sets that activity's status bar to the bg colour
 * resource, passing true for the light-bar flag.
 */
package com.zenmerix.guzheng.utils;

import android.app.Activity;

import com.githang.statusbar.StatusBarCompat;
import com.zenmerix.guzheng.R;

/**
 * 状态栏设为页面底色，深色图标
 */
public class StatusBarUtils {
    private Activity activity;

    private StatusBarUtils(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarUtils with(Activity activity) {
        return new StatusBarUtils(activity);
    }

    public void init() {
        StatusBarCompat.setStatusBarColor(activity, activity.getResources().getColor(R.color.bg), true);
    }
}

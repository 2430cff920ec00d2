/*
 * Opens the system app-details screen, addressed by a package: URI built from the activity's
 * package name.
 */
package com.zenmerix.guzheng.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class SettingUtil {

    /**
     * 打开本应用在系统设置中的详情页，用户可在那里开启权限
     */
    public static void GoToSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}

/*
 * Reports whether an active network is connected, reading the connectivity service through the
 * application context.
 */
package com.zenmerix.guzheng.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenmerix.guzheng.manager.BaseApplication;

public class NetWorkUtils {

    //是否有可用网络
    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both give false instead of throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

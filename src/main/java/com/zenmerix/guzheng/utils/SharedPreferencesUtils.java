/*
 * Thin string and boolean accessors over one private preferences file, which each call reopens by
 * name through the given context.
 */
package com.zenmerix.guzheng.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "guzheng";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveStringData(Context context, String key, String value) {
        // apply writes to disk asynchronously but updates the in-memory values at once, so an
        // immediate read already sees the new value.
        getSp(context).edit().putString(key, value).apply();
    }

    public static String getStringData(Context context, String key, String defValue) {
        // The default comes back whenever the key has never been saved.
        return getSp(context).getString(key, defValue);
    }

    public static void saveBooleanData(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanData(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }
}

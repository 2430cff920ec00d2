/*
 * Reads display metrics to get the screen size in pixels and to convert dp to px.
 */
package com.zenmerix.guzheng.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.zenmerix.guzheng.manager.BaseApplication;

public class ScreenSizeUtils {

    /**
     * @return 屏幕宽高（像素）{宽, 高}
     */
    public static int[] getScreenSize() {
        DisplayMetrics dm = BaseApplication.getContext().getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5, so
        // 28 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

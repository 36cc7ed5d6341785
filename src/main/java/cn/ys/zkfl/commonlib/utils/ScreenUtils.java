/*
 * Screen measurements in pixels; the status bar height is looked up by the platform's dimen name
 * and is 0 when that resource is not found.
 */
package cn.ys.zkfl.commonlib.utils;

import android.content.Context;

public class ScreenUtils {
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

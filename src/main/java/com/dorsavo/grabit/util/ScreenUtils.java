/*
 * Returns the current display height in pixels, used for fixed-height dialogs.
 */
package com.dorsavo.grabit.util;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

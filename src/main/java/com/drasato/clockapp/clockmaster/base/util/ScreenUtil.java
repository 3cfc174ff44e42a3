/*
 * Reads the screen width in pixels from the context's display metrics; getScreenWidth returns that
 * same value unchanged.
 */
package com.drasato.clockapp.clockmaster.base.util;

import android.content.Context;

public class ScreenUtil {

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return getScreenWidthPixels(context);
    }
}

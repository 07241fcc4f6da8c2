/*
 * Version-guarded entry points for display type checks: below Jelly Bean MR1 both return false
 * without touching DisplayManager, and otherwise they delegate to DisplayTypeChecker.
 */
package com.belrobex.dixim.android.util;

import android.content.Context;
import android.os.Build;
import android.view.Display;

public class DisplayUtils {
    /**
     * Compared with the value that the display's getType returns.
     */
    public static final int DISPLAY_TYPE_WIFI = 3;
    public static final int DISPLAY_TYPE_VIRTUAL = 5;

    private static final String TAG = "CheckDisplay";

    public static boolean hasDisplayType(Context context, int displayType) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return false;
        }

        return DisplayTypeChecker.hasDisplayType(context, displayType);
    }

    public static boolean isDisplayType(Display display, int displayType){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return false;
        }

        return DisplayTypeChecker.isDisplayType(display, displayType);
    }
}

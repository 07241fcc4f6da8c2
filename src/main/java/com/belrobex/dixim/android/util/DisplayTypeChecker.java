/*
 * Checks display types by calling Display.getType through reflection. hasDisplayType scans each
 * display from DisplayManager and stops at the first whose type equals the requested value. Any
 * reflection failure is logged and counts as no match.
 */
package com.belrobex.dixim.android.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.util.Log;
import android.view.Display;

import java.lang.reflect.Method;

class DisplayTypeChecker {
    private DisplayTypeChecker() {
    }

    /**
     * A null context yields false. DisplayUtils calls this only on Jelly Bean MR1 or later.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean hasDisplayType(Context context, int displayType) {
        if(context != null){
            DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            for (Display display : dm.getDisplays()) {
                if(isDisplayType(display, displayType)){
                    return true;
                }
            }
        }

        return false;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isDisplayType(Display display, int displayType) {
        Method method;
        try {
            // Null parameter types select the no-argument getType, and if the lookup fails the
            // display is treated as not matching.
            method = display.getClass().getMethod("getType", (Class<?>[])null);
        } catch (Exception e) {
            Log.e("CheckDisplay", "Can,t get display Type.");
            e.printStackTrace();
            return false;
        }

        if(method != null){
            try {
                int type = (Integer) method.invoke(display, (Object[])null);
                if(type == displayType){
                    return true;
                }
            } catch (Exception e) {
                Log.e("CheckDisplay", "Can,t invoke display Type.");
                e.printStackTrace();
                return false;
            }
        }

        return false;
    }
}

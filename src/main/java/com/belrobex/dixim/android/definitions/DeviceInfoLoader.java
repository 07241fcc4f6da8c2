/*
 * Reports whether device-specific features are enabled, computing the answer on the first
 * isEnabled call and caching it in two static flags for later calls. It also holds two helpers:
 * one loads a product ID by reflection from a jar under /system/framework through a
 * DexClassLoader, and the other reads the app's debuggable flag from the PackageManager.
 */
package com.belrobex.dixim.android.definitions;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DeviceInfoLoader {
    static private final String devicePackage = "com.belrobex.dixim.android.device";
    static private final String deviceJarPath = "/system/framework/" + devicePackage + ".jar";
    static private final String productIdMethodName = "getProductID";
    static private final String deviceInfoClassName = devicePackage + ".DeviceInfo";

    /**
     * initialized becomes true on the first isEnabled call and supported then holds its answer, so
     * later calls return supported without calling isSupportedDevice again.
     */
    static private boolean initialized = false;
    static private boolean supported = false;

    public static boolean isEnabled(Context context) {
        boolean ret = false;
        if (initialized) {
            ret = supported;

        } else {
            initialized = true;
            supported = isSupportedDevice(context);
            ret = supported;
        }

        return ret;
    }

    private static boolean isSupportedDevice(Context context) {
        return true;
    }

    /**
     * Returns the String from the static no-argument getProductID of the DeviceInfo class in the
     * device jar. Any of the caught reflection exceptions leaves ret null, so null is returned.
     * Optimized dex output goes in the app-private "dex" directory from getDir.
     */
    private static String loadProductId(Context context) {
        String ret = null;

        try {
            File dexOutputDir = context.getDir("dex", Context.MODE_PRIVATE);
            DexClassLoader dexLoader = new DexClassLoader(deviceJarPath, dexOutputDir.getAbsolutePath(), null,
                    ClassLoader.getSystemClassLoader());
            Class<?> clazz = dexLoader.loadClass(deviceInfoClassName);
            // Null parameter types and null arguments select and call a no-argument method, and
            // the null receiver in invoke requires that method to be static.
            Method method = clazz.getMethod(productIdMethodName, (Class[]) null);
            ret = (String) method.invoke(null, (Object[]) null);

        } catch (SecurityException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        } catch (ClassNotFoundException e) {
        }

        return ret;
    }

    /**
     * Returns true only when the app's own ApplicationInfo has FLAG_DEBUGGABLE set, and false when
     * the package lookup throws NameNotFoundException.
     */
    private static boolean isDebuggable(Context context) {
        boolean ret = false;

        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai = new ApplicationInfo();

        try {
            ai = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return ret;
        }

        ret = (0 != (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE));

        return ret;
    }
}

/*
 * Provides fixed switches and package names for the DMS side, a device-security check, and
 * directory lists drawn from StorageDirectoryManager. getSecureDirs and getMainDirs build a
 * DirSelection once and keep it in a static field. showDirSettingDialog reinitialises the storage
 * roots and clears both caches, so the next call rebuilds them. All directory methods are
 * synchronized on the class, so cache fills and resets never interleave. getSyncDirs also drops
 * writable roots that lie inside another listed root.
 */
package com.belrobex.dixim.android.dms.support;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.belrobex.dixim.android.dms.R;
import com.belrobex.dixim.android.dms.StorageDirectoryManager;
import com.belrobex.dixim.android.dms.DirSelection;
import com.belrobex.dixim.android.dms.SyncDir;
import com.belrobex.dixim.android.util.DirectoryLayout;
import com.belrobex.dixim.android.util.customize.StorageLocations;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DmsUtils {

    public static final String hiddenDirName = ".DiXiMServerFujitsu";
    private static final String secureContentsPath = "DiXiM Server/.SecureContents";

    private static final String dmpPackageId = "com.belrobex.dixim.android.dmp.fujitsu.q5";
    public static final boolean secureDirEnabled = true;
    public static final boolean storageCheckEnabled = true;

    public static final boolean dtcpEnabled = true;

    public static final String deviceModelName = "fujitsu.q5";

    public static final String preferencesName = "com.belrobex.dixim.android.dms.fujitsu.q5_preferences";
    public static final String dmpPackageName = "com.belrobex.dixim.android.dmp.fujitsu.q5";
    public static final String didlViewerClassName = "com.belrobex.dixim.android.dmp.DidlObjectViewer";
    public static final String dmpAppPackageName = "com.belrobex.dixim.android.dmp.fujitsu.q5";
    public static final String activationClassName = "com.belrobex.dixim.android.activation.ActivationActivity";

    public static final boolean wifiDirectEnabled = true;

    public static final boolean fileSharingEnabled = true;

    public static final int cacheTimeoutSeconds = 60;

    public static final boolean sdCardEnabled = true;
    public static final boolean legacyModeEnabled = false;
    public static final boolean testModeEnabled = false;

    private static DirSelection secureDirsCache = null;
    private static DirSelection mainDirsCache = null;

    /**
     * The result starts as true and stays true when the SIM state is unknown or absent. For any
     * other SIM state it is true only if the keyguard reports a secure lock. So a ready SIM with
     * no secure lock gives false, and a missing SIM always gives true.
     */
    public static boolean isDeviceSecured(Context context) {

        boolean isRestrict = true;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        switch (tm.getSimState()) {
            case TelephonyManager.SIM_STATE_UNKNOWN:
            case TelephonyManager.SIM_STATE_ABSENT:
                break;
            default:
                isRestrict = false;
        }

        if (!isRestrict) {
            KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // If no KeyguardManager is returned, the result stays false.
            if (null != keyguard) {
                Log.i("securityLockIsEnabled", "isKeyguardSecure " + keyguard.isKeyguardSecure());
                if (keyguard.isKeyguardSecure()) {
                    isRestrict = true;
                }
            }
        }

        return isRestrict;
    }

    public static boolean isSupported() {
        return true;
    }

    /**
     * Calling this clears both DirSelection caches, so getSecureDirs and getMainDirs rebuild from
     * the newly initialised roots.
     */
    public static synchronized void showDirSettingDialog(Context context, StorageDirectoryManager storageManager, ArrayList dirList) {
        StorageLocations.initStorageRoots(
                context,
                dirList,
                dmpPackageName,
                context.getString(R.string.upload_dir_setting_caption_memory),
                context.getString(R.string.upload_dir_setting_caption_sdcard));
        secureDirsCache = null;
        mainDirsCache = null;
    }

    /**
     * Returns absolute paths in device order. First come the temp dirs of writable devices that
     * StorageLocations reports available. Then come the secure-contents dirs under each device
     * root that exist, are available and are not already listed.
     */
    public static synchronized ArrayList getAvailableDirs(Context context) {

        ArrayList dirList = new ArrayList();
        StorageDirectoryManager storageManager = StorageDirectoryManager.getInstance(context);

        for (int dirIndex = 0; dirIndex < storageManager.getDeviceCount(); dirIndex++) {
            DirectoryLayout directoryLayout = storageManager.getDevice(dirIndex);
            if (directoryLayout.isRootWritable()) {
                String rootPath = directoryLayout.getTempDir().getAbsolutePath();
                if (StorageLocations.isStorageAvailable(new File(rootPath))) {
                    dirList.add(rootPath);
                }
            }
        }
        if (secureDirEnabled) {
            for (int dirIndex = 0; dirIndex < storageManager.getDeviceCount(); dirIndex++) {
                File secureContentsDir = new File(storageManager.getDevice(dirIndex).getRootDir(), secureContentsPath);
                // The contains check compares path strings, so a secure dir is skipped only when
                // its absolute path exactly equals one already collected.
                if (secureContentsDir.exists() && !dirList.contains(secureContentsDir.getAbsolutePath())) {
                    if (StorageLocations.isStorageAvailable(secureContentsDir)) {
                        dirList.add(secureContentsDir.getAbsolutePath());
                    }
                }
            }
        }

        return dirList;
    }

    /**
     * Built once per cache reset, with three parallel lists holding one entry per device in device
     * order. Each path is the device's temp dir.
     */
    public static synchronized DirSelection getSecureDirs(Context context) {
        if (secureDirsCache == null) {
            ArrayList directoryLayoutList = new ArrayList();
            ArrayList rootPathList = new ArrayList();
            ArrayList deviceNameList = new ArrayList();

            StorageDirectoryManager storageManager = StorageDirectoryManager.getInstance(context);
            for (int index = 0; index < storageManager.getDeviceCount(); index++) {
                directoryLayoutList.add(storageManager.getDevice(index));
                File secureDir = storageManager.getDevice(index).getTempDir();
                // The temp dir is created if missing before its path is recorded.
                secureDir.mkdirs();
                rootPathList.add(secureDir.getAbsolutePath());
                deviceNameList.add(storageManager.getDevice(index).getName());
            }

            secureDirsCache = new DirSelection(directoryLayoutList, rootPathList, deviceNameList);
        }

        return secureDirsCache;
    }


    /**
     * Works like getSecureDirs, but each path is the device's thumbnail dir, and the result is
     * cached separately in mainDirsCache.
     */
    public static synchronized DirSelection getMainDirs(Context context) {
        if (mainDirsCache == null) {
            ArrayList directoryLayoutList = new ArrayList();
            ArrayList rootPathList = new ArrayList();
            ArrayList deviceNameList = new ArrayList();

            StorageDirectoryManager storageManager = StorageDirectoryManager.getInstance(context);
            for (int index = 0; index < storageManager.getDeviceCount(); index++) {
                directoryLayoutList.add(storageManager.getDevice(index));
                File mainDir = storageManager.getDevice(index).getThumbnailDir();
                mainDir.mkdirs();
                rootPathList.add(mainDir.getAbsolutePath());

                deviceNameList.add(storageManager.getDevice(index).getName());
            }

            mainDirsCache = new DirSelection(directoryLayoutList, rootPathList, deviceNameList);
        }

        return mainDirsCache;
    }

    /**
     * Returns one SyncDir per writable root that is not nested inside another writable root. Each
     * is named after the device found for that root and has a path ending in a separator.
     */
    public static synchronized List getSyncDirs(Context context) {
        List dirList = new ArrayList();
        StorageDirectoryManager storageManager = StorageDirectoryManager.getInstance(context);
        List rootPathList = new ArrayList();

        for (int dirIndex = 0; dirIndex < storageManager.getDeviceCount(); dirIndex++) {
            DirectoryLayout directoryLayout = storageManager.getDevice(dirIndex);
            if (directoryLayout.isRootWritable()) {
                rootPathList.add(directoryLayout.getRootPath());
            }
        }

        // Sort so that parent paths come before their children
        Collections.sort(rootPathList);

        for (Iterator iterator = rootPathList.iterator(); iterator.hasNext(); ) {
            String rootPath = (String) iterator.next();
            boolean added = false;

            for (Iterator childDirIt = dirList.iterator(); childDirIt.hasNext(); ) {
                SyncDir parentDir = (SyncDir) childDirIt.next();
                // A root whose path lies within an already-listed path is not added again. Example:
                // "/storage/a/b" is skipped after "/storage/a".
                String parentPath = parentDir.getFile().toString();
                // The trailing separator keeps sibling names apart: "/storage/ab/" does not start
                // with "/storage/a/", so "/storage/ab" is not treated as a child.
                if (!parentPath.endsWith(File.separator)) {
                    parentPath = parentPath + File.separator;
                }
                // rootPath also gets a separator so that an identical path matches as well:
                // "/storage/a/" starts with "/storage/a/".
                if ((rootPath + File.separator).startsWith(parentPath)) {
                    added = true;
                    break;
                }
            }

            if (!added) {
                // The stored path is the device's root path plus a separator, for example
                // "/storage/a/".
                dirList.add(new SyncDir(storageManager.findDeviceByPath(rootPath).getName(), storageManager.findDeviceByPath(rootPath).getRootPath() + File.separator));
            }
        }

        return dirList;
    }

    /**
     * Returns false only when Build.DEVICE equals one of the three listed codes; every other
     * device passes.
     */
    public static boolean isSupportedDevice() {
        return !((Build.DEVICE.equals("SOL21")) || (Build.DEVICE.equals("SCL21")) || (Build.DEVICE.equals("KYY22")));
    }
}

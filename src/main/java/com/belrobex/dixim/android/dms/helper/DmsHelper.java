/*
 * Loads the native DMS library and its iconv and exif dependencies, then exposes the native
 * functions as methods for lifecycle, sharing, upload directories, names and access control. A
 * DmsHelper must be constructed before any native method is called, because the constructor is
 * what loads the libraries. One static event listener and one static Wi-Fi Direct checker are
 * shared by all instances. The static bridge methods read them under the class lock and do
 * nothing, or answer false, when none is set. Allow and deny lists arrive as flat lists and are
 * turned into DirectoryEntry objects.
 */
package com.belrobex.dixim.android.dms.helper;

import android.content.Context;

import com.belrobex.dixim.android.definitions.DeveloperOptionDefinitions.Option;
import com.belrobex.dixim.android.dms.DirectoryEntry;
import com.belrobex.dixim.android.dms.DmsSettingsHelper;
import com.belrobex.dixim.android.dms.support.DmsNativeLibrary;
import com.belrobex.dixim.android.util.DeveloperOptions;
import com.belrobex.dixim.android.util.customize.StorageLocations;

import java.io.File;
import java.util.ArrayList;

public class DmsHelper {

    public static final String iconvLibName = "libiconv.so.2";
    public static final String exifLibName = "libexif.so.12";

    private static DmsEventListener eventListener;
    private static WifiDirectChecker wifiChecker;
    private static Context appContext;

    public DmsHelper(final Context context, final String libdir) {
        // Both dependencies are loaded by absolute path before the JNI library, so they are
        // already in the process when it loads. libdir must therefore end with a separator:
        // "/x/lib/" gives "/x/lib/libiconv.so.2".
        System.load(libdir + iconvLibName);
        System.load(libdir + exifLibName);
        System.loadLibrary(DmsNativeLibrary.libraryName);
        // With the NATIVE developer option on, native logging is set to level 4. Otherwise
        // setLogLevel is not called here.
        if (DeveloperOptions.isEnabled(Option.NATIVE)) {
            DmsHelper.setLogLevel(4);
        }
        // appContext is static, so the context of the most recently constructed instance is the
        // one getMacAddress uses.
        appContext = context;
        // This is itself native, so it can only run after the libraries above are loaded.
        setAndroidLogHandler();

    }

    public static native boolean setAndroidLogHandler();

    /**
     * Entries from the allow list get isAccept true, and entries from getDenyList get false.
     */
    public static ArrayList getAllowList() {
        return parseEntries(acGetAllowList(), true);
    }

    public static ArrayList getDenyList() {
        return parseEntries(acGetDenyList(), false);
    }

    /**
     * Reads the list as consecutive (uuid, user, device) string triples, so six elements give two
     * DirectoryEntry objects. A null native list returns null, and an empty one returns an empty
     * list. A size that is not a multiple of three throws IndexOutOfBoundsException on the last
     * partial triple.
     */
    private static ArrayList parseEntries(ArrayList entries, boolean isAccept) {
        ArrayList dirList = null;

        if (entries != null) {
            dirList = new ArrayList();

            int elementCount = entries.size();
            for (int index = 0; index < elementCount; index = index + 3) {
                String uuid = (String) entries.get(index);
                String user = (String) entries.get(index + 1);
                String device = (String) entries.get(index + 2);

                // Empty user or device strings are stored as null, so callers see null rather than
                // "".
                if (user.length() == 0) {
                    user = null;
                }
                if (device.length() == 0) {
                    device = null;
                }

                dirList.add(new DirectoryEntry(uuid, user, device, isAccept));
            }
        }

        return dirList;
    }

    public native void free();

    public native int init(Context context,
                           String dlnaSqlite, String usbSqlite, int wepCheck);

    public native int start(ArrayList shareDirs);

    public native void stop();

    public static native int isDeviceKeyNotFound();

    public static native int syncDtcpContents();

    public static native String getFriendlyName();

    public static native int setSecureUploadDir(String secureDir);

    public static native int setNonSecureUploadDir(String mainDir);

    public static native ArrayList getSyncDirList();

    public static native int applySyncDirList();

    public static native String getDeviceDescriptionUrl();

    public static native String getPrivateDataHome();

    public static native int share(String shareDir);

    public static native int unshare(String shareDir);

    public static native String getUdn();

    public static native void setLogLevel(int level);

    public static native void invalidateWepCheck(boolean valid);

    /**
     * Runs under the class lock, like setEventListener, so the listener cannot be swapped during
     * the call. Nothing happens when no listener is set.
     */
    protected static synchronized void preTransportEventListener(String arg1,
                                                                 String arg2, String arg3) {
        if (eventListener != null) {
            eventListener.onPreTransport(arg1, arg2, arg3);
        }
    }

    protected static synchronized void postTransportEventListener(String arg1,
                                                                  String arg2, String arg3, String arg4, int result) {
        if (eventListener != null) {
            // Any nonzero native result becomes true, so both 1 and -1 give true.
            eventListener.onPostTransport(arg1, arg2, arg3, arg4, (result != 0));
        }
    }

    /**
     * The single argument is passed on as the uuid parameter of onCdsUserRequest.
     */
    private static synchronized void cdsUserRequestListener(String userName) {
        if (eventListener != null) {
            eventListener.onCdsUserRequest(userName);
        }
    }

    public static synchronized void setEventListener(DmsEventListener listener) {
        eventListener = listener;
    }

    public static native int setFriendlyName(String friendlyName);

    /* Access Control API */
    public static native int acGetPermissionsUpdateId();

    public static native String acGetDefaultPermission();

    public static native int acSetDefaultPermission(String defaultValue);

    public static native int acSetPermission(String permission, String uuid);

    public static native int acRemoveEntry(String uuid);

    public static synchronized void setWifiDirectChecker(WifiDirectChecker checker) {
        wifiChecker = checker;
    }

    /**
     * Without a checker, every address is reported as not Wi-Fi Direct.
     */
    private static synchronized boolean isWifiDirect(String ipAddress) {
        return wifiChecker == null ? false : wifiChecker.isWifiDirectDevice(ipAddress);
    }

    /**
     * Returns DmsSettingsHelper's DMS path for the static context set by the last constructor
     * call.
     */
    private String getMacAddress() {
        return DmsSettingsHelper.getDmsPath(appContext);
    }

    /**
     * Reports whether StorageLocations considers the storage holding dir available.
     */
    private static boolean isMountedDirForNative(String dir) {
        return StorageLocations.isStorageAvailable(new File(dir));
    }

    private static native ArrayList acGetAllowList();

    private static native ArrayList acGetDenyList();
}

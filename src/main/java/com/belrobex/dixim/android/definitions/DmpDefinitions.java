/*
 * Names for the player component: its package, intent actions, activity and service class names,
 * and the app folder on external storage.
 */
package com.belrobex.dixim.android.definitions;

import android.os.Environment;

import java.io.File;

public class DmpDefinitions {

    /**
     * The qualified reference lets this refer to a field declared further down. Both are
     * compile-time constants, so the value is folded at compile time and never read as null.
     */
    public static final String DMP_MAIN_PACKAGE = DmpDefinitions.DMP_PACKAGE_PRIVATE
            + ".fujitsu.q5";

    /**
     * Not a compile-time constant. It is evaluated once, at class initialization, from the
     * external storage directory at that moment, and ends with a separator so names can be
     * appended directly.
     */
    public static final String EXTERNAL_DIR_PATH = Environment.getExternalStorageDirectory()
            + File.separator + "oldDiXiM_fujitsu.q5" + File.separator;

    /**
     * Each action is the main package name followed by ".ACTION." and the action name.
     */
    public static final String PAUSE_ACTION = DMP_MAIN_PACKAGE
            + ".ACTION.pause";

    public static final String LOCAL_PLAYER_ACTIVITY = "com.belrobex.dixim.android.dmp.LocalPlayerTranslucentActivity";

    public static final String RELAY_ACTIVITY = "com.belrobex.dixim.android.dmp.RelayActivity";

    public static final String DIDL_OBJECT_VIEWER_ACTIVITY = "com.belrobex.dixim.android.dmp.DidlObjectViewer";

    public static final String DMP_SERVICE = "com.belrobex.dixim.android.dmp.DmpService";

    public static final String BOOTUP_SPLASH_ACTIVITY = "com.belrobex.dixim.android.dmp.BootupSplashActivity";

    public static final String UPDATE_UPLOAD_ACTION = DMP_MAIN_PACKAGE
            + ".ACTION.updateUpload";

    public static final String UPDATE_DOWNLOAD_ACTION = DMP_MAIN_PACKAGE
            + ".ACTION.updateDownload";

    public static final String DMP_APP_PACKAGE = DMP_MAIN_PACKAGE;

    public static final String UPDATE_SECURE_DOWNLOAD_ACTION = DMP_MAIN_PACKAGE
            + ".ACTION.updateSecureDownload";

    public static final String DOWNLOAD_PROGRESS_ACTIVITY = "com.belrobex.dixim.android.dmp.DownloadProgressActivity";

    public static final String UPLOAD_PROGRESS_ACTIVITY = "com.belrobex.dixim.android.dmp.UploadProgressActivity";

    public static final String SECURE_DOWNLOAD_PROGRESS_ACTIVITY = "com.belrobex.dixim.android.dmp.SecureDownloadProgressActivity";

    public static final String DOWNLOAD_SERVICE = "com.belrobex.dixim.android.dmp.DownloadService";

    public static final String UPLOAD_SERVICE = "com.belrobex.dixim.android.dmp.UploadService";

    private static final String DMP_PACKAGE_PRIVATE = "com.belrobex.dixim.android.dmp";

    public static final String NOTE_APK_LIST_ACTIVITY = "com.belrobex.dixim.android.dmp.NoteApkListToUpdateActivity";

    private static final String DMP_PACKAGE_PRIVATE_2 = "com.belrobex.dixim.android.dmp";

}

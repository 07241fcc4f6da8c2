/*
 * Names for the server component, its state-change broadcasts, and the marker files for a finished
 * settings backup or restore under the app's external folder.
 */
package com.belrobex.dixim.android.definitions;

import java.io.File;

public class DmsDefinitions {
	/**
	 * DMS_PACKAGE_PREFIX is declared further down, but the qualified reference is legal and is
	 * folded at compile time because that field is a constant.
	 */
	public static final String DMS_ACTIVITY = DmsDefinitions.DMS_PACKAGE_PREFIX
	        + ".DmsActivity";
	public static final String DMS_SHELVED_ACTIVITY = DmsDefinitions.DMS_PACKAGE_PREFIX
            + ".DmsShelvedActivity";
	
	public static final String DMS_PACKAGE = DmsDefinitions.DMS_PACKAGE_PREFIX
	        + ".fujitsu.q5";

	public static final String DMS_SERVICE = DmsDefinitions.DMS_PACKAGE_PREFIX
	        + ".DmsService";
	
	public static final String DMS_PACKAGE_2 = DmsDefinitions.DMS_PACKAGE;
	
	/**
	 * Both actions extend the service class name with a suffix and ".action." plus the event name.
	 */
	public static final String STATE_CHANGED_ACTION = DMS_SERVICE
            + ".fujitsu.q5.action.STATE_CHANGED";
    public static final String SUSPEND_CONTROL_SETTING_CHANGED_ACTION = DMS_SERVICE
            + ".fujitsu.q5.action.SUSPEND_CONTROL_SETTING_CHANGED";

    public static final String IS_AUTOSTART_ENABLED_KEY = "isAutostartEnabled";

    private static final String DMP_PACKAGE_PREFIX = "com.belrobex.dixim.android.dmp";
	private static final String DMS_PACKAGE_PREFIX = "com.belrobex.dixim.android.dms";
    public static final String BACKUP_DMS_SETTING_DEST_DIR_KEY = "backupDMSSettingDestDir";
	public static final String DMS_DIR_NAME = "DMS";
    /**
     * Not a constant: it is built at class initialization from DmpDefinitions.EXTERNAL_DIR_PATH,
     * so first use initializes DmpDefinitions. The marker paths below append their file names to
     * it.
     */
    public static final String DMS_DIR_PATH = DmpDefinitions.EXTERNAL_DIR_PATH
            + DmsDefinitions.DMS_DIR_NAME + File.separator;
	public static final String BACKUP_FINISHED_PATH = DmsDefinitions.DMS_DIR_PATH
            + "FINISH_BACKUP";
    public static final String RESTORE_FINISHED_PATH = DmsDefinitions.DMS_DIR_PATH
            + "FINISH_RESTORE";
    /**
     * These action strings equal the marker file names used in the paths above.
     */
    public static final String FINISH_BACKUP_ACTION = "FINISH_BACKUP";
    public static final String FINISH_RESTORE_ACTION = "FINISH_RESTORE";
	
	public static final String DMP_PACKAGE_PREFIX_3 = DmpDefinitions.DMP_APP_PACKAGE;
}

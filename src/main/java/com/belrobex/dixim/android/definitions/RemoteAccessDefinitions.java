/*
 * Gathers names used for remote access: service and activity class names, variant package names, a
 * backup key, and marker file paths derived from DmpDefinitions.EXTERNAL_DIR_PATH. Each path is
 * built from that external directory, then RemoteAccess and a separator, then the marker file
 * name.
 */
package com.belrobex.dixim.android.definitions;

import java.io.File;

public class RemoteAccessDefinitions {

    public static final String remoteAccessServiceName = "com.belrobex.dixim.android.remoteaccess.RemoteAccessService";
    public static final String localRegistrationServiceName = "com.belrobex.dixim.android.remoteaccess.LocalRegistrationService";

    public static final String remoteAccessVariantPackage = "com.belrobex.dixim.android.remoteaccess.fujitsu.q5";
    public static final String dmpVariantPackage = "com.belrobex.dixim.android.dmp.fujitsu.q5";
    /**
     * Built from dmpVariantPackage, so it holds the same string as
     * RemoteAccessAuthority.remoteAccessProviderName while both packages agree.
     */
    public static final String remoteAccessProviderName = dmpVariantPackage + ".RemoteAccessProvider";

    public static final String dmpAuthorityPackage = dmpVariantPackage;
    public static final String dtcpRegisterServiceName =
            "com.belrobex.dixim.android.remoteaccess.DtcpRemoteAccessRegisterService";

    public static final String remoteAccessShelvedActivityName =
            "com.belrobex.dixim.android.remoteaccess.RemoteAccessShelvedActivity";
            
    public static final String backupDestDirKey = "backupRemoteAccessSettingDestDir";

    public static final String remoteAccessDirName = "RemoteAccess";
    /**
     * EXTERNAL_DIR_PATH is joined without a separator, so it must end in one for RemoteAccess to
     * form its own path segment; the result ends with File.separator so that file names can be
     * appended directly.
     */
    public static final String remoteAccessDirPath =
            DmpDefinitions.EXTERNAL_DIR_PATH + remoteAccessDirName + File.separator;

    public static final String finishBackupAction = "FINISH_BACKUP";
    /**
     * For example, if EXTERNAL_DIR_PATH is "/x/" and the separator is "/", this gives
     * "/x/RemoteAccess/FINISH_BACKUP".
     */
    public static final String finishBackupPath = remoteAccessDirPath + finishBackupAction;
    public static final String finishRestoreAction = "FINISH_RESTORE";
    public static final String finishRestorePath = remoteAccessDirPath + finishRestoreAction;
    public static final String dlparaVersion = "DLPARA/2.0";

    private final static String remoteAccessBasePackage = "com.belrobex.dixim.android.remoteaccess";
    private final static String dmpBasePackage = "com.belrobex.dixim.android.dmp";
}

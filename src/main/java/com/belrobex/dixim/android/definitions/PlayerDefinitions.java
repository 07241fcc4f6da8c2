/*
 * Holds string constants for a player app: package names, MIME prefixes for image, audio and video
 * plus an ogg type, and activity and service class names, with each activity given in a short form
 * and in a full form under the variant package. It also builds settingsUri for the variant
 * package's settings provider.
 */
package com.belrobex.dixim.android.definitions;

import android.net.Uri;

public class PlayerDefinitions {
    public static final String playerPackage = "com.belrobex.dixim.android.player.fujitsu.q5";
    public static final String dmpPackage = "com.belrobex.dixim.android.dmp.fujitsu.q5";
    
    public final static String imageMimePrefix = "image/";
    public final static String imageViewerActivity = "com.belrobex.dixim.android.player.ImageViewerActivity";
    public final static String imageViewerActivityFull = "com.belrobex.dixim.android.player.fujitsu.q5.ImageViewerActivity";
    
    public final static String audioMimePrefix = "audio/";
    /**
     * Kept apart from audioMimePrefix because "application/ogg" does not start with "audio/".
     */
    public final static String oggMimeType = "application/ogg";
    public final static String musicPlayerActivity = "com.belrobex.dixim.android.player.MusicPlayerActivity";
    public final static String musicPlayerActivityFull = "com.belrobex.dixim.android.player.fujitsu.q5.MusicPlayerActivity";
    public final static String musicPlayerService = "com.belrobex.dixim.android.player.MusicPlayerService";
    
    public final static String videoMimePrefix = "video/";
    public final static String videoPlayerActivity = "com.belrobex.dixim.android.player.VideoPlayerActivity";
    public final static String videoPlayerActivityFull = "com.belrobex.dixim.android.player.fujitsu.q5.VideoPlayerActivity";

    public final static String localDmsUdnKey = "localDmsUdn";
    
    private final static String playerPackagePrivate = "com.belrobex.dixim.android.player";
    private final static String playerVariantPackagePrivate = "com.belrobex.dixim.android.player.fujitsu.q5";
    private final static String dmpPackagePrivate = "com.belrobex.dixim.android.dmp";
    private final static String contentScheme = "content://";

    public final static Uri settingsUri = Uri.parse(contentScheme
            + playerVariantPackagePrivate + ".SettingProvider/settings");
}

/*
 * Holds constants for the secure player app: package names, three MIME types, the video player
 * activity name, two option keys derived from that name, and the content URI of its settings
 * provider.
 */
package com.belrobex.dixim.android.definitions;

import android.net.Uri;

public class SecurePlayerDefinitions {
    
    public static final String securePlayerPackage = "com.belrobex.dixim.android.secureplayer.fujitsu.q5";
    public static final String dmpPackage = "com.belrobex.dixim.android.dmp.fujitsu.q5";
    public static final String dtcp1MimeType = "application/x-dtcp1";
    public static final String encryptedMimeType = "application/x-dixim-encrypted";
    public static final String encryptedDataMimeType = "application/x-dixim-encrypted-data";

    public static final String videoPlayerActivity = "com.belrobex.dixim.android.secureplayer.VideoPlayerActivity";
    /**
     * Each option key is the activity class name plus a suffix, for example videoPlayerActivity +
     * ".OPTION_RATING", so renaming the activity constant changes both keys.
     */
    public static final String optionRatingKey = videoPlayerActivity
            + ".OPTION_RATING";
    public static final String optionUserAgentKey = videoPlayerActivity
            + ".OPTION_USER_AGENT";

    private final static String securePlayerBasePackage = "com.belrobex.dixim.android.secureplayer";
    private final static String securePlayerVariantPackage = "com.belrobex.dixim.android.secureplayer.fujitsu.q5";
    private final static String dmpBasePackage = "com.belrobex.dixim.android.dmp";
    private final static String contentScheme = "content://";

    /**
     * The authority is the variant package followed by .SettingProvider and the path is settings,
     * the same shape as PlayerDefinitions.settingsUri under a different package.
     */
    public final static Uri settingsUri = Uri.parse(contentScheme
            + securePlayerVariantPackage + ".SettingProvider/settings");
}

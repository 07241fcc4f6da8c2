/*
 * Builds web page addresses from two private base URLs, a vendor one and a portal one, and public
 * relative paths such as privacyPagePath that carry no host. Getters return the bases, and the
 * three methods that take a path join a base with a fixed path. dmp6BaseUrl chains vendorBaseUrl,
 * "sp/dmp/" and "6/".
 */
package com.belrobex.dixim.android.definitions;

public class WebPageDefinitions {
    private final static String vendorBaseUrl = "http://www.vendor.example/";
    /**
     * Every base ends with a slash and no path starts with one, so plain concatenation leaves
     * exactly one separator between them.
     */
    private final static String vendorNetBaseUrl = vendorBaseUrl + "net/";
    
    private final static String dmpBaseUrl = vendorBaseUrl + "sp/dmp/";
    private final static String dmpVersionPath = "6/";
    private final static String dmp6BaseUrl = dmpBaseUrl + dmpVersionPath;
    public final static String privacyPagePath = "privacy/index.htm";
    public final static String indexPagePath = "index.htm";
    public final static String networkPagePath = "network/index.htm";
    public final static String autoDownloadHowtoPath = "howto/autodl.htm";
    public final static String supportPagePath = "support/index.htm";
    public final static String activatePagePath = "support/activate.htm";
    
    private final static String portalBaseUrl = "http://www.portal.example/";
    public final static String agreementPagePath = "sp/agreement/index.htm";
    public final static String androidHowtoPath = "sp/service/howto_android.htm";
    public final static String serviceBasePath = "sp/service/";
    public final static String listIndexPath = "pro/android/list_index.htm";
    
    final static public String checkPagePath = "sp/support/check_2_android.htm";
    
    public static String getPortalBaseUrl() {
        return portalBaseUrl;
    }

    public static String getVendorBaseUrl() {
        return vendorBaseUrl;
    }
    
    public static String getDmpBaseUrl() {
        return dmpBaseUrl;
    }

    public static String getDmp6BaseUrl() {
        return dmp6BaseUrl;
    }
    
    public static String getVendorNetUrl() {
        return vendorNetBaseUrl;
    }
    
    /**
     * Uses the same literal as supportPagePath under dmp6BaseUrl and appends errorCode as given.
     * For "E1" the result ends in "sp/dmp/6/support/index.htm?error=E1", and a null errorCode
     * gives "?error=null".
     */
    public static String getSupportErrorUrl(String errorCode) {
        return dmp6BaseUrl + "support/index.htm" + "?error=" + errorCode;
    }

    public static String getAgreementUrl() {
        return portalBaseUrl + agreementPagePath;
    }

    public static String getServiceUrl() {
        return portalBaseUrl + serviceBasePath;
    }
}

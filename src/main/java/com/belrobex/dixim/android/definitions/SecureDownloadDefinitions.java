/*
 * Holds the secure downloader's variant package name and its service class name, which lies under
 * the base package and not the variant one.
 */
package com.belrobex.dixim.android.definitions;

public class SecureDownloadDefinitions {

    public static final String secureDownloaderPackage = "com.belrobex.dixim.android.securedownloader.fujitsu.q5";
    public static final String secureDownloadServiceName = "com.belrobex.dixim.android.securedownloader.SecureDownloadService";
    private final static String secureDownloaderBasePackage = "com.belrobex.dixim.android.securedownloader";
}

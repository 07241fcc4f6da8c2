/*
 * Holds the package names of the variant request player app and the variant dmp app, plus the base
 * request player package.
 */
package com.belrobex.dixim.android.definitions;

public class RequestPlayerDefinitions {
    public static final String requestPlayerPackage = "com.belrobex.dixim.android.requestplayer.fujitsu.q5";
    public static final String dmpPackage = "com.belrobex.dixim.android.dmp.fujitsu.q5";

    private final static String requestPlayerBasePackage = "com.belrobex.dixim.android.requestplayer";
}

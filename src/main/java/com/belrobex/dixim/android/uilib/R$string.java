/*
 * Integer identifiers for the UI library's string resources. As compile-time constants they are
 * inlined into callers.
 */
package com.belrobex.dixim.android.uilib;

public final class R$string {
    /**
     * AboutBox
     */
    public static final int about_dialog_title=0x7f080009;
    public static final int dmp_app_name=0x7f080008;
    public static final int product_name=0x7f08000a;
    public static final int remote_register_name=0x7f08000b;
}

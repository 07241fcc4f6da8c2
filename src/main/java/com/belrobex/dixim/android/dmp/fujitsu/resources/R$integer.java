/*
 * Holds three integer-resource ids, each with type byte 0x07 and entries 0 to 2 in declaration
 * order rather than name order.
 */
package com.belrobex.dixim.android.dmp.fujitsu.resources;

public final class R$integer {
    public static final int compatible_version_code_for_lib_ext=0x7f070000;
    public static final int compatible_version_code_for_sdcard=0x7f070001;
    public static final int compatible_version_code_for_conf=0x7f070002;
}

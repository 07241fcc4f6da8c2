/*
 * Holds three integer-resource ids with prefix 0x7f07; the integers themselves are read through
 * Resources.getInteger.
 */
package com.belrobex.dixim.android.player2;

public final class R$integer {
    public static final int compatible_version_code_for_conf=0x7f070002;
    public static final int compatible_version_code_for_lib_ext=0x7f070000;
    public static final int compatible_version_code_for_sdcard=0x7f070001;
}

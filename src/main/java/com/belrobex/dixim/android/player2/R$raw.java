/*
 * Gives each raw resource an int id as a compile-time constant, copied into callers when they are
 * compiled.
 */
package com.belrobex.dixim.android.player2;

public final class R$raw {
    public static final int auto_conf = 2131099648;
    public static final int capability = 2131099649;
    public static final int conf = 2131099650;
    public static final int libexif = 2131099656;
    public static final int libiconv = 2131099657;
    public static final int license = 2131099658;
}

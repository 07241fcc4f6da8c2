/*
 * Gives each XML resource an int id as a compile-time constant. Callers inline the value, so
 * changing it requires recompiling those callers. All values here are distinct.
 */
package com.belrobex.dixim.android.player2;

public final class R$xml {
    public static final int access_control = 2131034112;
    public static final int aribword = 2131034113;
    public static final int auto_stop_preferences = 2131034114;
    public static final int download_dir_setting = 2131034115;
    public static final int download_reservation = 2131034116;
    public static final int preferences = 2131034117;
    public static final int remove_accessed_clients = 2131034118;
    public static final int settings = 2131034119;
    public static final int settings_rating = 2131034120;
    public static final int upload_dir_setting = 2131034121;
}

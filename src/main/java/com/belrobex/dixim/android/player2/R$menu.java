/*
 * Gives each menu resource an int id as a compile-time constant. The value is copied into callers
 * when they compile, so a changed id takes effect only after those callers are rebuilt. The values
 * are distinct, so code comparing menu ids can tell every entry apart.
 */
package com.belrobex.dixim.android.player2;

public final class R$menu {
    public static final int access_control_menu = 2131558400;
    public static final int dmc_menu = 2131558401;
    public static final int dmp_menu = 2131558402;
    public static final int dmp_menu_add_filter = 2131558403;
    public static final int dmp_menu_refresh = 2131558404;
    public static final int dmp_menu_remote_help = 2131558405;
    public static final int dmp_menu_select_delete = 2131558406;
    public static final int dmp_menu_show_guidance = 2131558407;
    public static final int dmp_menu_sort = 2131558408;
    public static final int dmp_menu_switch_view_mode = 2131558409;
    public static final int left_drawer_menu = 2131558410;
    public static final int main_menu = 2131558411;
    public static final int remove_accessed_clients_menu = 2131558414;
}

/*
 * Holds the ids of the app's menu resources as compile-time int constants. Each has 0x7f as the
 * top byte and 0x0d as the type byte, distinct from the 0x0e of R$id. The entries start at 0 and
 * rise in name order.
 */
package com.belrobex.dixim.android.dmp.fujitsu.resources;

public final class R$menu {
    public static final int access_control_menu=0x7f0d0000;
    public static final int dmc_menu=0x7f0d0001;
    public static final int dmp_menu=0x7f0d0002;
    public static final int dmp_menu_add_filter=0x7f0d0003;
    public static final int dmp_menu_refresh=0x7f0d0004;
    public static final int dmp_menu_remote_help=0x7f0d0005;
    public static final int dmp_menu_select_delete=0x7f0d0006;
    public static final int dmp_menu_show_guidance=0x7f0d0007;
    public static final int dmp_menu_sort=0x7f0d0008;
    public static final int dmp_menu_switch_view_mode=0x7f0d0009;
    public static final int left_drawer_menu=0x7f0d000a;
    public static final int main_menu=0x7f0d000b;
    public static final int music_menu=0x7f0d000c;
    public static final int photo_menu=0x7f0d000d;
    public static final int remove_accessed_clients_menu=0x7f0d000e;
    public static final int secure_video_menu=0x7f0d000f;
    /**
     * video_menu closes the list at entry 0x10 = 16, so there are 17 menu constants.
     */
    public static final int video_menu=0x7f0d0010;
}

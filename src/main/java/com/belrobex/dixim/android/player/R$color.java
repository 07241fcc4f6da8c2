/*
 * Maps each color name to a fixed Android resource ID, which calls such as Resources.getColor
 * resolve to a color value at runtime. Every ID has the form 0x7f09NNNN. The 0x7f byte marks the
 * app's own package, 0x09 is the type shared by all 105 entries here, and NNNN is the entry index.
 * The indices cover 0x0000 to 0x0068 with no gap, one per constant. The fields are listed by name,
 * so their order in the source says nothing about their index order.
 */
package com.belrobex.dixim.android.player;

public final class R$color {
    /**
     * Each field is a static final int set from a literal, so Java copies the value into every
     * class that reads it when that class is compiled. A changed value reaches only the callers
     * that are rebuilt. The value must also equal the ID in the packaged resource table; otherwise
     * a lookup returns a different resource or throws Resources.NotFoundException.
     */
    public static final int aboutbox_background=0x7f090052;
    public static final int aboutbox_copyright_text_color=0x7f090054;
    public static final int aboutbox_link_color=0x7f090055;
    public static final int aboutbox_text_color=0x7f090053;
    /**
     * bar_base here is 0x7f09005b, while the drawable of the same name is 0x7f020004. The two are
     * unrelated ints and cannot stand in for each other.
     */
    public static final int bar_base=0x7f09005b;
    public static final int beige_text=0x7f09000f;
    public static final int bitrate_info_button_background=0x7f090061;
    public static final int bitrate_info_button_background_on=0x7f090062;
    public static final int bitrate_info_button_border=0x7f090060;
    public static final int black_overlay=0x7f09000e;
    public static final int black_text=0x7f090002;
    public static final int bookmark_background=0x7f090040;
    public static final int bookmark_btn_back=0x7f090020;
    public static final int bookmark_btn_text=0x7f090021;
    public static final int bootsplash_background=0x7f09001a;
    public static final int browse_background=0x7f09003e;
    public static final int browse_dms_background=0x7f09003d;
    public static final int browse_selected_background=0x7f09003f;
    public static final int btn_disnabled_text=0x7f090023;
    public static final int btn_enabled_text=0x7f090022;
    public static final int description_color=0x7f090042;
    public static final int download_blue_dark=0x7f090025;
    public static final int drawer_background=0x7f09002b;
    public static final int drawer_menu_divider_line_1=0x7f09002e;
    public static final int drawer_menu_divider_line_2=0x7f09002f;
    public static final int drawer_menu_item_disabled_background=0x7f09002c;
    public static final int drawer_menu_shadow_color=0x7f09003c;
    public static final int drawer_menu_text=0x7f09002d;
    public static final int error_textcolor=0x7f09004f;
    public static final int gray=0x7f09000b;
    public static final int gray_text=0x7f090001;
    public static final int grid_background_color=0x7f09004b;
    public static final int grid_information_back=0x7f09001b;
    public static final int grid_information_back_thumb=0x7f09001c;
    public static final int header_sub_title=0x7f090056;
    public static final int header_title=0x7f09000c;
    /**
     * The ten holo_ entries fill indices 0x10 to 0x19, but not in the order declared.
     * holo_blue_light is 0x10 and holo_blue_bright, listed first, is 0x19.
     */
    public static final int holo_blue_bright=0x7f090019;
    public static final int holo_blue_dark=0x7f090013;
    public static final int holo_blue_light=0x7f090010;
    public static final int holo_green_dark=0x7f090014;
    public static final int holo_green_light=0x7f090011;
    public static final int holo_orange_dark=0x7f090018;
    public static final int holo_orange_light=0x7f090017;
    public static final int holo_purple=0x7f090016;
    public static final int holo_red_dark=0x7f090015;
    public static final int holo_red_light=0x7f090012;
    public static final int inner_notification_background=0x7f090043;
    public static final int inner_notification_text_color=0x7f090044;
    public static final int layout_border_color=0x7f09002a;
    public static final int list_item_backgroung_color=0x7f09004a;
    public static final int list_line_color=0x7f090049;
    public static final int local_registration_block_color=0x7f09004c;
    public static final int local_registration_server_color=0x7f09004d;
    public static final int music_albumart_frame=0x7f09000d;
    public static final int music_background=0x7f090058;
    public static final int no_items_text_color=0x7f090037;
    public static final int note_apk_list_unnecessary_back=0x7f090030;
    public static final int note_apk_list_update_back=0x7f090026;
    public static final int notification_counter_background_color=0x7f090050;
    public static final int notification_counter_text_color=0x7f090051;
    public static final int notification_textcolor=0x7f09004e;
    public static final int player_background=0x7f090059;
    public static final int player_copyright_color=0x7f090067;
    public static final int player_osd_background=0x7f09005a;
    public static final int player_version_color=0x7f090066;
    public static final int player_version_license_color=0x7f090068;
    public static final int remote_help_background=0x7f090034;
    public static final int remote_help_text=0x7f090038;
    public static final int remote_purple_dark=0x7f090024;
    public static final int remote_str_local_registration_anchor_color=0x7f090048;
    public static final int remote_str_local_registration_color=0x7f090041;
    public static final int remote_str_local_registration_color1=0x7f090045;
    public static final int remote_str_local_registration_color2=0x7f090046;
    public static final int remote_str_local_registration_color3=0x7f090047;
    public static final int renderer_list_background_color=0x7f09001d;
    /**
     * seekbar, streambar and volbar have color indices 0x5d, 0x5e and 0x5c. The drawables with the
     * same names are the different IDs 0x7f020113, 0x7f020129 and 0x7f02013b.
     */
    public static final int seekbar=0x7f09005d;
    public static final int skip_time_indicator_background=0x7f090064;
    public static final int skip_time_indicator_background_on=0x7f090065;
    public static final int skip_time_indicator_border=0x7f090063;
    public static final int sky_gray=0x7f09000a;
    public static final int streambar=0x7f09005e;
    public static final int text_color=0x7f090036;
    public static final int thumbnail_background=0x7f09005f;
    public static final int thumbnail_text_color=0x7f090039;
    public static final int time=0x7f090057;
    public static final int title_background=0x7f09003a;
    public static final int title_textcolor=0x7f09003b;
    /**
     * The seven translucent names take indices 0x03 to 0x09. translucent is 0x03 and
     * translucent_gray is 0x09; the percent suffixes play no part in the numbering.
     */
    public static final int translucent=0x7f090003;
    public static final int translucent_gray=0x7f090009;
    public static final int translucent_white_40_percent=0x7f090008;
    public static final int translucent_white_65_percent=0x7f090007;
    public static final int translucent_white_middle=0x7f090005;
    public static final int translucent_white_strong=0x7f090006;
    public static final int translucent_white_weak=0x7f090004;
    public static final int unnecessary_apk_icon_back=0x7f090031;
    public static final int unnecessary_apk_list_back=0x7f090032;
    public static final int unnecessary_apk_list_tap_back=0x7f090033;
    public static final int update_apk_icon_back=0x7f090027;
    public static final int update_apk_list_back=0x7f090028;
    public static final int update_apk_list_tap_back=0x7f090029;
    public static final int volbar=0x7f09005c;
    public static final int welcome_background=0x7f090035;
    /**
     * white_text holds index 0, the lowest. Its full value, 0x7f090000, is still nonzero because
     * the package and type bytes are set, so it never equals 0, which Android treats as no
     * resource.
     */
    public static final int white_text=0x7f090000;
    public static final int wifi_button_border=0x7f09001e;
    /**
     * Worked value: 0x7f09001f prints as 2131296287 in decimal. That is 0x7f090000 (2131296256)
     * plus 0x1f (31), and it is the form the ID takes in logged integers.
     */
    public static final int wifi_button_text=0x7f09001f;
}

/*
 * Holds 106 int constants naming color resources. Their IDs fill every integer from white_text,
 * the lowest, to button_text_color, the highest, so no two colors share an ID. As static final
 * fields set to literals they are compile-time constants that javac copies into each class using
 * them, so a changed value reaches only callers that are compiled again. Fields are sorted
 * alphabetically, not by ID.
 */
package com.belrobex.dixim.android.dmp.fujitsu.resources;

public final class R$color
{
  public static final int aboutbox_background = 2131296338;
  public static final int aboutbox_copyright_text_color = 2131296340;
  public static final int aboutbox_link_color = 2131296341;
  public static final int aboutbox_text_color = 2131296339;
  /**
   * bar_base, volbar, seekbar and streambar take four consecutive IDs in that order.
   */
  public static final int bar_base = 2131296347;
  public static final int beige_text = 2131296271;
  /**
   * The bitrate_info_button trio runs border, background, background_on in ID order, so the border
   * holds the lowest of the three even though it is listed last.
   */
  public static final int bitrate_info_button_background = 2131296353;
  public static final int bitrate_info_button_background_on = 2131296354;
  public static final int bitrate_info_button_border = 2131296352;
  public static final int black_overlay = 2131296270;
  public static final int black_text = 2131296258;
  public static final int bookmark_background = 2131296320;
  public static final int bookmark_btn_back = 2131296288;
  public static final int bookmark_btn_text = 2131296289;
  public static final int bootsplash_background = 2131296282;
  public static final int browse_background = 2131296318;
  public static final int browse_dms_background = 2131296317;
  public static final int browse_selected_background = 2131296319;
  public static final int btn_disnabled_text = 2131296291;
  public static final int btn_enabled_text = 2131296290;
  public static final int button_text_color = 2131296361;
  public static final int description_color = 2131296322;
  public static final int download_blue_dark = 2131296293;
  public static final int drawer_background = 2131296299;
  /**
   * The two divider_line IDs are adjacent, with _1 one below _2.
   */
  public static final int drawer_menu_divider_line_1 = 2131296302;
  public static final int drawer_menu_divider_line_2 = 2131296303;
  public static final int drawer_menu_item_disabled_background = 2131296300;
  public static final int drawer_menu_shadow_color = 2131296316;
  public static final int drawer_menu_text = 2131296301;
  public static final int error_textcolor = 2131296335;
  public static final int gray = 2131296267;
  public static final int gray_text = 2131296257;
  public static final int grid_background_color = 2131296331;
  public static final int grid_information_back = 2131296283;
  public static final int grid_information_back_thumb = 2131296284;
  public static final int header_sub_title = 2131296342;
  public static final int header_title = 2131296268;
  /**
   * The ten holo_ IDs are consecutive. They start with holo_blue_light, then the green and red
   * light shades, the blue, green and red dark shades, purple and the orange pair, and end with
   * holo_blue_bright at the highest.
   */
  public static final int holo_blue_bright = 2131296281;
  public static final int holo_blue_dark = 2131296275;
  public static final int holo_blue_light = 2131296272;
  public static final int holo_green_dark = 2131296276;
  public static final int holo_green_light = 2131296273;
  public static final int holo_orange_dark = 2131296280;
  public static final int holo_orange_light = 2131296279;
  public static final int holo_purple = 2131296278;
  public static final int holo_red_dark = 2131296277;
  public static final int holo_red_light = 2131296274;
  public static final int inner_notification_background = 2131296323;
  public static final int inner_notification_text_color = 2131296324;
  public static final int layout_border_color = 2131296298;
  public static final int list_item_backgroung_color = 2131296330;
  public static final int list_line_color = 2131296329;
  public static final int local_registration_block_color = 2131296332;
  public static final int local_registration_server_color = 2131296333;
  public static final int music_albumart_frame = 2131296269;
  public static final int music_background = 2131296344;
  public static final int no_items_text_color = 2131296311;
  public static final int note_apk_list_unnecessary_back = 2131296304;
  public static final int note_apk_list_update_back = 2131296294;
  public static final int notification_counter_background_color = 2131296336;
  public static final int notification_counter_text_color = 2131296337;
  public static final int notification_textcolor = 2131296334;
  public static final int player_background = 2131296345;
  public static final int player_copyright_color = 2131296359;
  public static final int player_osd_background = 2131296346;
  public static final int player_version_color = 2131296358;
  public static final int player_version_license_color = 2131296360;
  public static final int remote_help_background = 2131296308;
  public static final int remote_help_text = 2131296312;
  public static final int remote_purple_dark = 2131296292;
  /**
   * The plain remote_str_local_registration_color sits apart, below the others. color1, color2,
   * color3 and anchor_color take four consecutive IDs in that order.
   */
  public static final int remote_str_local_registration_anchor_color = 2131296328;
  public static final int remote_str_local_registration_color = 2131296321;
  public static final int remote_str_local_registration_color1 = 2131296325;
  public static final int remote_str_local_registration_color2 = 2131296326;
  public static final int remote_str_local_registration_color3 = 2131296327;
  public static final int renderer_list_background_color = 2131296285;
  public static final int seekbar = 2131296349;
  /**
   * Like the bitrate trio, the skip_time_indicator colors rank border, background, background_on
   * by ID.
   */
  public static final int skip_time_indicator_background = 2131296356;
  public static final int skip_time_indicator_background_on = 2131296357;
  public static final int skip_time_indicator_border = 2131296355;
  public static final int sky_gray = 2131296266;
  public static final int streambar = 2131296350;
  public static final int text_color = 2131296310;
  public static final int thumbnail_background = 2131296351;
  public static final int thumbnail_text_color = 2131296313;
  public static final int time = 2131296343;
  public static final int title_background = 2131296314;
  public static final int title_textcolor = 2131296315;
  /**
   * The translucent colors take consecutive IDs: plain translucent first, then the white weak,
   * middle, strong, 65 and 40 percent variants one apart, then translucent_gray.
   */
  public static final int translucent = 2131296259;
  public static final int translucent_gray = 2131296265;
  public static final int translucent_white_40_percent = 2131296264;
  public static final int translucent_white_65_percent = 2131296263;
  public static final int translucent_white_middle = 2131296261;
  public static final int translucent_white_strong = 2131296262;
  public static final int translucent_white_weak = 2131296260;
  /**
   * The unnecessary_apk colors sit right after note_apk_list_unnecessary_back, and the update_apk
   * ones right after note_apk_list_update_back. Each group is ordered icon, list, list tap.
   */
  public static final int unnecessary_apk_icon_back = 2131296305;
  public static final int unnecessary_apk_list_back = 2131296306;
  public static final int unnecessary_apk_list_tap_back = 2131296307;
  public static final int update_apk_icon_back = 2131296295;
  public static final int update_apk_list_back = 2131296296;
  public static final int update_apk_list_tap_back = 2131296297;
  public static final int volbar = 2131296348;
  public static final int welcome_background = 2131296309;
  /**
   * white_text carries the lowest color ID, and gray_text and black_text follow it one apart.
   */
  public static final int white_text = 2131296256;
  public static final int wifi_button_border = 2131296286;
  public static final int wifi_button_text = 2131296287;
}

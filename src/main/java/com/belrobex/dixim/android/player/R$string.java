/*
 * Maps each string name to a resource ID of the form 0x7f08NNNN, which getString or getText
 * resolve at runtime to the text for the locale the platform picks. The 97 constants use each
 * index from 0x08 to 0x68 exactly once, and no name here has an index below 0x08. Fields are
 * listed by name while indices follow another order, so neighbours in the source need not be
 * neighbours in value.
 */
package com.belrobex.dixim.android.player;

public final class R$string {
    public static final int about_dialog_title=0x7f080009;
    public static final int authenticating_dialog_msg=0x7f080013;
    public static final int back=0x7f08000d;
    public static final int buffering_dialog_msg=0x7f080014;
    public static final int cancel=0x7f08000c;
    public static final int connecting_dialog_msg=0x7f080012;
    public static final int copyright=0x7f08002b;
    public static final int could_not_initialize_dtcp=0x7f08001d;
    public static final int could_not_play_continuous_msg=0x7f08001c;
    public static final int could_not_play_image_msg=0x7f080017;
    public static final int could_not_play_music_msg=0x7f080016;
    public static final int could_not_play_video_msg=0x7f08002e;
    public static final int could_not_resume_msg=0x7f080019;
    /**
     * dmp_app_name holds 0x08, the lowest index used here, which is 2131230728 in decimal
     * (2130706432 + 524288 + 8).
     */
    public static final int dmp_app_name=0x7f080008;
    /**
     * The 20 error_ strings fill exactly 0x55 to 0x68, directly after errorcode at 0x54. Their
     * index order differs from the alphabetical order in which they are declared:
     * error_network_read is first at 0x55 and error_connection_local_dms is last at 0x68.
     */
    public static final int error_ake=0x7f080059;
    public static final int error_audio_decoder=0x7f080060;
    public static final int error_connection_http_403=0x7f080065;
    public static final int error_connection_http_503=0x7f080066;
    public static final int error_connection_http_other=0x7f080067;
    public static final int error_connection_local_dms=0x7f080068;
    public static final int error_connection_other=0x7f080064;
    public static final int error_dtcp_generic=0x7f08005b;
    public static final int error_dtcp_not_supported=0x7f080058;
    public static final int error_getbuffer=0x7f080057;
    public static final int error_message_support_link=0x7f080062;
    public static final int error_network_disconnected=0x7f080063;
    public static final int error_network_read=0x7f080055;
    public static final int error_open_uri=0x7f080056;
    public static final int error_tspacket=0x7f08005c;
    public static final int error_unsupported_audio_stream=0x7f080061;
    public static final int error_unsupported_stream=0x7f08005d;
    public static final int error_unsupported_video_stream=0x7f08005f;
    public static final int error_video_decoder=0x7f08005e;
    public static final int error_wlan_check=0x7f08005a;
    /**
     * This errorcode, 0x7f080054, is a string ID. The view ID of the same name is 0x7f0e00cb, a
     * different int.
     */
    public static final int errorcode=0x7f080054;
    public static final int finishing_dialog_msg=0x7f080015;
    public static final int header_album=0x7f080034;
    public static final int header_artist=0x7f080033;
    public static final int header_date=0x7f080036;
    public static final int header_title=0x7f080035;
    public static final int ip_address=0x7f080028;
    public static final int license=0x7f08002c;
    public static final int mac_address=0x7f080029;
    public static final int menu_about=0x7f080027;
    /**
     * menu_caption_off and menu_caption_on (0x4c, 0x4d) are distinct from player_caption_off and
     * player_caption_on (0x50, 0x51). The menu_ and player_ pairs are four separate strings.
     */
    public static final int menu_caption_off=0x7f08004c;
    public static final int menu_caption_on=0x7f08004d;
    public static final int menu_continuous_playback=0x7f080022;
    public static final int menu_network_info=0x7f080026;
    public static final int menu_relay_play=0x7f080024;
    public static final int menu_skip_setting=0x7f080025;
    /**
     * The four menu_sound_ strings run from 0x1e to 0x21 as primary, secondary, secondary2 and
     * both. Their declaration, with both first, does not follow index order.
     */
    public static final int menu_sound_both=0x7f080021;
    public static final int menu_sound_primary=0x7f08001e;
    public static final int menu_sound_secondary=0x7f08001f;
    public static final int menu_sound_secondary2=0x7f080020;
    public static final int menu_stop_exit=0x7f080023;
    public static final int not_found_configured_networks=0x7f08002d;
    public static final int not_playable_media_info=0x7f08001a;
    public static final int parental_rate_error=0x7f08003b;
    public static final int photo_interval_fast=0x7f08003a;
    public static final int photo_interval_slow=0x7f080039;
    public static final int play_remote_button=0x7f080038;
    public static final int playback_error=0x7f08000e;
    public static final int player_caption=0x7f08004f;
    public static final int player_caption_off=0x7f080050;
    public static final int player_caption_on=0x7f080051;
    public static final int player_caption_setting=0x7f08004e;
    public static final int player_playspeed_slow=0x7f080053;
    public static final int player_skip_time_unit=0x7f080052;
    public static final int playing_music_msg=0x7f08000f;
    public static final int prepare_dialog_msg=0x7f080011;
    public static final int product_name=0x7f08000a;
    public static final int protected_audio_error=0x7f08004b;
    public static final int protected_video_error=0x7f08004a;
    public static final int remote_register_name=0x7f08000b;
    public static final int res_selector_dialog_item_about=0x7f080044;
    public static final int res_selector_dialog_item_bitrate=0x7f080045;
    public static final int res_selector_dialog_item_quality_level=0x7f080043;
    public static final int res_selector_dialog_item_resolution=0x7f080047;
    /**
     * The six suitable_ strings run from 0x3d to 0x42 as inside_low, inside_middle, inside_high,
     * outside_3g, outside_lte and outside_broadband. This is not the alphabetical order in which
     * they are declared.
     */
    public static final int res_selector_dialog_item_suitable_inside_high=0x7f08003f;
    public static final int res_selector_dialog_item_suitable_inside_low=0x7f08003d;
    public static final int res_selector_dialog_item_suitable_inside_middle=0x7f08003e;
    public static final int res_selector_dialog_item_suitable_outside_3g=0x7f080040;
    public static final int res_selector_dialog_item_suitable_outside_broadband=0x7f080042;
    public static final int res_selector_dialog_item_suitable_outside_lte=0x7f080041;
    public static final int res_selector_dialog_item_total_size=0x7f080046;
    public static final int res_selector_dialog_title=0x7f08003c;
    public static final int res_selector_dialog_unknown=0x7f080048;
    public static final int res_selector_selected_url_not_exist=0x7f080049;
    public static final int second=0x7f080032;
    public static final int seek_music_fail_msg=0x7f080018;
    public static final int seek_video_fail_msg=0x7f08002f;
    public static final int seekbar_default_time=0x7f080037;
    /**
     * skip_setting_prev is 0x30 and skip_setting_next is 0x31, the reverse of their declaration
     * order.
     */
    public static final int skip_setting_next=0x7f080031;
    public static final int skip_setting_prev=0x7f080030;
    public static final int timeout_connection_media_server_msg=0x7f08001b;
    public static final int version=0x7f08002a;
    public static final int wait_dialog_title=0x7f080010;
}

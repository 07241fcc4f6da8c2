/*
 * Holds the ids of the app's layout resources, one public static final int per layout, read
 * statically as R$layout.name. Each value has 0x7f in the top byte and 0x03 as the type byte. The
 * entry rises by one with each declaration in name order, from 0x0000 at the first field to 0x0050
 * at the last. Because these are compile-time constants, callers inline them, so a changed value
 * takes effect only in rebuilt callers.
 */
package com.belrobex.dixim.android.dmp.fujitsu.resources;

public final class R$layout {
    /**
     * about_dailog (entry 0) and about_dialog (entry 1) are separate constants whose names differ
     * only in the order of two letters, so a reference must match the exact spelling to reach the
     * intended layout.
     */
    public static final int about_dailog=0x7f030000;
    public static final int about_dialog=0x7f030001;
    /**
     * aboutbox sorts after both about_ names because '_' (95) precedes 'b' (98), which is why it
     * takes entry 2.
     */
    public static final int aboutbox=0x7f030002;
    public static final int auto_dowload_edit_filter_dialog=0x7f030003;
    public static final int auto_download_container_date=0x7f030004;
    public static final int auto_download_term=0x7f030005;
    public static final int browse=0x7f030006;
    public static final int browse_core=0x7f030007;
    public static final int browse_guidance=0x7f030008;
    public static final int browse_header=0x7f030009;
    public static final int confirm_download_setting=0x7f03000a;
    public static final int create_shortcut_dialog=0x7f03000b;
    public static final int data_usage_msg_dialog=0x7f03000c;
    public static final int detail=0x7f03000d;
    /**
     * R$id has a field of the same name with value 0x7f0e0030. This one is a layout id, with type
     * 0x03 and entry 0x0e = 14, so the class prefix decides which one is meant.
     */
    public static final int diga_dialog=0x7f03000e;
    public static final int dmc_actionbar=0x7f03000f;
    public static final int dmc_music_control=0x7f030010;
    public static final int dmc_music_controller=0x7f030011;
    public static final int dmc_music_info=0x7f030012;
    public static final int dmc_photo_control=0x7f030013;
    public static final int dmc_photo_controller=0x7f030014;
    public static final int dmc_photo_info=0x7f030015;
    public static final int dmc_video_control=0x7f030016;
    public static final int dmc_video_controller=0x7f030017;
    public static final int dmc_video_info=0x7f030018;
    public static final int dmp_counter_view=0x7f030019;
    public static final int download_reservation_time=0x7f03001a;
    public static final int drawer_menu=0x7f03001b;
    public static final int drawer_menu_item=0x7f03001c;
    public static final int exceeded_dirag_dialog=0x7f03001d;
    public static final int external_display=0x7f03001e;
    public static final int grid_ui=0x7f03001f;
    public static final int icon_text_list=0x7f030020;
    public static final int icon_text_progress_list=0x7f030021;
    public static final int image_control=0x7f030022;
    public static final int image_header=0x7f030023;
    public static final int image_viewer=0x7f030024;
    public static final int inner_notification=0x7f030025;
    public static final int list_ui=0x7f030026;
    public static final int local_registration_activity=0x7f030027;
    public static final int local_registration_fragment=0x7f030028;
    public static final int main=0x7f030029;
    public static final int manage_space=0x7f03002a;
    public static final int manage_space_items=0x7f03002b;
    public static final int message_dialog=0x7f03002c;
    public static final int multiselect_browse=0x7f03002d;
    public static final int music=0x7f03002e;
    public static final int music_header=0x7f03002f;
    public static final int note_apk_list_unnecessary=0x7f030030;
    public static final int note_apk_list_update=0x7f030031;
    public static final int pin_input=0x7f030032;
    public static final int playback_history_tabhost=0x7f030033;
    public static final int player_caption_select_dialog=0x7f030034;
    public static final int preference_diga_term=0x7f030035;
    public static final int preference_remove_clients_menu=0x7f030036;
    public static final int preference_remove_clients_menu_guidance=0x7f030037;
    public static final int rating_menu=0x7f030038;
    public static final int remote_help=0x7f030039;
    public static final int remote_server_detail_activity=0x7f03003a;
    public static final int remote_server_detail_fragment=0x7f03003b;
    public static final int resinfo_list=0x7f03003c;
    public static final int resinfo_list_player=0x7f03003d;
    public static final int row_devices=0x7f03003e;
    public static final int secure_video=0x7f03003f;
    public static final int secureplayer_error_dialog=0x7f030040;
    public static final int skip_setting=0x7f030041;
    public static final int sync_dir_setting_list_item=0x7f030042;
    public static final int thumbnail_list=0x7f030043;
    public static final int unnecessary_apkinfo_list=0x7f030044;
    public static final int update_apkinfo_list=0x7f030045;
    public static final int video=0x7f030046;
    public static final int video_controller=0x7f030047;
    public static final int video_header=0x7f030048;
    public static final int wait=0x7f030049;
    public static final int wait_progress=0x7f03004a;
    public static final int wake_lock_alert_dialog=0x7f03004b;
    /**
     * welcome_dixim_player (0x4c) and welcome_dixim_player_r (0x4d) are two distinct layouts.
     */
    public static final int welcome_dixim_player=0x7f03004c;
    public static final int welcome_dixim_player_r=0x7f03004d;
    public static final int wifi_direct=0x7f03004e;
    public static final int wifi_direct_detail=0x7f03004f;
    /**
     * This is the last and highest entry, 0x50 = 80, which, counting from entry 0, gives 81 layout
     * constants.
     */
    public static final int wifi_direct_list=0x7f030050;
}

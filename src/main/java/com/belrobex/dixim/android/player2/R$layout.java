/*
 * Gives each layout resource an int identifier, keyed by the layout's name, for code that sets or
 * inflates screens, dialogs and list rows. For example, RelayActivity passes resinfo_list to
 * ResInfoAdapter when it builds the resource selector. Every field is a static final int with a
 * constant initializer, so Java treats it as a compile-time constant and copies the value into
 * each class that reads it. A changed value therefore reaches callers only once they are
 * recompiled too.
 */
package com.belrobex.dixim.android.player2;

/**
 * The class has no instance state and every member is static, so callers read the ids through the
 * class name.
 */
public final class R$layout {
    /**
     * Callers refer to these fields by their exact identifier, spelling included. A rename has to
     * be carried through every reference, or those references stop compiling.
     */
    public static final int about_dailog = 2130903040;
    public static final int aboutbox = 2130903042;
    public static final int auto_dowload_edit_filter_dialog = 2130903043;
    public static final int auto_download_container_date = 2130903044;
    public static final int auto_download_term = 2130903045;
    public static final int browse = 2130903046;
    public static final int browse_core = 2130903047;
    public static final int browse_guidance = 2130903048;
    public static final int browse_header = 2130903049;
    public static final int confirm_download_setting = 2130903050;
    public static final int create_shortcut_dialog = 2130903051;
    public static final int data_usage_msg_dialog = 2130903052;
    public static final int detail = 2130903053;
    public static final int diga_dialog = 2130903054;
    public static final int dmc_actionbar = 2130903055;
    public static final int dmc_music_control = 2130903056;
    public static final int dmc_music_controller = 2130903057;
    public static final int dmc_music_info = 2130903058;
    public static final int dmc_photo_control = 2130903059;
    public static final int dmc_photo_controller = 2130903060;
    public static final int dmc_photo_info = 2130903061;
    public static final int dmc_video_control = 2130903062;
    public static final int dmc_video_controller = 2130903063;
    public static final int dmc_video_info = 2130903064;
    public static final int dmp_counter_view = 2130903065;
    public static final int download_reservation_time = 2130903066;
    public static final int drawer_menu = 2130903067;
    public static final int drawer_menu_item = 2130903068;
    public static final int exceeded_dirag_dialog = 2130903069;
    /**
     * The values are distinct across the class. Two fields sharing a value would make their
     * layouts impossible to tell apart for any code that compares ids.
     */
    public static final int grid_ui = 2130903071;
    public static final int icon_text_list = 2130903072;
    public static final int icon_text_progress_list = 2130903073;
    public static final int inner_notification = 2130903077;
    public static final int list_ui = 2130903078;
    public static final int local_registration_activity = 2130903079;
    public static final int local_registration_fragment = 2130903080;
    public static final int manage_space = 2130903082;
    public static final int manage_space_items = 2130903083;
    public static final int message_dialog = 2130903084;
    public static final int multiselect_browse = 2130903085;
    public static final int note_apk_list_unnecessary = 2130903088;
    public static final int note_apk_list_update = 2130903089;
    public static final int pin_input = 2130903090;
    public static final int playback_history_tabhost = 2130903091;
    public static final int preference_diga_term = 2130903093;
    public static final int preference_remove_clients_menu = 2130903094;
    public static final int preference_remove_clients_menu_guidance = 2130903095;
    public static final int rating_menu = 2130903096;
    public static final int remote_help = 2130903097;
    public static final int remote_server_detail_activity = 2130903098;
    public static final int remote_server_detail_fragment = 2130903099;
    /**
     * RelayActivity.showResourceSelector gives this id to ResInfoAdapter.create as the row layout.
     * That adapter lists one row for each resource of the item in the selector dialog.
     */
    public static final int resinfo_list = 2130903100;
    public static final int row_devices = 2130903102;
    public static final int skip_setting = 2130903105;
    public static final int sync_dir_setting_list_item = 2130903106;
    public static final int thumbnail_list = 2130903107;
    public static final int unnecessary_apkinfo_list = 2130903108;
    public static final int update_apkinfo_list = 2130903109;
    public static final int wait = 2130903113;
    public static final int wake_lock_alert_dialog = 2130903115;
    public static final int welcome_dixim_player = 2130903116;
    public static final int welcome_dixim_player_r = 2130903117;
    public static final int wifi_direct = 2130903118;
    public static final int wifi_direct_detail = 2130903119;
    public static final int wifi_direct_list = 2130903120;
}

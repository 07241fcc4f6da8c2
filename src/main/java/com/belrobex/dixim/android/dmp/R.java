package com.belrobex.dixim.android.dmp;

public final class R {

    public static final class string {

        public static final int no_device = 2131231059;

        public static final int aboutbox_message_1 = 2131231253;

        public static final int aboutbox_message_2 = 2131231254;

        public static final int aboutbox_message_3 = 2131231255;

        public static final int aboutbox_message_4 = 2131231256;

        public static final int aboutbox_message_5 = 2131231257;

        public static final int aboutbox_message_6 = 2131231258;

        public static final int aboutbox_message_wifi1 = 2131231259;

        public static final int aboutbox_message_wifi2 = 2131231260;

        public static final int aboutbox_message_trademark_ohters = 2131231270;

        public static final int preference_download_dir = 2131231174;

        public static final int preference_download_dir_caption_sdcard = 2131231175;

        public static final int preference_download_dir_caption_memory = 2131231176;

        public static final int preference_download_dir_description = 2131231177;

        public static final int preference_download_dir_secure = 2131231178;

        public static final int preference_download_dir_non_secure = 2131231179;

        public static final int preference_download = 2131231180;

        public static final int preference_other = 2131231192;

        public static final int preference_other_get_thumbnails = 2131231193;

        public static final int preference_other_ignore_dlna_mode = 2131231194;

        public static final int preference_other_ignore_dlna_mode_description = 2131231195;

        public static final int preference_other_resume_play = 2131231214;

        public static final int preference_other_resume_play_description = 2131231215;

        public static final int settings_title = 2131231213;

        public static final int preference_auto_download_help = 2131231312;

        public static final int preference_download_filter_list = 2131231317;

        public static final int preference_download_content_list = 2131231318;

        public static final int preference_forbid_download_move_item = 2131231321;

        public static final int preference_download_enabled_hour = 2131231323;

        public static final int preference_watch_container_list = 2131231316;

        public static final int dmp_action_refresh = 2131231378;

        public static final int dmp_action_show_guidance = 2131231379;

        public static final int dmp_action_sort = 2131231380;

        public static final int preference_rating_entry = 2131231196;

        public static final int preference_confirm_lr = 2131231001;

        public static final int aboutbox_message_head1 = 2131231252;

        public static final int drawer_open = 2131230923;

        public static final int drawer_close = 2131230924;

        public static final int confirm_disconnect = 2131231299;

        public static final int error_cannot_share = 2131231181;

        public static final int disk_full_download_notify = 2131231088;

        public static final int download_disk_full_event_message = 2131231093;

        public static final int duplicate_download_notify = 2131231089;

        public static final int error_download_notify = 2131231087;

        public static final int download_error_event_message = 2131231092;

        public static final int browse_error = 2131231052;

        public static final int upload_select_title = 2131231148;

        public static final int upload_max_over_message = 2131231367;

        public static final int upload_complete = 2131231136;

        public static final int start_upload_notify = 2131231132;

        public static final int disk_full_upload_notify = 2131231134;

        public static final int upload_error_message = 2131231130;

        public static final int upload_disk_full_event_message = 2131231138;

        public static final int dms_is_post_transporting = 2131230833;

        public static final int confirm_delete_all = 2131231074;

        public static final int confirm_download_cancel_all = 2131231095;

        public static final int select_delete = 2131231156;

        public static final int move_contents_list_cannot_delete = 2131231173;

        public static final int miracast_note_msg = 2131231285;

        public static final int preparing_diga_tuner_error_msg = 2131231272;

        public static final int dms_is_running = 2131230832;

        public static final int deselect_all_text = 2131231234;

        public static final int apk_list_update_note_msg = 2131231283;

        public static final int msg_input_shortcut_name = 2131231281;

        public static final int add_shortcut = 2131231280;

        public static final int aboutbox_message_trademark_belrobex = 2131231268;

        public static final int apk_list_unnecessary_note_msg2 = 2131231361;

        public static final int not_old_apk_button = 2131231363;

        public static final int apk_list_unnecessary_note_msg1 = 2131231360;

        public static final int aboutbox_message_trademark_skyperfectv = 2131231269;

        public static final int select_all = 2131230850;

        public static final int category_others = 2131231336;

        public static final int start_dms_in_progress = 2131230826;

        public static final int wifi_settings = 2131230883;

        public static final int delete_selected = 2131231161;

        public static final int rating_setting = 2131231203;

        public static final int disable_suspend_control_message = 2131230865;

        public static final int change = 2131230831;

        public static final int upload_title = 2131231129;

        public static final int dmr_connect_error = 2131231168;

        public static final int apk_list_update_note_title = 2131231282;

        public static final int finding_peers = 2131231291;

        public static final int download_watch_container_title = 2131231127;

        public static final int please_select_the_removed_clients = 2131230852;

        public static final int remote_msg_drag_cp_start_error = 2131230971;

        public static final int remote_label_change_quality = 2131230954;

        public static final int auto_download_setting_message2 = 2131231350;

        public static final int remote_str_welcome_dialog2_r = 2131231005;

        public static final int dms_app_name = 2131230825;

        public static final int remote_label_play = 2131230949;

        public static final int detail_date = 2131231237;

        public static final int upload_dms_list_title = 2131231169;

        public static final int remote_msg_drag_cp_unsupported_nat_type_x = 2131230978;

        public static final int preference_auto_download_help_link = 2131231313;

        public static final int move_contents_list_dialog_delete = 2131231172;

        public static final int upnp_port_in_use_message = 2131230862;

        public static final int remote_msg_drag_cp_auth_info_reget_summary = 2131230973;

        public static final int dmp_action_switch_to_list = 2131231381;

        public static final int auto_download_message1 = 2131231353;

        public static final int preference_reset_message = 2131231249;

        public static final int manage_space_contents_file_title = 2131231371;

        public static final int preference_set_high_priority_to_low_definition = 2131231319;

        public static final int remote_label_close = 2131230948;

        public static final int preference_set_high_priority_to_low_definition_summary = 2131231320;

        public static final int auto_download_cancel_network = 2131231359;

        public static final int total_progress_area_text = 2131231341;

        public static final int remote_toast_register_succeed = 2131231007;

        public static final int confirmation_top_message = 2131231346;

        public static final int delete_select_title = 2131231150;

        public static final int wait_dialog_title = 2131230736;

        public static final int diga_transferred_wait = 2131230900;

        public static final int select_download = 2131231155;

        public static final int remote_help_link = 2131231015;

        public static final int remote_exceeded_dialog_occurred_date = 2131231024;

        public static final int error_not_found_local_dms = 2131231182;

        public static final int remote_msg_now_prepar_access = 2131230961;

        public static final int remote_exceeded_dialog_separator = 2131231022;

        public static final int aribobjecttype_catv = 2131231266;

        public static final int aribobjecttype_sptv_cs = 2131231267;

        public static final int detail_genre = 2131231240;

        public static final int detail_channel = 2131231239;

        public static final int add_bookmark = 2131231072;

        public static final int guidance_content_up = 2131231247;

        public static final int remote_str_welcome_dialog1 = 2131231003;

        public static final int guidance_content_delete = 2131231246;

        public static final int aribobjecttype_bs = 2131231264;

        public static final int guidance_content_resume = 2131231242;

        public static final int guidance_content_play = 2131231243;

        public static final int guidance_content_info = 2131231244;

        public static final int post_upload = 2131230871;

        public static final int dmp_action_switch_to_grid = 2131231382;

        public static final int remote_mse_error_errorcode = 2131230968;

        public static final int guidance_content_dl = 2131231245;

        public static final int screen_dim_wake_lock = 2131230870;

        public static final int deny_accessing_from_this_client = 2131230859;

        public static final int sort_menu_title = 2131231224;

        public static final int query_wake_on_lan = 2131231223;

        public static final int error_set_pincode_msg = 2131231208;

        public static final int unknown_host_name = 2131230843;

        public static final int guidance_content_remote_resume = 2131231248;

        public static final int download_after_string = 2131231364;

        public static final int remote_msg_drag_cp_auth_info_will_be_expired = 2131230976;

        public static final int guidance_content_remote = 2131231241;

        public static final int guidance_server_detail = 2131231329;

        public static final int default_access_setting_description = 2131230837;

        public static final int setting_download_filter = 2131231114;

        public static final int empty_message = 2131231288;

        public static final int auto_download_cancel_charge = 2131231358;

        public static final int preference_rotation_description = 2131231230;

        public static final int menu_continuous_playback = 2131230754;

        public static final int preference_screen_dim_wake_lock_caption = 2131230887;

        public static final int total_progress_area_full = 2131231343;

        public static final int detail_title = 2131231236;

        public static final int detail_info = 2131231235;

        public static final int diga_transferred_free_volume = 2131230903;

        public static final int diga_transferred_all_volume = 2131230904;

        public static final int dms_setting = 2131231218;

        public static final int date_setting_title = 2131231101;

        public static final int diga_transferred_no_target = 2131230909;

        public static final int menu_skip_setting = 2131230757;

        public static final int dmr_title = 2131231080;

        public static final int client_text = 2131231287;

        public static final int prefrence_string_select_res_style = 2131231066;

        public static final int checkbox_not_show_after_next = 2131230886;

        public static final int remote_server_detail_message_expired_title = 2131231048;

        public static final int remove_accessed_clients_from_list = 2131230846;

        public static final int confirm_download_cancel = 2131231094;

        public static final int download_select_title = 2131231149;

        public static final int label_me = 2131231289;

        public static final int accessed_client_list = 2131230840;

        public static final int prefrence_target_player = 2131231143;

        public static final int delete_text = 2131231231;

        public static final int remote_menu_register = 2131230955;

        public static final int confirm_add_auto_download = 2131231109;

        public static final int delete_all_text = 2131231232;

        public static final int menu_cancel_all = 2131231141;

        public static final int alert_dialog_ok = 2131230838;

        public static final int guidance_server = 2131231328;

        public static final int detail_duration = 2131231238;

        public static final int add_filter = 2131231126;

        public static final int auto_download_message0 = 2131231352;

        public static final int auto_download_message4 = 2131231356;

        public static final int remote_menu_unregister = 2131230956;

        public static final int remote_server_detail_title = 2131231041;

        public static final int auto_download_message2 = 2131231354;

        public static final int total_progress_area_free = 2131231342;

        public static final int cancel = 2131230732;

        public static final int preference_auto_download_on = 2131231314;

        public static final int start_time = 2131231325;

        public static final int alert_dialog_pin_view = 2131231199;

        public static final int diga_transferred_sort_new = 2131230902;

        public static final int allow_accessing_from_this_client = 2131230858;

        public static final int category_mymenu = 2131231335;

        public static final int alert_secure_download_protected_contents = 2131231099;

        public static final int dms_title = 2131231081;

        public static final int customize_pin_code = 2131231204;

        public static final int wifi_settings_disconnected = 2131230885;

        public static final int second = 2131230770;

        public static final int time_format = 2131231079;

        public static final int guidance_navi_menu_detail = 2131231331;

        public static final int remote_label_unregister_force = 2131230952;

        public static final int remote_menu_device_delete = 2131230960;

        public static final int refresh_accessed_client_list = 2131230849;

        public static final int remote_toast_connect_succeed = 2131231009;

        public static final int remove_accessed_clients = 2131230845;

        public static final int clear_server_list = 2131231222;

        public static final int end_time = 2131231326;

        public static final int remote_title = 2131230945;

        public static final int upload_dir_setting_caption_sdcard = 2131230873;

        public static final int prefrence_target_dmr = 2131231144;

        public static final int download_max_over_message = 2131231366;

        public static final int remote_msg_error_connect_unknown_error = 2131230995;

        public static final int confirm_secure_download_once = 2131231097;

        public static final int preference_auto_download_requirement = 2131231311;

        public static final int network_info = 2131230856;

        public static final int diga_transferred_text = 2131230894;

        public static final int guidance_contents_menu_detail = 2131231333;

        public static final int error_dms_is_starting_up = 2131231220;

        public static final int playback_history = 2131231165;

        public static final int dmr_cannot_play_error = 2131231058;

        public static final int bookmark_edit_title = 2131231061;

        public static final int notification_reservation = 2131231124;

        public static final int intial_set_default_dmr_message = 2131231191;

        public static final int auto_download_setting_message3 = 2131231351;

        public static final int remote_device_list_unregistered = 2131231040;

        public static final int remote_menu_data_usage = 2131231011;

        public static final int remote_confirm_network = 2131231014;

        public static final int guidance_navi_menu = 2131231330;

        public static final int remote_toast_connect_canceled = 2131231010;

        public static final int start_dms = 2131230828;

        public static final int prefrence_target_select = 2131231146;

        public static final int alert_dialog_set_first_pincode_confirm = 2131231206;

        public static final int diga_target_list_title = 2131230916;

        public static final int preparing_dialog_msg = 2131231271;

        public static final int diga_tuner_quality_ms = 2131230918;

        public static final int unknown = 2131230842;

        public static final int diga_transferred_button_settings = 2131230910;

        public static final int alert_limit_filters = 2131231108;

        public static final int error_upload_notify = 2131231133;

        public static final int remote_str_data_usage_msg_dialog1 = 2131230996;

        public static final int res_selector_dialog_item_suitable_inside_high = 2131230783;

        public static final int remote_msg_drag_cp_auth_info_reget = 2131230974;

        public static final int not_supported_action = 2131231163;

        public static final int manage_space_config_file_title = 2131231370;

        public static final int diga_transferred_sort_old = 2131230901;

        public static final int alert_start_auto_download_detail = 2131231105;

        public static final int auto_download_message3 = 2131231355;

        public static final int duplication_auto_download_msg = 2131231122;

        public static final int alert_start_auto_download = 2131231104;

        public static final int wifi_settings_connected = 2131230884;

        public static final int copyright = 2131230763;

        public static final int remote_server_detail_message_nearly_expired_title = 2131231050;

        public static final int remote_msg_now_connecting = 2131230962;

        public static final int remote_device_list_register_date_prefix = 2131231035;

        public static final int remote_str_congirm_register_dialog3 = 2131231000;

        public static final int diga_transferred_limit_post_message = 2131230897;

        public static final int no_bookmarks = 2131231077;

        public static final int preference_auto_download_program = 2131231310;

        public static final int preference_auto_stop_setting = 2131230890;

        public static final int download_reserved_message = 2131231085;

        public static final int sort_menu_none = 2131231228;

        public static final int auto_download_term_dialog_title = 2131231100;

        public static final int remote_server_detail_message_detail = 2131231045;

        public static final int remote_server_detail_message_expired_detail = 2131231049;

        public static final int diga_transferred_no_response = 2131230908;

        public static final int remote_label_open_setting = 2131230950;

        public static final int remote_server_detail_update_registration = 2131231042;

        public static final int download_selected = 2131231160;

        public static final int alert_dialog_pin_view_change = 2131231198;

        public static final int confirm_upload_cancel_all = 2131231140;

        public static final int remote_device_list_expire_date_rest = 2131231036;

        public static final int upload_dir_setting_secure = 2131230868;

        public static final int not_shared_by_local_dms = 2131231183;

        public static final int remote_msg_drag_cp_unsupported_nat_type_5 = 2131230977;

        public static final int remote_device_list_expire_date = 2131231038;

        public static final int remote_device_list_register_date = 2131231039;

        public static final int remote_str_local_registration_detail = 2131231028;

        public static final int unselect_upload_all = 2131231158;

        public static final int update_list = 2131231055;

        public static final int remote_menu_device_update = 2131230957;

        public static final int error_dms_upnp_port_in_use = 2131231221;

        public static final int remote_str_data_usage_msg_dialog3 = 2131230998;

        public static final int aribobjecttype_tb = 2131231263;

        public static final int sdcard_unusable_message = 2131230861;

        public static final int belrobex_url = 2131230855;

        public static final int cannot_auto_download_msg = 2131231118;

        public static final int remote_server_detail_registration = 2131231043;

        public static final int dixim_dms_setting = 2131231219;

        public static final int diga_transferred_pre_message = 2131230895;

        public static final int failed_browse_src_container_msg = 2131231121;

        public static final int select_sdcard_warning_msg_download = 2131231368;

        public static final int remote_register_name = 2131230731;

        public static final int res_selector_dialog_title = 2131230780;

        public static final int remote_server_detail_message_unregistered_detail = 2131231047;

        public static final int remote_device_list_expire_date_expired = 2131231037;

        public static final int upload_dir_setting_caption_memory = 2131230874;

        public static final int confirm_upload_cancel = 2131231139;

        public static final int res_selector_dialog_item_bitrate = 2131230789;

        public static final int res_selector_auto_selected_url_not_exist = 2131231274;

        public static final int upload_dir_setting_description = 2131230867;

        public static final int diga_tuner_quality_mvga = 2131230919;

        public static final int diga_transferred_past_transferred = 2131230907;

        public static final int remote_str_data_usage_msg_dialog2 = 2131230997;

        public static final int server_name = 2131230830;

        public static final int ip_address = 2131230760;

        public static final int confirmation = 2131231345;

        public static final int alert_limit_auto_download = 2131231107;

        public static final int remote_str_local_registration_register = 2131231032;

        public static final int sort_menu_title_invert = 2131231225;

        public static final int res_selector_dialog_item_quality_level = 2131230787;

        public static final int notification_auto_download = 2131231123;

        public static final int dmr_not_found_error = 2131231185;

        public static final int remote_toast_unregister_succeed = 2131231008;

        public static final int remote_str_local_registration_expiredate_warning = 2131231033;

        public static final int error_not_match_pin_code = 2131231201;

        public static final int confirm_delete_selected_container = 2131231339;

        public static final int not_start_setting_activity = 2131231362;

        public static final int intial_set_default_dmr_message_title = 2131231188;

        public static final int wifi_setting = 2131231216;

        public static final int manage_space_devicekey_title = 2131231372;

        public static final int preference_auto_download = 2131231309;

        public static final int invalid_upload_dir = 2131230891;

        public static final int dialog_answer_yes = 2131231189;

        public static final int release_all = 2131230851;

        public static final int access_control_settings = 2131230834;

        public static final int browse_no_contents = 2131231053;

        public static final int res_selector_dialog_item_suitable_inside_low = 2131230781;

        public static final int remote_label_yes = 2131230946;

        public static final int preference_activation = 2131231209;

        public static final int remote_msg_error_connect_timeout = 2131230994;

        public static final int dialog_answer_no = 2131231190;

        public static final int diga_transferred_start = 2131230899;

        public static final int remove_selected_clients_in_progress = 2131230854;

        public static final int remote_exceeded_dialog_expire_msg_anchor = 2131231020;

        public static final int remote_exceeded_dialog_msg = 2131231018;

        public static final int diga_transferred_no_contents = 2131230906;

        public static final int remove_selected_clients = 2131230847;

        public static final int res_selector_dialog_item_suitable_outside_broadband = 2131230786;

        public static final int remote_exceeded_dialog_title = 2131231017;

        public static final int auto_download_summary_on = 2131231357;

        public static final int prefrence_string_remote_select_res_style = 2131231067;

        public static final int upload_ongoing = 2131231135;

        public static final int remote_str_local_registration_service_detail = 2131231030;

        public static final int upload_dir_setting_non_secure = 2131230869;

        public static final int remote_str_welcome_dialog1_r = 2131231004;

        public static final int alert_dialog_cancel = 2131230839;

        public static final int diga_tuner_quality_mhd = 2131230920;

        public static final int preference_activation_state = 2131231210;

        public static final int reset_message_confirm = 2131231250;

        public static final int move_contents_list_dialog_timeout = 2131231171;

        public static final int prefrence_diga_term = 2131230914;

        public static final int diga_tuner_exist_res_uri_fast_startup = 2131230921;

        public static final int diga_transferred_separator = 2131230905;

        public static final int error_input_four_char_pincode = 2131231205;

        public static final int no_playback_history = 2131231166;

        public static final int preference_auto_download_off = 2131231315;

        public static final int download_res_selector_dialog_title = 2131231278;

        public static final int remote_msg_now_unregister = 2131230964;

        public static final int download_ongoing = 2131231090;

        public static final int remote_toast_register_succeed_my_cloud = 2131230943;

        public static final int Connected = 2131231295;

        public static final int remote_msg_drag_cp_start_error2 = 2131230972;

        public static final int no_selected_delete_filter_msg = 2131231117;

        public static final int confirm_delete_selected = 2131231073;

        public static final int bookmark_title = 2131231060;

        public static final int download_dir_setting_caption_sdcard = 2131231275;

        public static final int alert_dialog_pin_confirm = 2131231200;

        public static final int res_selector_dialog_unknown = 2131230792;

        public static final int confirm_secure_download = 2131231096;

        public static final int remote_str_data_usage_msg_dialog4 = 2131230999;

        public static final int add_download_filter = 2131231111;

        public static final int download_dir_setting_caption_memory = 2131231276;

        public static final int drawer_menu_remote_help = 2131230939;

        public static final int drawer_menu_wifi_direct_setting = 2131230935;

        public static final int label_peers = 2131231290;

        public static final int drawer_menu_data_usage = 2131230936;

        public static final int drawer_menu_playback_history = 2131230932;

        public static final int drawer_menu_category_settings = 2131230933;

        public static final int drawer_menu_setting = 2131230934;

        public static final int Unavailable = 2131231297;

        public static final int Invited = 2131231294;

        public static final int DetailInfoText = 2131231306;

        public static final int AvailableMessage = 2131231300;

        public static final int Connecting_to = 2131231292;

        public static final int InvitedMessage = 2131231301;

        public static final int drawer_menu_product_info = 2131230941;

        public static final int UnavailableMessage = 2131231304;

        public static final int Failed = 2131231296;

        public static final int product_info = 2131230857;

        public static final int drawer_menu_category_contents = 2131230925;

        public static final int wifi_direct_title_text = 2131231286;

        public static final int drawer_menu_category_mymenu = 2131230929;

        public static final int drawer_menu_move_contents = 2131230928;

        public static final int drawer_menu_remote_server = 2131230927;

        public static final int drawer_menu_network_info = 2131230940;

        public static final int drawer_menu_support = 2131230938;

        public static final int ON = 2131231348;

        public static final int UnknownMessage = 2131231305;

        public static final int button_settings = 2131231106;

        public static final int remote_label_no = 2131230947;

        public static final int ConnectedMessage = 2131231302;

        public static final int OFF = 2131231349;

        public static final int dmp_app_name = 2131230728;

        public static final int FailedMessage = 2131231303;

        public static final int Available = 2131231293;

        public static final int drawer_menu_category_others = 2131230937;

        public static final int Unknown = 2131231298;

        public static final int aboutbox_message_trademark_diga = 2131230917;

        public static final int remote_menu_device_connect = 2131230958;

        public static final int about_dialog_title = 2131230729;

        public static final int access_control_settings_description = 2131230835;

        public static final int added_bookmark = 2131231164;

        public static final int answer_accept = 2131231062;

        public static final int answer_do_not_accept = 2131231063;

        public static final int application_setting_title = 2131231337;

        public static final int aribobjecttype_cs = 2131231265;

        public static final int auto_reservation_time = 2131231347;

        public static final int back = 2131230733;

        public static final int bookmark_add_shortcut = 2131231279;

        public static final int browsing_device_left = 2131231054;

        public static final int category_select_contents = 2131231334;

        public static final int confirm_auto_download = 2131231103;

        public static final int confirm_auto_download_title = 2131231102;

        public static final int confirm_delete_all_container = 2131231340;

        public static final int confirm_delete_all_filter = 2131231113;

        public static final int confirm_delete_all_history = 2131231167;

        public static final int confirm_delete_selected_filter = 2131231112;

        public static final int confirm_forbid_download_move_item = 2131231322;

        public static final int confirm_secure_download_more_than_once = 2131231098;

        public static final int copyright_string = 2131231057;

        public static final int default_access_setting = 2131230836;

        public static final int default_access_setting_dialog_message = 2131230841;

        public static final int default_dmr_not_found = 2131231187;

        public static final int delete_max_over_message = 2131231365;

        public static final int diga_transferred_first_message = 2131230898;

        public static final int diga_transferred_post_message = 2131230896;

        public static final int diga_tuner_not_fast_startup_msg = 2131230922;

        public static final int dmc_button_remote = 2131231261;

        public static final int dmc_button_remote_back = 2131231262;

        public static final int dmp_inapp_notification_cancel = 2131231377;

        public static final int dmp_inapp_notification_detail = 2131231376;

        public static final int dms_connection_error_msg = 2131231273;

        public static final int dms_not_found_auto_download_msg = 2131231119;

        public static final int download_complete = 2131231091;

        public static final int download_disk_full_message = 2131231084;

        public static final int download_error_message = 2131231083;

        public static final int download_filter_title = 2131231110;

        public static final int download_reservation_text = 2131231308;

        public static final int download_title = 2131231082;

        public static final int drawer_menu_bookmark = 2131230931;

        public static final int drawer_menu_diga_transferred = 2131230930;

        public static final int drawer_menu_server = 2131230926;

        public static final int edit_watch_container = 2131231128;

        public static final int failed_add_task_msg = 2131231120;

        public static final int filter_is_not_registerd = 2131231344;

        public static final int get_accessed_client_list_in_progress = 2131230853;

        public static final int guidance_contents_menu = 2131231332;

        public static final int help_title = 2131231338;

        public static final int invalid_download_dir = 2131231277;

        public static final int is_already_activation = 2131231211;

        public static final int license = 2131230764;

        public static final int mac_address = 2131230761;

        public static final int manage_space_calculating = 2131231374;

        public static final int manage_space_confirm_remove_msg = 2131231375;

        public static final int manage_space_remote_access_certificates_title = 2131231373;

        public static final int manage_space_title = 2131231369;

        public static final int move_contents_list_title = 2131231170;

        public static final int msg_add_filter = 2131231115;

        public static final int mycloud_toast_udn_not_found = 2131230944;

        public static final int negative_answer = 2131231076;

        public static final int no_last_dms = 2131231071;

        public static final int no_selected_delete_bookmarks_msg = 2131231078;

        public static final int no_selected_delete_download_msg = 2131231116;

        public static final int not_activation = 2131231212;

        public static final int not_found_apk_to_run_update = 2131231284;

        public static final int not_found_configured_networks = 2131230765;

        public static final int not_found_player_activity = 2131231056;

        public static final int notification_processing = 2131231125;

        public static final int now_on_deleting = 2131231162;

        public static final int positive_answer = 2131231075;

        public static final int post_upload_error = 2131230872;

        public static final int preference_rotation = 2131231229;

        public static final int preference_screen_dim_wake_lock_not_show = 2131230889;

        public static final int preference_screen_dim_wake_lock_show = 2131230888;

        public static final int preference_string_guide = 2131230892;

        public static final int prefrence_diga_target = 2131230912;

        public static final int prefrence_diga_term_dialog_message = 2131230915;

        public static final int prefrence_diga_transferred = 2131230911;

        public static final int prefrence_not_setting_diga_target = 2131230913;

        public static final int prefrence_not_setting_dmr = 2131231145;

        public static final int prefrence_not_setting_upload_dms = 2131231153;

        public static final int prefrence_select_target_device = 2131231142;

        public static final int prefrence_string_auto_select_res = 2131231065;

        public static final int prefrence_string_rec_program_playback_setting = 2131231064;

        public static final int prefrence_string_select_buffering_size = 2131231068;

        public static final int prefrence_upload_select = 2131231147;

        public static final int prefrence_upload_target_device = 2131231151;

        public static final int prefrence_upload_target_dms = 2131231152;

        public static final int product_name = 2131230730;

        public static final int rating_pin_code_title = 2131231197;

        public static final int refresh = 2131230848;

        public static final int remote_confirm_server = 2131231013;

        public static final int remote_device_list_expire_date_prefix = 2131231034;

        public static final int remote_exceeded_dialog_contact_us_msg = 2131231021;

        public static final int remote_exceeded_dialog_error_code = 2131231023;

        public static final int remote_exceeded_dialog_expire_msg = 2131231019;

        public static final int remote_exceeded_dialog_product_name = 2131231025;

        public static final int remote_help_description = 2131231016;

        public static final int remote_help_title = 2131231012;

        public static final int remote_label_disp_never = 2131230953;

        public static final int remote_label_unregister = 2131230951;

        public static final int remote_menu_device_disconnect = 2131230959;

        public static final int remote_msg_confirm_delete_device1 = 2131230966;

        public static final int remote_msg_confirm_delete_device2 = 2131230967;

        public static final int remote_msg_confirm_unregister_device = 2131230965;

        public static final int remote_msg_drag_cp_auth_info_reget2 = 2131230975;

        public static final int remote_msg_drag_cp_start_error_summary = 2131230970;

        public static final int remote_msg_error_connect_does_not_exist_anywhere = 2131230991;

        public static final int remote_msg_error_connect_drag_cp_other_error = 2131230993;

        public static final int remote_msg_error_connect_forbidden = 2131230987;

        public static final int remote_msg_error_connect_not_acceptable_anywhere = 2131230992;

        public static final int remote_msg_error_connect_not_found = 2131230988;

        public static final int remote_msg_error_connect_not_registered = 2131230990;

        public static final int remote_msg_error_connect_server_busy = 2131230989;

        public static final int remote_msg_error_connect_summary = 2131230986;

        public static final int remote_msg_error_goto_support_page = 2131230969;

        public static final int remote_msg_localregistration_error_dtcp_initialize = 2131230980;

        public static final int remote_msg_localregistration_error_registration_limit = 2131230982;

        public static final int remote_msg_localregistration_error_remote_sink_registration_process = 2131230981;

        public static final int remote_msg_localregistration_error_summary = 2131230979;

        public static final int remote_msg_localregistration_http_error = 2131230984;

        public static final int remote_msg_localregistration_http_error_status_forbidden_403 = 2131230985;

        public static final int remote_msg_localregistration_soap_error = 2131230983;

        public static final int remote_msg_now_register = 2131230963;

        public static final int remote_server_detail_message_title = 2131231044;

        public static final int remote_server_detail_message_unregistered_title = 2131231046;

        public static final int remote_str_confirm_register_dialog11 = 2131230942;

        public static final int remote_str_local_registration_agreement = 2131231029;

        public static final int remote_str_local_registration_found = 2131231027;

        public static final int remote_str_local_registration_register_name_title = 2131231031;

        public static final int remote_str_local_registration_title = 2131231026;

        public static final int remote_str_welcome_dialog0 = 2131231002;

        public static final int remote_str_welcome_dialog3_r = 2131231006;

        public static final int remote_white_list_not_register_dialog_msg = 2131231051;

        public static final int remove = 2131230844;

        public static final int remove_this_client = 2131230860;

        public static final int res_selector_dialog_item_about = 2131230788;

        public static final int res_selector_dialog_item_resolution = 2131230791;

        public static final int res_selector_dialog_item_suitable_inside_middle = 2131230782;

        public static final int res_selector_dialog_item_suitable_outside_3g = 2131230784;

        public static final int res_selector_dialog_item_suitable_outside_lte = 2131230785;

        public static final int res_selector_dialog_item_total_size = 2131230790;

        public static final int reset_message_done = 2131231251;

        public static final int select_all_text = 2131231233;

        public static final int select_sdcard_warning_msg_upload = 2131230893;

        public static final int select_upload = 2131231154;

        public static final int select_upload_all = 2131231157;

        public static final int sendto_renderer = 2131231069;

        public static final int sendto_uploader = 2131231070;

        public static final int share_contents_list_dialog_timeout = 2131231184;

        public static final int skip_setting_next = 2131230769;

        public static final int skip_setting_prev = 2131230768;

        public static final int skip_time_unit = 2131231307;

        public static final int sort_menu_datetime = 2131231226;

        public static final int sort_menu_datetime_invert = 2131231227;

        public static final int start_download_notify = 2131231086;

        public static final int start_in_progress_dms = 2131231217;

        public static final int stop_dms = 2131230829;

        public static final int stop_dms_in_progress = 2131230827;

        public static final int success_set_pin_code = 2131231202;

        public static final int suspend_control = 2131230863;

        public static final int suspend_control_description = 2131230864;

        public static final int sync_dir_setting = 2131230875;

        public static final int sync_dir_setting_already_sync = 2131230878;

        public static final int sync_dir_setting_apply_setting = 2131230880;

        public static final int sync_dir_setting_confirm_unsharing = 2131230882;

        public static final int sync_dir_setting_description = 2131230876;

        public static final int sync_dir_setting_failed = 2131230881;

        public static final int sync_dir_setting_no_folder = 2131230877;

        public static final int sync_dir_setting_upload_dir = 2131230879;

        public static final int termchar = 2131231327;

        public static final int time_setting_title = 2131231324;

        public static final int upload_dir_setting = 2131230866;

        public static final int upload_disk_full_message = 2131231131;

        public static final int upload_error_event_message = 2131231137;

        public static final int upload_selected = 2131231159;

        public static final int valid_pincode_msg = 2131231207;

        public static final int version = 2131230762;

        public static final int waiting_for_getting_ready = 2131231186;

    }
}

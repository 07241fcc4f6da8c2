/*
 * Holds one int constant for each drawable resource, so other code can name an image or shape by
 * field instead of by raw number and pass it wherever a drawable resource id is expected. There
 * are no methods and no mutable state; the class only supplies values. Each field is a public
 * static final int set from a literal, so it is a compile-time constant. The fields run in
 * ascending order of value, and that order matches the sort order of their names. Neighbouring
 * values are often, but not always, one apart.
 */
package com.belrobex.dixim.android.player2;

/**
 * Declared final with only static members, so callers read fields directly, for example
 * R$drawable.about_img, without an instance. Because every field is a constant variable, javac
 * copies its number into each class that reads it. Changing a value here therefore does not reach
 * classes that are not recompiled; they keep the old number.
 */
public final class R$drawable {
  /**
   * Holds the smallest value in the table, 2130837504. Every later field is larger, so sorting
   * these ids by value gives the same order as the source.
   */
  public static final int about_img = 2130837504;
  /**
   * Values skip here: about_img is 2130837504 and this field is 2130837506, so no field holds
   * 2130837505. Adding an offset to one id yields another field only inside a run where values are
   * checked to be adjacent.
   */
  public static final int auto_download_filter_browse_background = 2130837506;
  public static final int auto_download_watch_container_browse_background = 2130837507;
  public static final int bar_base = 2130837508;
  /**
   * A wider jump: bar_base is 2130837508 and this is 2130837516, so the seven numbers between them
   * belong to no field in this class.
   */
  public static final int bookmark_list_background = 2130837516;
  public static final int boot_splash = 2130837517;
  public static final int browse_guidance_border_line = 2130837518;
  public static final int browse_list_background = 2130837519;
  public static final int btn_connect = 2130837520;
  public static final int btn_disconnect = 2130837521;
  public static final int btn_info = 2130837522;
  public static final int btn_unavailable = 2130837523;
  public static final int btn_widi_search = 2130837524;
  /**
   * Follows btn_widi_search, 2130837524, at 2130837532. Name order and value order still agree
   * even though the step is eight.
   */
  public static final int checkbox_state = 2130837532;
  public static final int childcount = 2130837533;
  public static final int ctrl = 2130837534;
  public static final int ctrl_focus = 2130837535;
  public static final int ctrl_on = 2130837536;
  public static final int dark_dotted = 2130837537;
  public static final int details_view = 2130837539;
  public static final int digionlogo = 2130837540;
  public static final int diximlogo = 2130837541;
  /**
   * The dmc_back_skip group is four consecutive values, 2130837542 to 2130837545, in name order:
   * base, _focus, _off, _on. Within this group the base id plus 1 is _focus and plus 3 is _on. The
   * same pattern holds for dmc_forward_skip, 2130837559 to 2130837562.
   */
  public static final int dmc_back_skip = 2130837542;
  public static final int dmc_back_skip_focus = 2130837543;
  public static final int dmc_back_skip_off = 2130837544;
  public static final int dmc_back_skip_on = 2130837545;
  public static final int dmc_background = 2130837546;
  public static final int dmc_button_next = 2130837547;
  public static final int dmc_button_next_content = 2130837548;
  public static final int dmc_button_pause = 2130837549;
  public static final int dmc_button_play = 2130837550;
  public static final int dmc_button_prev = 2130837551;
  public static final int dmc_button_prev_content = 2130837552;
  public static final int dmc_button_remote = 2130837553;
  public static final int dmc_button_remote_back = 2130837554;
  public static final int dmc_button_skip_backward = 2130837555;
  public static final int dmc_button_skip_forward = 2130837556;
  public static final int dmc_button_stop = 2130837557;
  public static final int dmc_button_volume = 2130837558;
  public static final int dmc_forward_skip = 2130837559;
  public static final int dmc_forward_skip_focus = 2130837560;
  public static final int dmc_forward_skip_off = 2130837561;
  public static final int dmc_forward_skip_on = 2130837562;
  /**
   * The dmc_guide_next group has no _off entry. Its three values are base, _focus, _on, so base
   * plus 2 reaches _on here, unlike the four-member groups above.
   */
  public static final int dmc_guide_next = 2130837563;
  public static final int dmc_guide_next_focus = 2130837564;
  public static final int dmc_guide_next_on = 2130837565;
  public static final int dmc_guide_prev = 2130837566;
  public static final int dmc_guide_prev_focus = 2130837567;
  public static final int dmc_guide_prev_on = 2130837568;
  public static final int dmc_info_line = 2130837569;
  public static final int dmc_mute_on = 2130837570;
  public static final int dmc_next_content = 2130837571;
  public static final int dmc_next_content_focus = 2130837572;
  public static final int dmc_next_content_off = 2130837573;
  public static final int dmc_next_content_on = 2130837574;
  public static final int dmc_pause = 2130837575;
  public static final int dmc_pause_focus = 2130837576;
  public static final int dmc_pause_off = 2130837577;
  public static final int dmc_pause_on = 2130837578;
  public static final int dmc_play = 2130837579;
  public static final int dmc_play_focus = 2130837580;
  public static final int dmc_play_off = 2130837581;
  public static final int dmc_play_on = 2130837582;
  public static final int dmc_prev_content = 2130837583;
  public static final int dmc_prev_content_focus = 2130837584;
  public static final int dmc_prev_content_off = 2130837585;
  public static final int dmc_prev_content_on = 2130837586;
  public static final int dmc_remote = 2130837587;
  public static final int dmc_remote_back = 2130837588;
  public static final int dmc_remote_back_focus = 2130837589;
  public static final int dmc_remote_back_on = 2130837590;
  public static final int dmc_remote_focus = 2130837591;
  public static final int dmc_remote_on = 2130837592;
  public static final int dmc_stop = 2130837593;
  public static final int dmc_stop_focus = 2130837594;
  public static final int dmc_stop_off = 2130837595;
  public static final int dmc_stop_on = 2130837596;
  public static final int dmc_thumb_music = 2130837597;
  public static final int dmc_thumb_photo = 2130837598;
  public static final int dmc_thumb_video = 2130837599;
  public static final int dmc_view_skip = 2130837600;
  public static final int dmp_shape_counter = 2130837601;
  public static final int download_list_background = 2130837602;
  public static final int drawer_menu_divider = 2130837603;
  public static final int drawer_menu_noid_background = 2130837604;
  public static final int drawer_shadow = 2130837605;
  public static final int guidance_contents_menu = 2130837610;
  public static final int guidance_navi_menu = 2130837611;
  public static final int guidance_server = 2130837612;
  public static final int ic_action_dms = 2130837617;
  public static final int ic_action_dms_dim = 2130837618;
  public static final int ic_action_dms_up = 2130837619;
  public static final int ic_avc = 2130837620;
  public static final int ic_checkbox = 2130837621;
  public static final int ic_checkbox_on = 2130837622;
  public static final int ic_connect_server = 2130837623;
  public static final int ic_copy = 2130837624;
  /**
   * Values follow character order of the names, not numeric suffixes. ic_copy1 is 2130837625 and
   * ic_copy10 comes next at 2130837626, so ic_copy1 plus 1 is ic_copy10, not ic_copy2. ic_copy2
   * sits at 2130837627.
   */
  public static final int ic_copy1 = 2130837625;
  /**
   * With ic_copy10 placed between ic_copy1 and ic_copy2, the eleven ic_copy fields span 2130837624
   * to 2130837634 with no gaps.
   */
  public static final int ic_copy10 = 2130837626;
  public static final int ic_copy2 = 2130837627;
  public static final int ic_copy3 = 2130837628;
  public static final int ic_copy4 = 2130837629;
  public static final int ic_copy5 = 2130837630;
  public static final int ic_copy6 = 2130837631;
  public static final int ic_copy7 = 2130837632;
  public static final int ic_copy8 = 2130837633;
  public static final int ic_copy9 = 2130837634;
  public static final int ic_delete = 2130837635;
  public static final int ic_device = 2130837636;
  public static final int ic_dialog_alert = 2130837637;
  public static final int ic_doc = 2130837638;
  public static final int ic_dr = 2130837639;
  public static final int ic_drawer = 2130837640;
  public static final int ic_edit = 2130837641;
  public static final int ic_empty = 2130837642;
  public static final int ic_folder = 2130837643;
  public static final int ic_gplay = 2130837644;
  public static final int ic_guidance = 2130837645;
  public static final int ic_help = 2130837646;
  public static final int ic_inside = 2130837647;
  public static final int ic_lancher_act = 2130837648;
  public static final int ic_lancher_dms = 2130837649;
  public static final int ic_launcher_bookmark = 2130837650;
  public static final int ic_launcher_dmp = 2130837651;
  public static final int ic_launcher_renderer = 2130837652;
  public static final int ic_launcher_upload = 2130837653;
  public static final int ic_list = 2130837654;
  public static final int ic_menu_delete = 2130837655;
  public static final int ic_menu_info_details = 2130837656;
  public static final int ic_menu_preferences = 2130837657;
  public static final int ic_menu_refresh = 2130837658;
  public static final int ic_menu_release = 2130837659;
  public static final int ic_menu_select = 2130837660;
  public static final int ic_move = 2130837661;
  public static final int ic_music = 2130837662;
  public static final int ic_navi_bookmark = 2130837663;
  public static final int ic_navi_data = 2130837664;
  public static final int ic_navi_diga = 2130837665;
  public static final int ic_navi_dl = 2130837666;
  public static final int ic_navi_history = 2130837667;
  public static final int ic_navi_info = 2130837668;
  public static final int ic_navi_move = 2130837669;
  public static final int ic_navi_mymedia = 2130837670;
  public static final int ic_navi_network = 2130837671;
  public static final int ic_navi_remote = 2130837672;
  public static final int ic_navi_remote_help = 2130837673;
  public static final int ic_navi_server = 2130837674;
  public static final int ic_navi_setting = 2130837675;
  public static final int ic_navi_support = 2130837676;
  public static final int ic_navi_widi = 2130837677;
  public static final int ic_none = 2130837678;
  public static final int ic_outside = 2130837679;
  public static final int ic_photo = 2130837680;
  public static final int ic_remote = 2130837681;
  public static final int ic_remote_a = 2130837682;
  public static final int ic_remote_c = 2130837683;
  public static final int ic_remote_connect = 2130837684;
  public static final int ic_remote_server = 2130837685;
  public static final int ic_renderer = 2130837686;
  public static final int ic_renderer_error = 2130837687;
  public static final int ic_sort = 2130837688;
  public static final int ic_stat_sys_dl = 2130837689;
  public static final int ic_stat_sys_dl_auto = 2130837690;
  public static final int ic_stat_sys_dl_auto_on = 2130837691;
  public static final int ic_stat_sys_dlerror = 2130837692;
  public static final int ic_stat_sys_dms = 2130837693;
  public static final int ic_stat_sys_dms_get_transporting = 2130837694;
  public static final int ic_stat_sys_dms_post_transport_completed = 2130837695;
  public static final int ic_stat_sys_dms_post_transport_error = 2130837696;
  public static final int ic_stat_sys_dms_post_transporting = 2130837697;
  public static final int ic_stat_sys_uperror = 2130837699;
  public static final int ic_stat_sys_upload = 2130837700;
  public static final int ic_thumb = 2130837701;
  public static final int ic_video = 2130837702;
  public static final int info1 = 2130837703;
  public static final int info2 = 2130837704;
  public static final int info3 = 2130837705;
  public static final int info_wifi = 2130837706;
  /**
   * level0 to level6 are consecutive, 2130837707 to 2130837713, so level0 plus n gives leveln for
   * n from 0 to 6. For n = 7 the sum is 2130837714, which is list_item_background, not a level.
   */
  public static final int level0 = 2130837707;
  public static final int level1 = 2130837708;
  public static final int level2 = 2130837709;
  public static final int level3 = 2130837710;
  public static final int level4 = 2130837711;
  public static final int level5 = 2130837712;
  public static final int level6 = 2130837713;
  public static final int list_item_background = 2130837714;
  public static final int multi_select_btn_border = 2130837715;
  /**
   * The mute fields run without gaps from 2130837716 to 2130837724, ordered by name. The _off and
   * _on entries each have a _focus and a _stateful variant, and mute_stateful is last because
   * "mute_s" sorts after "mute_o".
   */
  public static final int mute = 2130837716;
  public static final int mute_focus = 2130837717;
  public static final int mute_off = 2130837718;
  public static final int mute_off_focus = 2130837719;
  public static final int mute_off_stateful = 2130837720;
  public static final int mute_on = 2130837721;
  public static final int mute_on_focus = 2130837722;
  public static final int mute_on_stateful = 2130837723;
  public static final int mute_stateful = 2130837724;
  /**
   * Jumps from mute_stateful at 2130837724 to 2130837730, so the gap of six holds no field in this
   * class.
   */
  public static final int pageback = 2130837730;
  public static final int pageback_button = 2130837731;
  public static final int pageback_focus = 2130837732;
  public static final int pageback_on = 2130837733;
  /**
   * playback_history_list_background is 2130837743, ten past pageback_on at 2130837733.
   */
  public static final int playback_history_list_background = 2130837743;
  /**
   * progressbar starts a consecutive run of five, 2130837752 to 2130837756, followed directly by
   * refresh at 2130837757.
   */
  public static final int progressbar = 2130837752;
  public static final int progressbar_base = 2130837753;
  public static final int progressbar_overview_red_style = 2130837754;
  public static final int progressbar_overview_style = 2130837755;
  public static final int progressbar_style = 2130837756;
  public static final int refresh = 2130837757;
  public static final int remote_info_img = 2130837758;
  public static final int remote_server_list_background = 2130837759;
  public static final int renderer_list_background = 2130837760;
  /**
   * resinfo_border is 2130837770, a jump of ten past renderer_list_background at 2130837760.
   */
  public static final int resinfo_border = 2130837770;
  public static final int scrollbar_thumb = 2130837778;
  public static final int seekbar = 2130837779;
  public static final int seekbar_style = 2130837780;
  public static final int server_list_background = 2130837781;
  /**
   * The largest jump in the table: server_list_background is 2130837781 and splash_img is
   * 2130837799. The seventeen numbers between them belong to no field here.
   */
  public static final int splash_img = 2130837799;
  public static final int stat_notify_sync = 2130837800;
  public static final int tab_move = 2130837802;
  public static final int tab_music = 2130837803;
  public static final int tab_photo = 2130837804;
  public static final int tab_selector = 2130837805;
  public static final int tab_video = 2130837806;
  public static final int thumb = 2130837807;
  public static final int unnecessary_apkinfo_list_background = 2130837810;
  public static final int update_apkinfo_list_background = 2130837811;
  public static final int upload_list_background = 2130837812;
  /**
   * From view_back_skip at 2130837813 to welcome_img_r at 2130837828, every number is used, so
   * each id in this stretch is exactly one more than the field before it.
   */
  public static final int view_back_skip = 2130837813;
  public static final int view_skip = 2130837814;
  /**
   * The vol group is base, _focus, _off, _on at 2130837815 to 2130837818, the same four-step
   * layout as the dmc control groups.
   */
  public static final int vol = 2130837815;
  public static final int vol_focus = 2130837816;
  public static final int vol_off = 2130837817;
  public static final int vol_on = 2130837818;
  public static final int volbar = 2130837819;
  public static final int volbar_style = 2130837820;
  public static final int volmark_large = 2130837821;
  public static final int volmark_small = 2130837822;
  /**
   * volume, volume_off and volume_on are three consecutive values, 2130837823 to 2130837825. They
   * are separate from the vol group above because "volu" sorts after "volm".
   */
  public static final int volume = 2130837823;
  public static final int volume_off = 2130837824;
  public static final int volume_on = 2130837825;
  public static final int welcome_background = 2130837826;
  public static final int welcome_img = 2130837827;
  public static final int welcome_img_r = 2130837828;
  /**
   * The six wifi_direct fields run without gaps from 2130837829 to 2130837834 and follow
   * welcome_img_r, 2130837828, directly.
   */
  public static final int wifi_direct_available = 2130837829;
  public static final int wifi_direct_connected = 2130837830;
  public static final int wifi_direct_failed = 2130837831;
  public static final int wifi_direct_invited = 2130837832;
  public static final int wifi_direct_unavailable = 2130837833;
  /**
   * Holds the largest value, 2130837834. Together with about_img's 2130837504 as the smallest, the
   * 248 fields here fall within a span of 331 numbers, so 83 numbers in that span belong to no
   * field in this class.
   */
  public static final int wifi_direct_unknown = 2130837834;
}

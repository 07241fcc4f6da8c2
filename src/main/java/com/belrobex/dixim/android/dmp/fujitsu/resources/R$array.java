/*
 * Holds twenty-nine int constants naming array resources. Their IDs cover every integer from
 * skip_prev, the lowest, up to rating_setting_array, the highest, and no two fields share an ID.
 * Fields are listed alphabetically while the IDs follow another order, so a field's position does
 * not predict its value.
 */
package com.belrobex.dixim.android.dmp.fujitsu.resources;

public final class R$array
{
  /**
   * In each entries/entry_values pair with an auto_download_ or preference_ prefix, the
   * entry_values ID is one below the entries ID, for example 2131492884 and 2131492885 here. Pair
   * them by name, not by adding or subtracting one from an ID.
   */
  public static final int auto_download_term_entries = 2131492885;
  public static final int auto_download_term_entry_values = 2131492884;
  public static final int continuous_playback = 2131492867;
  /**
   * This pair is ordered the other way round: entries holds the lower ID and entryvalues the ID
   * just above it.
   */
  public static final int entries_list_preference_screen_dim_wake_lock = 2131492868;
  public static final int entryvalues_list_preference_screen_dim_wake_lock = 2131492869;
  public static final int preference_auto_select_res_entries = 2131492877;
  public static final int preference_auto_select_res_entry_values = 2131492876;
  public static final int preference_auto_stop_entries = 2131492871;
  public static final int preference_auto_stop_entry_values = 2131492870;
  public static final int preference_confirm_lr_entries = 2131492875;
  public static final int preference_confirm_lr_entry_values = 2131492874;
  public static final int preference_diga_term_entries = 2131492873;
  public static final int preference_diga_term_entry_values = 2131492872;
  public static final int preference_remote_select_res_style_entries = 2131492881;
  public static final int preference_remote_select_res_style_entry_values = 2131492880;
  public static final int preference_select_buffering_size_entries = 2131492883;
  public static final int preference_select_buffering_size_entry_values = 2131492882;
  public static final int preference_select_res_style_entries = 2131492879;
  public static final int preference_select_res_style_entry_values = 2131492878;
  public static final int preference_target_player_entries = 2131492887;
  public static final int preference_target_player_entry_values = 2131492886;
  public static final int preference_target_select_entries = 2131492889;
  public static final int preference_target_select_entry_values = 2131492888;
  public static final int preference_upload_select_entries = 2131492891;
  public static final int preference_upload_select_entry_values = 2131492890;
  public static final int rating_setting_array = 2131492892;
  public static final int screen_lotation = 2131492866;
  public static final int skip_next = 2131492865;
  public static final int skip_prev = 2131492864;
}

/*
 * Stores a newly chosen interval through PreferenceHelper and applies it through the fragment.
 */
package com.belrobex.dixim.android.dms;

import android.preference.Preference;

import com.belrobex.dixim.android.dms.DmsActivity.DmsPreferenceFragment;

class SyncIntervalChangeListener implements Preference.OnPreferenceChangeListener {

  final DmsPreferenceFragment fragment;

  SyncIntervalChangeListener(DmsPreferenceFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {

    String intervalSeconds = (String) newValue;
    // The value arrives as a numeric string; parseInt throws NumberFormatException on anything
    // else, while applySyncInterval gets the raw string.
    PreferenceHelper.setAutoStopDelayMinutes(fragment.getActivity(), Integer.parseInt(intervalSeconds));
    fragment.applySyncInterval(intervalSeconds);
    // Returning true lets the preference save the value.
    return true;
  }
}

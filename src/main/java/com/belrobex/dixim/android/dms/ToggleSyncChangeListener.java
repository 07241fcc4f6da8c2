/*
 * Toggles the service through a background task whenever the start/stop preference is changed.
 */
package com.belrobex.dixim.android.dms;

import android.preference.Preference;

import com.belrobex.dixim.android.dms.DmsActivity.DmsPreferenceFragment;

class ToggleSyncChangeListener implements Preference.OnPreferenceChangeListener {

  final DmsPreferenceFragment fragment;

  ToggleSyncChangeListener(DmsPreferenceFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    // The target state is the inverse of the current running state; newValue is ignored.
    StartStopDmsTask startStopDmsTask =
        new StartStopDmsTask(fragment, fragment.startStopPref, !DmsService.isRunning());
    startStopDmsTask.execute();
    // Returning false keeps the preference from storing the value itself.
    return false;
  }
}

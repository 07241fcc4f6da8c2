/*
 * Compares a newly entered friendly name with the current one and, when they differ, starts a
 * background task to apply it.
 */
package com.belrobex.dixim.android.dms;

import android.preference.Preference;
import android.util.Log;

import com.belrobex.dixim.android.dms.DmsActivity.DmsPreferenceFragment;

class FriendlyNameChangeListener implements Preference.OnPreferenceChangeListener {

  final DmsPreferenceFragment fragment;

  FriendlyNameChangeListener(DmsPreferenceFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    // The comparison uses the fragment's normalized form against the summary currently shown.
    String newFriendlyName =
        fragment.normalizeFriendlyName(newValue.toString());
    // An equal name is only logged; no task runs.
    if (newFriendlyName.equals(preference.getSummary())) {
      Log.i(this.getClass().getSimpleName(),
          "New friendlyName is the same as current value.");
    } else {
      FriendlyNameTask friendlyNameTask =
          new FriendlyNameTask(fragment, newFriendlyName);
      friendlyNameTask.execute();
    }

    // Do not persist the value here
    return false;
  }
}

/*
 * Keeps the screen-dim checkbox in step with the chosen screen-dim preference value.
 */
package com.belrobex.dixim.android.dms;

import android.preference.Preference;

import com.belrobex.dixim.android.dms.DmsActivity.DmsPreferenceFragment;

class ScreenDimChangeListener implements Preference.OnPreferenceChangeListener {

  final DmsPreferenceFragment fragment;

  ScreenDimChangeListener(DmsPreferenceFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    String newValueString = ((String) newValue);
    // The checkbox may be absent, so it is only touched when set; it ends up checked exactly when
    // the new value equals the not-show string resource.
    if (fragment.screenDimCheckBox != null) {
      fragment.screenDimCheckBox
          .setChecked(newValueString.equals(fragment.getResources().getString(
              R.string.preference_screen_dim_wake_lock_not_show)));
    }
    // Returning true lets the preference store the new value.
    return true;
  }
}

/*
 * Pre-fills an edit-text preference's input field with its current summary when the preference is
 * clicked.
 */
package com.belrobex.dixim.android.dms;

import android.preference.EditTextPreference;
import android.preference.Preference;

import com.belrobex.dixim.android.dms.DmsActivity.DmsPreferenceFragment;

class EditTextClickListener implements Preference.OnPreferenceClickListener {

  final DmsPreferenceFragment fragment;

  EditTextClickListener(DmsPreferenceFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    ((EditTextPreference) preference).getEditText().setText(preference.getSummary());
    return true;
  }
}

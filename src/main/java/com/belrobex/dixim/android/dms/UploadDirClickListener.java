/*
 * Opens the upload directory settings screen when the preference is clicked.
 */
package com.belrobex.dixim.android.dms;

import android.content.Intent;
import android.preference.Preference;

import com.belrobex.dixim.android.dms.DmsActivity.DmsPreferenceFragment;

class UploadDirClickListener implements Preference.OnPreferenceClickListener {

  final DmsPreferenceFragment fragment;

  UploadDirClickListener(DmsPreferenceFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {

    // The fragment's host activity serves as both the intent context and the launcher.
    Intent intent =
        new Intent(fragment.getActivity(), UploadDirSettingActivity.class);
    fragment.getActivity().startActivity(intent);
    // Returning true marks the click as handled.
    return true;
  }
}

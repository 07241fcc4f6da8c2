/*
 * Opens the access-control settings screen when the linked preference is clicked, launching it
 * from the fragment's host activity.
 */
package com.belrobex.dixim.android.dms;

import android.content.Intent;
import android.preference.Preference;

import com.belrobex.dixim.android.dms.DmsActivity.DmsPreferenceFragment;

class AccessControlClickListener implements Preference.OnPreferenceClickListener {
  final DmsPreferenceFragment fragment;

  AccessControlClickListener(DmsPreferenceFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    Intent intent = new Intent(fragment.getActivity(), AccessControlActivity.class);
    fragment.getActivity().startActivity(intent);
    // Returning true reports the click as handled to the preference.
    return true;
  }
}

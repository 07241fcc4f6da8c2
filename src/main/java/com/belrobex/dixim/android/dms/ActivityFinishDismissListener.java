/*
 * Closes the whole settings activity once a dialog goes away, after dropping that dialog's id from
 * the fragment's shared collection of shown dialog ids.
 */
package com.belrobex.dixim.android.dms;

import android.content.DialogInterface;

import com.belrobex.dixim.android.dms.DmsActivity.DmsPreferenceFragment;

class ActivityFinishDismissListener implements DialogInterface.OnDismissListener {

  final DmsPreferenceFragment fragment;
  final int dialogId;

  ActivityFinishDismissListener(DmsPreferenceFragment fragment, int dialogId) {
    this.fragment = fragment;
    this.dialogId = dialogId;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Boxing makes this remove the id by value, never as a position.
    DmsPreferenceFragment.dialogIds.remove(Integer.valueOf(dialogId));
    fragment.getActivity().finish();
  }
}

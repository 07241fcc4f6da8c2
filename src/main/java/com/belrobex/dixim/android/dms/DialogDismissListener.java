/*
 * Drops a dialog's id from the fragment's shared collection of shown dialog ids when that dialog
 * is dismissed, leaving the activity open.
 */
package com.belrobex.dixim.android.dms;

import android.content.DialogInterface;

import com.belrobex.dixim.android.dms.DmsActivity.DmsPreferenceFragment;

class DialogDismissListener implements DialogInterface.OnDismissListener {

  final DmsPreferenceFragment fragment;
  final int dialogId;

  DialogDismissListener(DmsPreferenceFragment fragment, int dialogId) {
    this.fragment = fragment;
    this.dialogId = dialogId;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Boxing removes the id by value rather than as a position.
    DmsPreferenceFragment.dialogIds.remove(Integer.valueOf(dialogId));
  }
}

/*
 * Finishes the host activity when a dialog is dismissed, first removing that dialog's id from the
 * fragment's shared collection of shown dialogs.
 */
package com.belrobex.dixim.android.dms;

import android.content.DialogInterface;

import com.belrobex.dixim.android.dms.DmsActivity.DmsPreferenceFragment;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {
  final DmsPreferenceFragment fragment;
  final int dialogId;

  FinishOnDismissListener(DmsPreferenceFragment fragment, int dialogId) {
    this.fragment = fragment;
    this.dialogId = dialogId;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Boxing removes the id by value rather than as a position.
    DmsPreferenceFragment.dialogIds.remove(Integer.valueOf(dialogId));
    fragment.getActivity().finish();
  }
}

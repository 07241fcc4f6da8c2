/*
 * Dialog button handler reached through a PortInUseDialogTask; any button index clears
 * refreshPending on that task's activity and does nothing else.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class MusicDialogCancelListener implements DialogInterface.OnClickListener {
  final PortInUseDialogTask owner;

  MusicDialogCancelListener(PortInUseDialogTask self) {
    this.owner = self;
  }

  public void onClick(DialogInterface dialog, int which) {
    // Clear the pending refresh flag
    owner.activity.refreshPending = false;
  }
}

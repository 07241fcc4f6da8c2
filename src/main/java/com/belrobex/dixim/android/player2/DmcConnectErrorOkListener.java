package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

/**
 * Listener for OK button on the DMR not available error dialog.
 */
class DmcConnectErrorOkListener implements
DialogInterface.OnClickListener {
	
    private final DmcConnectErrorRunnable parent;

    /**
     * Constructor with required parent runnable.
     * @param parent
     */
    DmcConnectErrorOkListener(DmcConnectErrorRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((DmcControllerActivity) this.parent.activity).dialog = null;
		// The stored dialog reference is cleared before dismissing. The activity then finishes and
		// leaves the controller screen.
		dialog.dismiss();
        this.parent.activity.finish();
    }
}

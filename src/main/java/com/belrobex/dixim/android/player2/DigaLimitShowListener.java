package com.belrobex.dixim.android.player2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

/**
 * {@link android.content.DialogInterface.OnShowListener} implementation that disables
 * the positive button when the limit dialog is shown.
 *
 */
class DigaLimitShowListener implements DialogInterface.OnShowListener {
	
	private final DigaDialogActivity.DigaLimitDialogFragment fragment;

	/**
	 * Initialize the listener with the fragment
	 * @param fragment
	 */
	DigaLimitShowListener(DigaDialogActivity.DigaLimitDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		final AlertDialog alert = (AlertDialog) dialog;
		Button button = alert.getButton(AlertDialog.BUTTON_POSITIVE);
		// The button is disabled on every show, and only option 1 or 2 re-enables it. AlertDialog
		// buttons exist only once the dialog is shown.
		button.setEnabled(false);
	}

}

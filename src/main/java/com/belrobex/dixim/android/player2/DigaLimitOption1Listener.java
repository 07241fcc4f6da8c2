/*
 * Sets the fragment's selected option to 1 and enables the dialog's positive button, which
 * DigaLimitShowListener disables on show, so confirming becomes possible only after an option is
 * picked.
 */
package com.belrobex.dixim.android.player2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

/**
 * {@link android.view.View.OnClickListener} implementation that selects limit option 1.
 *
 */
class DigaLimitOption1Listener implements View.OnClickListener {

	private final DigaDialogActivity.DigaLimitDialogFragment fragment;
	
	/**
	 * Initialize the listener with the fragment
	 * @param fragment
	 */
	DigaLimitOption1Listener(
			DigaDialogActivity.DigaLimitDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
        this.fragment.selectedOption = 1;
        // getDialog returns the dialog this fragment shows, and the cast requires it to be an
        // AlertDialog.
        final AlertDialog alert = (AlertDialog) this.fragment.getDialog();
        final Button button = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setEnabled(true);
	}
}

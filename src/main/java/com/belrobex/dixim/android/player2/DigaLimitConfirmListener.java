package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

/**
 * {@link android.content.DialogInterface.OnClickListener} implementation for the confirm button.
 *
 */
class DigaLimitConfirmListener implements DialogInterface.OnClickListener {

	private final DigaDialogActivity.DigaLimitDialogFragment fragment;
	
	/**
	 * Initialize the listener with the fragment
	 * @param fragment
	 */
	DigaLimitConfirmListener(DigaDialogActivity.DigaLimitDialogFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// onDismiss runs before confirmed is set to true, so code inside onDismiss still sees the
		// earlier value.
		this.fragment.onDismiss(dialog);
        this.fragment.confirmed = true;
	}
}

package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

/**
 * {@link android.content.DialogInterface.OnClickListener} implementation that dismisses
 * the limit dialog.
 */
class DigaLimitDismissListener implements DialogInterface.OnClickListener {

	private final DigaDialogActivity.DigaLimitDialogFragment fragment;
	
	/**
	 * Initialize the listener with the fragment
	 * @param fragment
	 */
	DigaLimitDismissListener(DigaDialogActivity.DigaLimitDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Goes through the fragment's onDismiss without setting confirmed, unlike the confirm
		// listener.
		this.fragment.onDismiss(dialog);
	}
}

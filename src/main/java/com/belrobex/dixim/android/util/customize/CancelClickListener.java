package com.belrobex.dixim.android.util.customize;

import android.content.DialogInterface;

/**
 * Cancels the outer dialog when clicked.
 */
class CancelClickListener implements DialogInterface.OnClickListener {

	// A reference to the outer dialog.
	final MultiResSelectorDialogFragment dialogFragment;


	CancelClickListener (MultiResSelectorDialogFragment df) {
		dialogFragment = df;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialogFragment.onCancel(dialog);
	}

}

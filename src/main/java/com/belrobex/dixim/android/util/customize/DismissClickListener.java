package com.belrobex.dixim.android.util.customize;

import android.content.DialogInterface;

/**
 * A custom implementation of the {@link DialogInterface.OnClickListener} interface.
 */
class DismissClickListener implements DialogInterface.OnClickListener {

	// A reference to the outer dialog.
	final MultiResSelectorDialogFragment dialogFragment;


	/**
	 * Constructor.
	 * @param df The parent dialog.
	 */
	DismissClickListener (MultiResSelectorDialogFragment df) {
		dialogFragment = df;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialogFragment.onDismiss( dialog );
		dialogFragment.onCancel ( dialog );
	}

}

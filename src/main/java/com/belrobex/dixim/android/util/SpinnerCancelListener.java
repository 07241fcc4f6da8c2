/*
 * Sends a dialog button click to the fragment's onCancel, so that button takes the same path as
 * cancelling the dialog.
 */
package com.belrobex.dixim.android.util;

import android.content.DialogInterface;

class SpinnerCancelListener implements DialogInterface.OnClickListener{
		final SpinnerProgressDialogFragment fragment;
		SpinnerCancelListener(SpinnerProgressDialogFragment fragment){
			this.fragment = fragment;
		}
    	@Override
    	public void onClick(DialogInterface dialog, int which) {
    		fragment.onCancel(dialog);
    	}
}

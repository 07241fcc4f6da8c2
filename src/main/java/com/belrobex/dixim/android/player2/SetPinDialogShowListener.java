/*
 * Raises the soft keyboard for the first field of the two-field PIN dialog once the dialog is
 * shown, but only in portrait orientation.
 */
package com.belrobex.dixim.android.player2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class SetPinDialogShowListener implements DialogInterface.OnShowListener{
		final RatingSettings settings;
		final Activity activity;
		final EditText pinEdit;
		
		SetPinDialogShowListener(RatingSettings settings, Activity activity, EditText pinEdit) {
			this.settings = settings;
			this.activity = activity;
			this.pinEdit = pinEdit;
		}
		
		@Override
		public void onShow(DialogInterface dialog) {
	         // Waiting for onShow means the field is already in a displayed window when the
	         // keyboard is requested; in landscape no keyboard is forced and the user taps the
	         // field.
	         if (activity.getResources().getConfiguration().orientation ==
	        		 Configuration.ORIENTATION_PORTRAIT) {
	              InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE); 
	              imm.showSoftInput(pinEdit, 0); 
	         }
	    }

	}

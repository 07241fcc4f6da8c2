/*
 * Checks the PIN typed into the change-PIN dialog against the stored one and opens the rating menu
 * on a match. Both sides are compared in transformed form, so the stored value is never turned
 * back into a raw PIN.
 */
package com.belrobex.dixim.android.player2;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class PinCheckClickListener implements DialogInterface.OnClickListener {
		final RatingSettings settings;
		final Activity activity;
		final View view;
		
		PinCheckClickListener(RatingSettings settings, Activity activity, View view) {
			this.settings = settings;
			this.activity = activity;
			this.view = view;
		}
		
		public void onClick(DialogInterface dialog, int which) {
			verifyPin( activity, view );
		}

		private void verifyPin( Activity parent, View ratingView ) {
			String itemValue = PreferenceStore.getSettingValue(parent.getContentResolver(), "PinCode");
			// With no stored PIN the expected value is the transform of 0, so typing 0000 is
			// accepted.
			int a = RatingSettings.transformPin( 0 );
			if (itemValue != null) {
				a = Integer.valueOf(itemValue);
			}
			EditText editText1 = (EditText) ratingView.findViewById(R.id.pin_view_edit);
			String b = editText1.getEditableText().toString();
			// Length is checked before the text is parsed. A wrong length or a mismatch only shows
			// a toast, and the dialog still closes as normal for an AlertDialog button.
			if (b.length() != 4) {
				Toast.makeText(parent, R.string.error_input_four_char_pincode, Toast.LENGTH_LONG).show();
			} else {
				if (a != RatingSettings.transformPin( Integer.valueOf(b) )) {
					Toast.makeText(parent, R.string.error_not_match_pin_code, Toast.LENGTH_LONG).show();
				} else {
					settings.showRatingMenu( parent );
				}
			}
		}
	}

/*
 * Saves a new PIN from the two-field dialog. Both entries must match and be four characters long,
 * and the transformed value is stored and then read back to confirm the write. The customize flag
 * picks what follows a successful save.
 */
package com.belrobex.dixim.android.player2;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class SetPinClickListener implements DialogInterface.OnClickListener{
		final RatingSettings settings;
		final View view;
		final Activity activity;
		final boolean isCustomize;
		
		SetPinClickListener(RatingSettings settings, View view, Activity activity, boolean isCustomize) {
			this.settings = settings;
			this.view = view;
			this.activity = activity;
			this.isCustomize = isCustomize;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			EditText editText1 = (EditText) view.findViewById(R.id.pin_view_edit);
			String values1 = editText1.getEditableText().toString();
			EditText editText2 = (EditText) view.findViewById(R.id.pin_view_edit2);
			String values2 = editText2.getEditableText().toString();
			// Matching is checked first, so unequal entries report a mismatch even when the length
			// is also wrong.
			if (!values1.equals(values2)) {
				Toast.makeText(activity, R.string.error_not_match_pin_code, Toast.LENGTH_LONG).show();
			} else {
				if (values1 == null || values1.length() != 4) {
					Toast.makeText(activity, R.string.error_input_four_char_pincode, Toast.LENGTH_LONG)
							.show();
				} else {
					// Stored as the decimal text of the transformed number, which is the form
					// PinCheckClickListener parses and compares.
					PreferenceStore.saveSettingValue(activity.getContentResolver(), "PinCode", String
							.valueOf(RatingSettings.transformPin(Integer.valueOf(values1))));
					// Reading the value back and comparing it with a fresh transform catches a
					// store that did not take; that case shows an error toast.
					String itemValue = PreferenceStore.getSettingValue(activity.getContentResolver(),
							"PinCode");
					if (itemValue == null
							|| Integer.valueOf(itemValue).intValue() != RatingSettings
									.transformPin(Integer.valueOf(values1)) ) {
						Toast.makeText(activity, R.string.error_set_pincode_msg, Toast.LENGTH_LONG).show();

					} else {
						// True comes from the first-time set path and continues into the rating
						// menu; false comes from the rating menu's PIN row and only confirms.
						if (isCustomize ) {
							settings.showRatingMenu( activity );

							Toast.makeText(activity, R.string.valid_pincode_msg,
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(activity, R.string.success_set_pin_code,
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		}
	}

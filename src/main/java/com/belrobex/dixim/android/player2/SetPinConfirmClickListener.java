/*
 * Positive-button handler of the first-time PIN confirmation. It opens the two-field PIN dialog in
 * customize mode, so a successful save continues into the rating menu.
 */
package com.belrobex.dixim.android.player2;

import android.app.Activity;
import android.content.DialogInterface;

class SetPinConfirmClickListener implements DialogInterface.OnClickListener{
		final RatingSettings settings;
		final Activity activity;
		
		SetPinConfirmClickListener(RatingSettings settings, Activity activity) {
			this.settings = settings;
			this.activity = activity;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			settings.showCustomizePinDialog( activity, true );
		}

	}

/*
 * Applies a choice from the rating list. The row index becomes the shared rating value and is
 * saved as decimal text under the rating key, and then the list dialog is closed through the
 * reference RatingSettings kept when it showed it.
 */
package com.belrobex.dixim.android.player2;

import android.app.Activity;
import android.content.DialogInterface;

class RatingChoiceClickListener implements DialogInterface.OnClickListener{

		final RatingSettings settings;
		final Activity activity;
		
		RatingChoiceClickListener(RatingSettings settings, Activity activity) {
			this.settings = settings;
			this.activity = activity;
		}
		public void onClick(DialogInterface dialog, int which) {
			RatingSettings.ratingValue = which;
			PreferenceStore.saveSettingValue(activity.getContentResolver(), "RatingSetting",
					String.valueOf(which));
			settings.ratingDialog.dismiss();
		}

	}

/*
 * Click handler for the rating-content row of the rating menu; it opens the single-choice rating
 * dialog with the current value preselected.
 */
package com.belrobex.dixim.android.player2;

import android.app.Activity;
import android.view.View;

class RatingMenuOpenClickListener implements View.OnClickListener {
		final RatingSettings settings;
		final Activity activity;
		
		RatingMenuOpenClickListener(RatingSettings settings, Activity activity) {
			this.settings = settings;
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			settings.showRatingSettingDialog( activity );
		}
	}

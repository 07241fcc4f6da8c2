/*
 * Handles a tap on the rating preference entry by checking whether a PIN is stored. With none, the
 * set-PIN confirmation opens; with one, the PIN check dialog opens. Returning true marks the click
 * as handled.
 */
package com.belrobex.dixim.android.player2;

import android.app.Activity;
import android.preference.Preference;

class RatingPreferenceClickListener implements Preference.OnPreferenceClickListener {
		final RatingSettings settings;
		final Activity activity;
		
		RatingPreferenceClickListener(RatingSettings settings, Activity activity) {
			this.settings = settings;
			this.activity = activity;
		}
		
		@Override
		public boolean onPreferenceClick(Preference preference) {
			String itemValue = PreferenceStore.getSettingValue(activity.getContentResolver(), "PinCode");
			if (itemValue == null) {
				settings.showSetPinDialog( activity );
			} else {
				settings.showChangePinDialog( activity );
			}
			return true;
		}

	}

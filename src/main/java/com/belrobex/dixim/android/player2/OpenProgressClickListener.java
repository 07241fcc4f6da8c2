/*
 * Opens the secure download progress screen when the preference is clicked.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;
import android.preference.Preference;

/**
 * プログレス表示ClickListener
 * 
 */
class OpenProgressClickListener implements Preference.OnPreferenceClickListener {
	final DownloadReservationActivity.DownloadReservationPreferenceFragment fragment;

	OpenProgressClickListener(DownloadReservationActivity.DownloadReservationPreferenceFragment f) {
		fragment = f;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
	    final Intent intent = new Intent(fragment.getActivity(), SecureDownloadProgressActivity.class);
	    // CLEAR_TOP with SINGLE_TOP reuses an existing progress screen in the task, closing
	    // activities above it, instead of stacking a second copy.
	    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    fragment.getActivity().startActivity(intent);                                      
	    return true;
	}
}

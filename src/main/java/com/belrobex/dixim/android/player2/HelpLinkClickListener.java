/*
 * Joins the URL from WebPageDefinitions.getDmp6BaseUrl with the auto download how-to path and
 * starts an ACTION_VIEW intent through the reservation fragment.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.belrobex.dixim.android.definitions.WebPageDefinitions;

/**
 * Opens the auto download how-to page in the browser.
 */
class HelpLinkClickListener implements Preference.OnPreferenceClickListener {
	final DownloadReservationActivity.DownloadReservationPreferenceFragment fragment;

	HelpLinkClickListener(DownloadReservationActivity.DownloadReservationPreferenceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(WebPageDefinitions.getDmp6BaseUrl() + WebPageDefinitions.autoDownloadHowtoPath));
		fragment.startActivity(intent);
		// True marks the click as handled, so the preference's default click handling does not
		// run.
		return true;
	}
}

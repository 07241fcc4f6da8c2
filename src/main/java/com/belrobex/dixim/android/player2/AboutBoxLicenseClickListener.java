/*
 * Click listener that opens the license screen from the about box, clearing the clicked view's
 * background before it starts the license activity.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;
import android.view.View;

import com.belrobex.dixim.android.player.LicenseViewActivity;

class AboutBoxLicenseClickListener implements View.OnClickListener {
	final AboutBoxActivity activity;
	
	AboutBoxLicenseClickListener(AboutBoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Color 0 is fully transparent, so any highlight on the view is removed.
		v.setBackgroundColor(0);
		Intent intent = new Intent(v.getContext(), LicenseViewActivity.class);
		v.getContext().startActivity(intent);
	}
}

/*
 * Welcome dialog click listener that marks the welcome as shown and opens the service page, which
 * is the stored site URL with "sp/service/" appended.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenServiceSiteListener implements View.OnClickListener {
	final BootupSplashActivity.WelcomeMessageDialogFragment fragment;
    final String siteUrl;
    
    OpenServiceSiteListener(BootupSplashActivity.WelcomeMessageDialogFragment fragment, String siteUrl) {
		this.fragment = fragment;
	    this.siteUrl = siteUrl;
	}

	@Override
	public void onClick(View v) {
    	// Set first so the finish task ends the splash activity instead of moving on.
    	fragment.welcomeShown = true;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
        		siteUrl + "sp/service/"));
        v.getContext().startActivity(intent);
	}
}

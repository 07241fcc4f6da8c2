/*
 * Opens a web page on click: the portal base URL plus the Android how-to path becomes a URL that
 * the system hands to whichever app views it.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belrobex.dixim.android.definitions.WebPageDefinitions;

/**
 * Opens the how-to page of the remote access service.
 */
class UsageClickListener implements View.OnClickListener
{
    final RemoteHelpActivity activity;

    UsageClickListener(RemoteHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String baseUrl = WebPageDefinitions.getPortalBaseUrl();
        String url = baseUrl + WebPageDefinitions.androidHowtoPath;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Started from the clicked view's context, not from the stored activity.
        v.getContext().startActivity(intent);
    }
}

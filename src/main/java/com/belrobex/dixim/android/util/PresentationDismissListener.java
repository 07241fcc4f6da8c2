/*
 * Runs when the helper's Presentation is dismissed. It clears the helper's reference, notifies the
 * listener only while the helper is not paused, then passes the presentation back to the factory.
 */
package com.belrobex.dixim.android.util;

import android.app.Presentation;
import android.content.DialogInterface;

class PresentationDismissListener implements DialogInterface.OnDismissListener {
	final ExternalDisplayHelper helper;

	PresentationDismissListener(ExternalDisplayHelper helper) {
		this.helper = helper;
	}

	public void onDismiss(DialogInterface dialog) {
		// The reference is taken before it is cleared so the factory still receives the dismissed
		// presentation.
		Presentation presentationDismiss = helper.presentation;
		helper.presentation = null;
		
		if (!helper.paused) {
			helper.notifyPresentationDismissed();
			helper.notifyNoDisplay();
		}

		helper.presentationFactory.onPresentationRemoved(presentationDismiss);

	}
}

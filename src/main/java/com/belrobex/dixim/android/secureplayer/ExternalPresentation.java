/*
 * External presentation that, each time its content is set, publishes its video and caption views
 * into the player activity it reaches through the factory.
 */
package com.belrobex.dixim.android.secureplayer;

import android.content.Context;
import android.view.Display;

class ExternalPresentation extends ExternalDisplayPresentation {
	
	final SecurePresentationFactory factory;

	ExternalPresentation(SecurePresentationFactory presentationFactory, Context context, Display display) {
		super(context, display);
		this.factory = presentationFactory;
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		factory.activity.externalVideoView = this.getVideoView();
		factory.activity.externalCaptionView = this.getCaptionView();
	}
}

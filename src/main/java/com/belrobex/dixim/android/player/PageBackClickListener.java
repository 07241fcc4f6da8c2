/*
 * Click listener that closes the image viewer and reports RESULT_OK to the activity that started
 * it.
 */
package com.belrobex.dixim.android.player;

import android.app.Activity;
import android.view.View;

/**
 * Listener of page back gesture
 */
class PageBackClickListener implements View.OnClickListener {
	final ImageViewerActivity activity;
	
	PageBackClickListener(ImageViewerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// The result must be set before finish for the caller to receive it.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}

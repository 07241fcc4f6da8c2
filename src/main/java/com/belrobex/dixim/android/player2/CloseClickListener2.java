package com.belrobex.dixim.android.player2;

import android.view.View;

/**
 * Close button handler. Finishing the activity is its only action.
 */
class CloseClickListener2 implements View.OnClickListener {
	final ListActivity activity;
	CloseClickListener2(ListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.finish();
	}	
}

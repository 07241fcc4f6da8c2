/*
 * Click listener that closes its list activity by calling finish.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

class ListCloseClickListener implements View.OnClickListener {
	final ListActivity activity;
	ListCloseClickListener(ListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.finish();
	}	
}

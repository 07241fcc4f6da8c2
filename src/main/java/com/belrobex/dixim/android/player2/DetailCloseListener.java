/*
 * Click listener that closes the detail screen by finishing its activity.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

class DetailCloseListener implements View.OnClickListener {
	final DetailInfoActivity activity;
	
	DetailCloseListener(DetailInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

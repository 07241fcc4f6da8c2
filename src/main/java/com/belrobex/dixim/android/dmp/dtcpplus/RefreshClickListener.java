/*
 * Click handler that forwards every click to the fragment's refresh method, whichever view was
 * clicked.
 */
package com.belrobex.dixim.android.dmp.dtcpplus;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final RemoteServerDetailActivity.PlaceholderFragment fragment;

	RefreshClickListener(RemoteServerDetailActivity.PlaceholderFragment anEnclosingInstance) {
		fragment = anEnclosingInstance;
	}

	/*
	 * @see
	 * android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View arg0) {
		fragment.refresh();
	}
}

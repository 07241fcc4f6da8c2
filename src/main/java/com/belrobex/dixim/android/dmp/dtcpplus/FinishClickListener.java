/*
 * Click handler that ignores which view was clicked and finishes the activity hosting the detail
 * fragment it was constructed with.
 */
package com.belrobex.dixim.android.dmp.dtcpplus;

import android.app.Activity;
import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final RemoteServerDetailActivity.PlaceholderFragment fragment;

	FinishClickListener(RemoteServerDetailActivity.PlaceholderFragment anEnclosingInstance) {
		fragment = anEnclosingInstance;
	}

	/*
	 * @see
	 * android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View arg0) {
		Activity activity = fragment.getActivity();
		activity.finish();
	}
}

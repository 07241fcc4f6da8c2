/*
 * Decline button handler: dismisses the notification fragment first, then passes it to its
 * listener's onDecline.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

class NotificationDeclineClickListener implements View.OnClickListener {

	final InnerNotificationFragment fragment;
	
	NotificationDeclineClickListener(InnerNotificationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dismissFragment();
		fragment.listener.onDecline(fragment);
	}
}

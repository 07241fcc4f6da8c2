/*
 * Accept button handler: dismisses the notification fragment first, then reports acceptance to
 * that fragment's listener, passing the fragment.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

class NotificationAcceptClickListener implements View.OnClickListener {
	
	final InnerNotificationFragment fragment;
	
	NotificationAcceptClickListener(InnerNotificationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dismissFragment();
		fragment.listener.onAccept(fragment);
	}

}

/*
 * Callbacks through which a notification fragment reports accept, decline or dismiss, each passing
 * the fragment itself.
 */
package com.belrobex.dixim.android.player2;

public interface NotificationActionListener {
	public void onAccept(InnerNotificationFragment fragment);
	public void onDecline(InnerNotificationFragment fragment);
	public void onDismiss(InnerNotificationFragment fragment);
}

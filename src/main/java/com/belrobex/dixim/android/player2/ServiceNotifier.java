/*
 * Builds and posts the progress service's notifications in three forms: ongoing foreground,
 * finished, and non-clearable. The first two share a counter on the service that cycles from 1 to
 * 10 and is added to a base id. Each new notification takes the next slot and the previous slot is
 * cancelled. The foreground form acquires the wake lock and the finished form releases it. Every
 * form opens the progress activity when tapped and, on API 21 and above, repeats a non-empty
 * ticker as a long toast.
 */
package com.belrobex.dixim.android.player2;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.belrobex.dixim.android.util.ProgressListService;
import com.belrobex.dixim.android.util.WakeLockManager;

public class ServiceNotifier {
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void showForegroundNotification(ProgressListService service, int iconId, String aLongString,
			String aString, WakeLockManager wakeLockManager) {
		CharSequence ticker = null, content = null;
		NotificationManager notificationManager = (NotificationManager) service
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = null;
		ticker = (CharSequence) aLongString;
		content = (CharSequence) aString;
		Intent notificationIntent = new Intent();
		notificationIntent.setClassName(service.getProgressActivityPackageName(), service.getProgressActivityClassName());
		// SINGLE_TOP with CLEAR_TOP brings an existing progress activity to the front instead of
		// stacking a new copy.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(service, 0, notificationIntent, 0);
		Notification.Builder builder = new Notification.Builder(service).setSmallIcon(iconId).setWhen(0)
				.setOngoing(true).setContentIntent(contentIntent).setTicker(ticker)
				.setContentTitle(service.getNotificationTitle()).setContentText(content);

		// build() exists from API 16; older releases use the deprecated getNotification().
		if (Build.VERSION.SDK_INT >= 16)
			notification = builder.build();
		else
			notification = builder.getNotification();
		
		// Rotate through notification ids 1..10 and remove the previous notification
		int previousId = service.getNotificationId();
		// Example: a previous id of 10 becomes 11 and is reset to 1, so base+1 is posted and
		// base+10 cancelled. A previous id of 0 means nothing was posted yet, so nothing is
		// cancelled.
		service.setNotificationId(previousId + 1);
		if ( service.getNotificationId() > 10 )
			service.setNotificationId(1);
		// Posting through startForeground ties the service to this notification, and the wake lock
		// is taken right after.
		service.startForeground(service.getNotificationBaseId() + service.getNotificationId(), notification);
		wakeLockManager.acquire();
		if (previousId > 0) {
			notificationManager.cancel(service.getNotificationBaseId() + previousId);
		}

		
		// The toast repeats the ticker text on API 21 and above, where the status bar no longer
		// shows tickers.
		if (Build.VERSION.SDK_INT >= 21 ) {
			if (ticker != null && ticker.length() > 0) {
				Toast.makeText(service, ticker, Toast.LENGTH_LONG).show();
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void showFinishedNotification(ProgressListService service, int iconId, String aLongString,
			String aString, WakeLockManager wakeLockManager) {
		CharSequence ticker = null, content = null;
		NotificationManager notificationManager = (NotificationManager) service
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = null;
		ticker = (CharSequence) aLongString;
		content = (CharSequence) aString;
		Intent notificationIntent = new Intent();
		notificationIntent.setClassName(service.getProgressActivityPackageName(), service.getProgressActivityClassName());
		PendingIntent contentIntent = PendingIntent.getActivity(service, 0, notificationIntent, 0);
		// Auto-cancel removes the notification when it is tapped, and alert-once keeps later
		// updates under the same id from alerting again.
		Notification.Builder builder = new Notification.Builder(service).setSmallIcon(iconId).setWhen(0)
				.setOnlyAlertOnce(true).setAutoCancel(true).setContentIntent(contentIntent).setTicker(ticker)
				.setContentTitle(service.getNotificationTitle()).setContentText(content);

		if (Build.VERSION.SDK_INT >= 16)
			notification = builder.build();
		else
			notification = builder.getNotification();
		
		int previousId = service.getNotificationId();
		service.setNotificationId(previousId + 1);
		if ( service.getNotificationId() > 10 )
			service.setNotificationId(1);
		
		// stopForeground(true) removes the current foreground notification before the finished one
		// is posted in the next slot, and the wake lock is released at the same point.
		service.stopForeground(true);
		wakeLockManager.release();
		notificationManager.notify(service.getNotificationBaseId() + service.getNotificationId(), notification);
		if (previousId > 0) {
			notificationManager.cancel(service.getNotificationBaseId() + previousId);
		}
		
		if (Build.VERSION.SDK_INT >= 21 ) {
			if (ticker != null && ticker.length() > 0) {
				Toast.makeText(service, ticker, Toast.LENGTH_LONG).show();
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void showCancelableNotification(ProgressListService service, int iconId, String aLongString,
			String aString) {
		CharSequence ticker = null, content = null;
		NotificationManager notificationManager = (NotificationManager) service
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = null;
		ticker = (CharSequence) aLongString;
		content = (CharSequence) aString;
		Intent intent = new Intent();
		intent.setClassName(service.getProgressActivityPackageName(), service.getProgressActivityClassName());
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(service, 0, intent, 0);
		Notification.Builder builder = new Notification.Builder(service).setSmallIcon(iconId).setWhen(0)
				.setContentIntent(contentIntent).setTicker(ticker).setContentTitle(service.getNotificationTitle())
				.setContentText(content);

		if (Build.VERSION.SDK_INT >= 16)
			notification = builder.build();
		else
			notification = builder.getNotification();
		
        // FLAG_NO_CLEAR keeps a clear-all action from removing this notification.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        // Cancelling and then notifying under the notification-type id replaces any earlier
        // notification of this type instead of updating it in place.
        notificationManager.cancel(service.getNotificationType());
        notificationManager.notify(service.getNotificationType(), notification);
        
		if (Build.VERSION.SDK_INT >= 21 ) {
			if (ticker != null && ticker.length() > 0) {
				Toast.makeText(service, ticker, Toast.LENGTH_LONG).show();
			}
		}
	}	
}

/*
 * Runs on the service handler when a transport request ends, undoing the count that
 * RequestStartTask added and refreshing the ongoing notification. retryCount holds the GET count
 * and lastErrorCode the POST count, so the idle notification returns only when both reach zero.
 * Each finished POST also posts its own notification: an error one that opens DmsActivity, or a
 * completion one that opens a viewer activity for the uploaded file.
 */
package com.belrobex.dixim.android.dms;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.belrobex.dixim.android.dms.helper.DmsHelper;

import java.io.File;

class RequestFinishTask implements Runnable {
	final DmsEventListener outer;
	final String method;
	final boolean failed;
	final String fileName;
	final String filePath;
	final String didlXml;
	
	RequestFinishTask(DmsEventListener listener,
			String requestMethod, boolean isFailed, String postFileName, String mediaType, String objectPath) {
		outer = listener;
		method = requestMethod;
		failed = isFailed;
		fileName = postFileName;
		filePath = mediaType;
		didlXml = objectPath;
	}

	private static final String intent_class_name = "com.belrobex.dixim.android.dmp.DidlObjectViewer";


	@Override
	public void run() {
		// Pairs with resumeAutoStop in RequestStartTask.
		outer.service.pauseAutoStop();
		if  (method.equals("GET")) {
			--outer.service.retryCount;
		} else if (method.equals("POST")) {
			--outer.service.lastErrorCode;
		}

		if (DmsService.isRunning()) {
			// While POST requests are still counted, the ongoing notification is left as it is.
			if ((outer.service.lastErrorCode == 0) && (outer.service.retryCount == 0)) {
				outer.service.showDmsNotification();
			} else if ((outer.service.lastErrorCode == 0) && (outer.service.retryCount != 0)) {
				outer.service.showTransportingNotification();
			}
		}
		
		if (method.equals("POST")) {
			if (failed) {
				Intent intent = new Intent(outer.service, DmsActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				PendingIntent pendingIntent = PendingIntent.getActivity(outer.service, 0, intent, 0);

				Notification.Builder builder = new Notification.Builder(outer.service)
	           		.setSmallIcon(R.drawable.ic_stat_sys_dms_post_transport_error)
        			.setWhen(0) 
        			.setAutoCancel(true)	
        			.setContentIntent(pendingIntent)
        			.setContentTitle(outer.service.xmlConfig.replace(fileName))
        			.setContentText(outer.service.getText(R.string.post_upload_error));
				// Notification.Builder.build exists from Jelly Bean on; older releases use
				// getNotification.
				Notification notification = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
						? builder.build() : builder.getNotification();

				// The id counter is shared with the completion path below, so each POST result
				// gets its own notification instead of replacing the previous one.
				outer.service.notificationManager.notify(outer.service.notificationId, notification);

				// Ids run from 10001 through 11001 and then wrap to 10001, so 1001 results stay
				// distinct before an id is reused.
				if (outer.service.notificationId == 11001)
					outer.service.notificationId = 10001;
				else
					outer.service.notificationId++;
				// A failed upload gets no viewer notification.
				return;
			}
			Intent intent = new Intent(Intent.ACTION_MAIN);
			// The viewer intent carries a file URI built from filePath, plus didlXml and the
			// server UDN as extras.
			intent.setData(Uri.fromFile(new File(filePath)) );
			intent.setClassName("com.belrobex.dixim.android.dmp.fujitsu.q5", intent_class_name);
			intent.putExtra("didlXml", didlXml);
			intent.putExtra("udn", DmsHelper.getUdn());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent pendingIntent = PendingIntent.getActivity(outer.service, 0, intent, 0);

			Notification.Builder builder = new Notification.Builder(outer.service)
        		.setSmallIcon(R.drawable.ic_stat_sys_dms_post_transport_completed)
        		.setWhen(0) 
        		.setAutoCancel(true)
        		.setContentIntent(pendingIntent)
        		.setContentTitle(outer.service.xmlConfig.replace(fileName))
        		.setContentText(outer.service.getText(R.string.post_upload));
			Notification notification = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
					? builder.build() : builder.getNotification();

			outer.service.notificationManager.notify(outer.service.notificationId, notification);

			if (outer.service.notificationId == 11001)
				outer.service.notificationId = 10001;
			else
				outer.service.notificationId++;
		}	
	}
}

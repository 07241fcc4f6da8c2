/*
 * Background service that binds to the tuner and secure download services on create. It pages
 * through a device's export listing and queues selected items for download. A browse sent by
 * sendBrowseRequest answers through onDeviceEvent, which filters each page into items, adds to
 * transferSize, and either posts an AvExportTask or sets ready. ITransferServiceImpl drives the
 * cycle and reads these shared fields. helperHandle records the pending browse so that
 * releaseHelper can cancel it.
 */
package com.belrobex.dixim.android.digaservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.format.Time;
import android.util.Log;

import com.belrobex.dixim.android.digaservice.helper.Helper;
import com.belrobex.dixim.android.securedownloader.ISecureDownloadService;
import com.belrobex.dixim.android.util.BrowseRequest;
import com.belrobex.dixim.android.util.BrowseResponse;
import com.belrobex.dixim.android.util.DeviceEventListener;
import com.belrobex.dixim.android.util.DidlObjectInfoFactory;
import com.belrobex.dixim.android.util.ErrorType;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 録画伝送転送サービス
 * 
 */

public class TransferService extends Service implements DeviceEventListener {

	private static final String transferredMarker = "1";
	private static final int PERIOD_ONE_DAY = 0;
	private static final int PERIOD_THREE_DAYS = 1;
	private static final int PERIOD_ONE_WEEK = 2;

	// for transfer()'s transferMethod
	private static final int SORT_NONE = 0;
	private static final int SORT_DATE = 1;
	private static final int SORT_TITLE = 2;
	private static final int SORT_SIZE = 3;
	
	/**
	 * Page tasks are posted to this handler and cleared from it in onDestroy.
	 */
	private final Handler handler = new Handler();

	
	private static final String exportType = "AV_EXPORT";

	protected Handler getHandler() {
		return handler;
	}

	ArrayList browseItems = new ArrayList();
	/**
	 * Handle of the pending browse; 0 means none.
	 */
	int helperHandle = 0;
	boolean ready = false;
	/**
	 * Sum of cleartext sizes of the collected items; prepare resets it.
	 */
	long transferSize = 0;
	List items = new ArrayList();
	int period = PERIOD_ONE_DAY;
	String udn = "";
	/**
	 * Offset of the next page; onDeviceEvent advances it.
	 */
	int startIndex = 0;
	String controlUrl = "";
	boolean includesPastItems = false;

	public static final String capabilityXmlPath = "/data/data/com.belrobex.dixim.android.dmp.fujitsu.q5/files/capability.xml";
	
	private ServiceConnection tunerConnection;
	ITunerService tunerService = null;

	private ServiceConnection secureConnection;
	ISecureDownloadService secureDownloadService = null;

	boolean tunerBound = false;
	boolean secureBound = false;

	private boolean tunerBindRequested = false;
	private boolean secureBindRequested = false;

	public TransferService() {
		tunerConnection = new TunerServiceConnection(this);
		secureConnection = new SecureDownloadConnection(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();	
		
		// Both services are started if needed. onDestroy unbinds each one whose bind request
		// succeeded.
		tunerBindRequested = bindService(new Intent()
				.setClassName("com.belrobex.dixim.android.dmp.fujitsu.q5",
							  "com.belrobex.dixim.android.digaservice.TunerService"), tunerConnection, Context.BIND_AUTO_CREATE);
		
		secureBindRequested = bindService(new Intent()
				.setClassName("com.belrobex.dixim.android.dmp.fujitsu.q5",
							  "com.belrobex.dixim.android.securedownloader.SecureDownloadService"), secureConnection, Context.BIND_AUTO_CREATE);		
	}

	@Override
	public void onDestroy() {

		// Removes queued page tasks first so that none runs after destroy, then cancels any
		// pending browse.
		handler.removeCallbacksAndMessages(null);
		releaseHelper();

		if (tunerBindRequested) {
			unbindService(tunerConnection);
			tunerBindRequested = false;
			tunerBound = false;
		}

		if (secureBindRequested) {
			unbindService(secureConnection);
			secureBindRequested = false;
			secureBound = false;
		}

		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new ITransferServiceImpl(this);
	}

	final void releaseHelper() {
		// 0 means no browse is pending, so there is nothing to cancel.
		if (helperHandle != 0) {
			Helper.cancelRequest(helperHandle);
			helperHandle = 0;
		}
	}

	protected MediaItemInfo createItem(BrowseResponse response, int n) {
		return new MediaItemInfo(response.getDidl(), n,
				response.getRequest());
	}
	
	/**
	 * 
	 * 指定期間内の日時のものを選択.
	 * @param response browse response
	 * @param items list the selected items are added to
	 */
	private void collectItems(BrowseResponse response, List items) {
		Time current = new Time();
		current.setToNow();

		long windowSize = this.getPeriodMillis();
		// Times are compared in seconds. With PERIOD_THREE_DAYS the window is 259200, so an item
		// dated more than 259200 seconds before now is skipped as too old.
		long minimumDate = current.toMillis(true) / 1000 - getPeriodMillis();

		for (int n = 0; n < response.getNumberReturned(); n++) {

			MediaItemInfo item = createItem(response, n);
			Log.i("ITransferServiceImpl",
					"claerTextSize=" + item.getCleartextSize());

			// A window of 0, which comes from a period outside the three known values, turns the
			// age check off.
			if (windowSize != 0 && minimumDate > item.getDateSeconds()) {
				Log.i("ITransferServiceImpl",
						"Too Old Item" + item.getObjectId());
			} else if (item.getPxnEasyTransfer() == null
					|| !item.getPxnEasyTransfer().equals(transferredMarker)) {
				Log.i("ITransferServiceImpl",
						"Past Transfered Item" + item.getObjectId());
				// These items are not added, but they set the flag that the binder returns from
				// inculedPastTransferredItems.
				includesPastItems = true;
			} else {
				items.add(item);
				// transferSize grows across pages; only prepare resets it.
				transferSize += item.getCleartextSize();
			}

		}
	}

	private long getPeriodMillis() {

		long windowSize = 0;

		if (period == PERIOD_ONE_DAY) {
			windowSize = 86400;
		} else if (period == PERIOD_THREE_DAYS) {
			windowSize = 259200;
		} else if (period == PERIOD_ONE_WEEK) {
			windowSize = 604800;
		} else {
		} // DISABLED

		return windowSize;
	}

	@Override
	public synchronized void onDeviceEvent(BrowseResponse response) {

		// On error the handle is cleared but ready stays false, so the browse ends without
		// completing.
		if (response.getErrorType() != ErrorType.NONE) {
			Log.i("onBrowseResponse", "error");
			helperHandle = 0;
			return;
		}

		collectItems(response, items);

		Log.i("onBrowseResponse", "startindex" + startIndex + "numofreturn="
				+ response.getNumberReturned() + "  total="
				+ response.getTotalMatches());

		// Example: with 25 total matches and pages of 10, startIndex goes 0, 10, 20. At 20, the 5
		// returned reach 25, so ready is set.
		if (startIndex + response.getNumberReturned() < response
				.getTotalMatches()) {
			startIndex += response.getNumberReturned();

			// The next page is scheduled through the handler instead of being requested inside
			// this callback.
			getHandler().post(new AvExportTask(this));
		} else {
			ready = true;
			helperHandle = 0;
		}
	}

	boolean sendBrowseRequest(BrowseRequest br) {
		Log.i("ITransferServiceImpl", "browseRequest");
		// BROWSEリクエスト送信
		int handle = Helper.browseDirectChildren2(br, this, browseItems);
		// Helper returns 0 when the request could not be sent; otherwise the handle is kept for
		// releaseHelper.
		if (handle == 0) {
			return false;
		} else {
			helperHandle = handle;
			return true;
		}

	}

	final void addDownload(MediaItemInfo item, String dir, String udn,
			String controllerUrl) {

		// Without a bound secure download service, the item is dropped with no log.
		if (secureDownloadService == null) {
			return;
		}

		if (secureDownloadService != null
				&& item.getContentFormat().equals("application/x-dtcp1")
				|| item.getContentFormat().equals(
						"application/x-dixim-encrypted-data")) {
			Log.i("ITransferServiceImpl", "addDownload1");
			// A remote failure is logged and only this item is skipped, so transfer goes on with
			// the next one.
			try {
				Log.i("ITransferServiceImpl", "addDownload2");
				secureDownloadService.addItem(
						DidlObjectInfoFactory.copyWithMetadata(item.toDidlObjectInfo(this),
								item.getSecureDownloadPrimaryResourceUrl(),
								item.getSecureDownloadPrimaryResourceContentFormat(),
								item.getSecureDownloadPrimaryResourceAdditionalInfo(),
								item.getSecureDownloadPrimaryResourceSize(),
								item.getSecureDownloadPrimaryResourceCleartextSize(),
								item.isSupportedTransferModeStreamingOnSecureDownloadPrimaryResource(),
								item.isSupportedTransferModeInteractiveOnSecureDownloadPrimaryResource(),
								item.isSupportedTransferModeBackgroundOnSecureDownloadPrimaryResource()),
						dir, udn, controllerUrl);
			} catch (RemoteException e) {
				Log.i("ITransferServiceImpl", "addDownload3");
				e.printStackTrace();
			}

		}
	}
}

/*
 * Lists items from a recorder's media server and decides how a chosen item is recorded or played.
 * onCreate binds a tuner service, and onAllBound starts it with the app's capability.xml path.
 * Selection passes through accept and handleItemAction. The device description then decides which
 * recording modes (MHD, MVGA, MS) are offered in a quality selector. Other paths launch playback
 * directly or queue a RecordSchedulePrepareTask behind a shared progress dialog. UI feedback from
 * other threads goes through runnables posted on the main handler.
 */
package com.belrobex.dixim.android.player2;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.Toast;

import com.belrobex.dixim.android.digaservice.ITunerService;
import com.belrobex.dixim.android.dmp.customize.CustomizeFactory;
import com.belrobex.dixim.android.dmp.customize.DigaQualitySelectorDialogFragment;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.BrowseRequest;
import com.belrobex.dixim.android.util.BrowseResponse;
import com.belrobex.dixim.android.util.DigaIPPLTVDeviceInfo;
import com.belrobex.dixim.android.util.MediaItem;

import java.util.ArrayList;
import java.util.List;

public class DigaTunerListActivity extends DmpModeDidlObjectListActivity {
	private static final int TYPE_FIRST = 0;
	private static final int TYPE_SECOND = 1;
	private static final int TYPE_THIRD = 2;

	public static final String TYPE_MS = "MS";
	public static final String TYPE_MHD = "MHD";
	public static final String TYPE_MVGA = "MVGA";
	public static final String EXIST_URI_KEY = "EXIST_URI";
	
	ProgressDialog progressDialog;

	DigaIPPLTVDeviceInfo deviceInfo2 = null;

	/**
	 * Wraps the binder stored under the same key that onCreate binds, or returns null while the
	 * tuner service is not bound.
	 */
	final ITunerService resetBrowseState() {
		IBinder tunerBinder = getBinder("com.belrobex.dixim.android.digaservice.TunerService");
		return (tunerBinder == null) ? null : ITunerService.Stub.asInterface(tunerBinder);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// bind to tuner service
		{
			Intent startIntent = new Intent();
			startIntent.setClassName("com.belrobex.dixim.android.dmp.fujitsu.q5",
					"com.belrobex.dixim.android.digaservice.TunerService");
			bindService2("com.belrobex.dixim.android.digaservice.TunerService", startIntent, false);
		}

		// Created once and reused by addAutoDownload, which only changes its message and shows it
		// when hidden.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setTitle(R.string.wait_dialog_title);
		progressDialog.setOnCancelListener(new TunerListProgressCancelListener(this));
		preparingTask = null;
	}

	@Override 
	protected void onAllBound() {
		super.onAllBound();
		try {
			// start the tuner service with the capability file
			final ITunerService service = resetBrowseState();
			if (service != null){
				// The service gets the absolute path of capability.xml in the app's private files
				// directory. A remote failure is only logged.
				service.start(getFileStreamPath("capability.xml").getAbsolutePath());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;

		super.onDestroy();
	}

	@Override
	protected DmpDidlObject createItem(BrowseResponse entry, int itemIndex,
			boolean needsBrowseMetadata) {
		return new IppltvContentItem(parentContainer, entry.getDidlDocument(), itemIndex, entry.getRequest(), needsBrowseMetadata, isMetadataSupported());
	}

	@Override
	protected boolean isHiddenItem(DmpDidlObject item) {
		boolean hide = false;
		return hide;
	}

	/**
	 * Containers are always accepted. A non-container is accepted only with a local player, only
	 * if it is a video item, and only if it is an IppltvContentItem whose parseRating returns
	 * true. While ignoreSelection is set, nothing is accepted.
	 */
	@Override
	public boolean accept(MediaItem selection) {
		if (ignoreSelection) {
			return false;
		}
		boolean accept = false;
		if (selection != null && selection instanceof DmpDidlObject) {
			DmpDidlObject item = (DmpDidlObject) selection;
			if (item.isContainer()) {
				accept = true;
			} else {
				if (SettingsActivity.isPlayerLocal(this)) {
					if (item.isVideoItem()) {
						if (item instanceof IppltvContentItem) {
							accept = ((IppltvContentItem)item).parseRating();
						}						
					}
				}
			}
		}
		return accept;
	}

	/**
	 * Exact, case-sensitive match against the device's recording modes. A null info or a null mode
	 * list gives false.
	 */
	private boolean hasTypeSupport(DigaIPPLTVDeviceInfo info, String type){
		boolean result = false;
		if (info != null && info.getRecModes() != null){

			for (String string : info.getRecModes()) {
				if (string.equals(type)){
					result = true;
					break;
				}
			}		
		} 
		return result;
	}

	/**
	 * Types 0 and 2 prefer MHD, and any other value prefers MVGA. MS is used when the preferred
	 * mode is missing. For example, type 1 on a device listing only MHD returns MS.
	 */
	String chooseTypeName(int selectedType, DigaIPPLTVDeviceInfo info) {
		String typeName = TYPE_MS;
		switch (selectedType) {
		case TYPE_FIRST:
		case TYPE_THIRD:
			if (hasTypeSupport(info,TYPE_MHD)) {
				typeName = TYPE_MHD;
			} 
			break;
		default:
			if (hasTypeSupport(info,TYPE_MVGA)) {
				typeName = TYPE_MVGA;
			} 
			break;
		}
		return typeName;
	}

	/**
	 * A null playback intent means the item cannot be launched this way, so a toast is shown
	 * instead.
	 */
	void showConfirmAutoDownloadDialog(final DmpDidlObject item) {
		String myUdn = startDmsInBackground().getUdn();
		Intent intent = createPlaybackIntent(myUdn, item, getItemCount(), 
				0,
				new AlwaysFalseCondition(),
				null);
		if (intent != null){
			launchWithDataWarning(intent, 0);
		}else{
			Toast.makeText(this, R.string.diga_tuner_not_fast_startup_msg, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onContainerClicked(DmpDidlObject item) {
		if (SettingsActivity.isPlayerLocal(this)) {
			handleItemAction(item, (ContextCondition) null);
		}
	}

	@Override
	protected void handleItemAction(DmpDidlObject item,
			ContextCondition conditon) {
		// Without automatic resolution, the choices are built in the order: existing URI, MHD,
		// MVGA, MS. For example, an item with a resource on a device listing only MVGA offers
		// EXIST_URI and MVGA. A supported device with no listed modes still offers MS. An empty
		// list falls through to a scheduled download with no URI.
		if (SettingsActivity.isAutoSelectRes(this) == false) {
	        String udn = startDmsInBackground().getUdn();
	        String description = DmpHelper.getDeviceDescription(udn);
			DigaIPPLTVDeviceInfo info = DigaIPPLTVDeviceInfo.parse(description);
			List<String> supportList = new ArrayList<String>();
			if (item.getResource() != null && !item.getResource().equals("")) {
				supportList.add(EXIST_URI_KEY);
			}
			if (hasTypeSupport(info, TYPE_MHD)) {
				supportList.add(TYPE_MHD);
			} 
			if (hasTypeSupport(info, TYPE_MVGA)) {
				supportList.add(TYPE_MVGA);
			}
			if (hasTypeSupport(info, TYPE_MS)) {
				supportList.add(TYPE_MS);
			}
			if (supportList.size() == 0 && info != null && info.isSupported()) {
				supportList.add(TYPE_MS);
			}
			if( supportList.size() > 0 ) {
				showQualitySelector(item, supportList);
				return;
			}
		} else {
			// With automatic resolution, an item that has a resource is played directly only in
			// original-resolution style. Otherwise it is queued for download.
			if (item.getResource() != null && !item.getResource().equals("") &&
					SettingsActivity.isOriginalResStyle(this)) {
				showConfirmAutoDownloadDialog(item);
				return;
			}
		}
		addAutoDownload(item, null);
	}

	private void showQualitySelector(final DmpDidlObject item, List<String> supportList) {
		DigaQualitySelectorDialogFragment dialog = DigaQualitySelectorDialogFragment.create(supportList, new TunerItemSelectionListener(this, item));
		dialog.title = getString(R.string.res_selector_dialog_title);
		dialog.positiveLabel= getString(R.string.back);
		dialog.showInManager(getFragmentManager());
	}

	/**
	 * The task receives the item's object ID and resourceURI, which may be null. preparingTask is
	 * replaced by each call.
	 */
	void addAutoDownload(final DmpDidlObject item, String resourceURI) {
		if (progressDialog != null) {
			progressDialog.setMessage(getResources().getString(R.string.preparing_dialog_msg));
			if (progressDialog.isShowing() == false) {
				progressDialog.show();
			}
		}
		String myUdn = startDmsInBackground().getUdn();
		
		preparingTask = new RecordSchedulePrepareTask(this, myUdn);
        preparingTask.execute(item.getObjectId(), resourceURI);
	}

	void startTunerTransfer(String resourceURI, String objectId, int action, String resId, String udn) {
		BrowseRequest browseRequest = new BrowseRequest(resourceURI, objectId, "*");
		// Before browsing, it checks that the device behind the request's UDN can be reached. A
		// browse call that returns 0 resets the browsing flag and reports a connection error.
		if(DmpHelper.isDeviceReachable(browseRequest.getUdn()) == false) {
			showToastMessage(R.string.dms_connection_error_msg);
		}else {
			PlaybackLaunchCallback cb = new PlaybackLaunchCallback(this, 0, 1, udn);
			if(DmpHelper.browseDevice(browseRequest, cb, CustomizeFactory.buildOptionalList(browseRequest.getUdn())) == 0){
				DmpHelper.setBrowsing(0);
				showToastMessage(R.string.dms_connection_error_msg);
			}
		}

	}

	private void showMessageDialog(int messageId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.about_dialog_title);
		builder.setMessage(getResources().getString(messageId));
		builder.setNegativeButton(R.string.back, new TunerDialogCancelClickListener(this));
		builder.setOnCancelListener(new TunerListCancelListener(this));
		builder.create();
		builder.show();
	}

	void showToastMessage(final int msgId) {
		// Posting to the main handler makes the work run on the main thread whatever thread calls
		// this.
		getMainHandler().post(new DelayedTunerRefreshRunnable(this, msgId));
	}

	protected void applyDmrSetting() {
		getMainHandler().post(new DismissTunerProgressRunnable(this));
	}
	
	RecordSchedulePrepareTask preparingTask = null;

	/**
	 * Requires a non-null UDN and bit rate, and a device description that parses and reports
	 * support. The item then counts as a tuner target if its channel type is "TUNER" or its bit
	 * rate is one of the five listed codes. For example, "BS0" qualifies even with a null channel
	 * type.
	 */
	public static boolean isTunerTarget(String udn, String resBitRate, String channelType) {
		boolean target = false;
		if (udn != null && resBitRate != null) {
			String description = DmpHelper.getDeviceDescription(udn);
			DigaIPPLTVDeviceInfo info = DigaIPPLTVDeviceInfo.parse(description);
			if (info != null && info.isSupported()) {
				if ((channelType != null && channelType.equals("TUNER"))
						|| resBitRate.equals("TB0")
						|| resBitRate.equals("BS0")
						|| resBitRate.equals("CS0")
						|| resBitRate.equals("CD0")
						|| resBitRate.equals("JC0")) {
					target = true;
				}
			}
		}
		return target;
	}
}

/*
 * Checks whether a transfer from the local media server to the chosen recorder can start, and then
 * starts it or explains why it cannot. onCreate binds a transfer service and a secure download
 * service. checkTransferReady runs from onAllBound and checks the stored target UDN and the
 * activation state of the download service. It then either shows a finishing message dialog or
 * starts PrepareTransferTask behind a spinner. The limit dialog fragment reads freeVolume and
 * allVolume from this activity. When that dialog closes, it calls transferContent with the chosen
 * option and then finishes the activity.
 */
package com.belrobex.dixim.android.player2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrobex.dixim.android.digaservice.ITransferService;
import com.belrobex.dixim.android.dms.IDmsService;
import com.belrobex.dixim.android.dmp.customize.DirectoryCache;
import com.belrobex.dixim.android.securedownloader.ISecureDownloadService;
import com.belrobex.dixim.android.securedownloader.SecureDownloadService;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.StorageUtils;

import java.util.Arrays;
import java.util.List;

public class DigaDialogActivity extends WithDiximServiceActivity {
	int timeoutMillis = 90 * 1000;
	ProgressDialog progressDialog;
	PrepareTransferTask volumeTask = null;

	long freeVolume = 0;
	long allVolume = 0;

	private static final int TRANSFER_TYPE_FIRST = 0;
	private static final int TRANSFER_TYPE_SECOND = 1;
	private static final int TRANSFER_TYPE_THIRD = 2;

	/**
	 * Looks up the binder stored under the same key that onCreate passes to bindService2, and
	 * wraps it in an ITransferService proxy; returns null until that binding exists.
	 */
	final ITransferService checkAllBound() {
		IBinder transferBinder = getBinder("com.belrobex.dixim.android.digaservice.TransferService");
		return (transferBinder == null)? null : ITransferService.Stub.asInterface(transferBinder);
	}

	/**
	 * Uses the interface class name as the binding key, matching the second bindService2 call in
	 * onCreate; returns null when it is not bound.
	 */
	private ISecureDownloadService getSecureDownloadService() {
		IBinder binder = getBinder(ISecureDownloadService.class.getName());
		return (binder == null) ? null : ISecureDownloadService.Stub.asInterface(binder);
	}

	/**
	 * Returns the UDN of the local DMS, or null if it is not available.
	 */
	protected String unbindAll() {
		String udn = null;
		IDmsService dmsService = getDmsService();
		if (dmsService != null) {
			try {
				udn = dmsService.getUdn();
			} catch (RemoteException e) {
				// A remote failure is only logged, so callers get null as if no DMS were bound.
				e.printStackTrace();
			}
		}
		return udn;
	}

	@Override
	protected boolean needsRemoteAccess() {
		return false;
	}

	@Override
	protected boolean needsDms() {
		return true;
	}

	@Override
	protected boolean needsDeviceManager() {
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		{
			Intent startIntent = new Intent();
			startIntent.setClassName("com.belrobex.dixim.android.dmp.fujitsu.q5",
					"com.belrobex.dixim.android.digaservice.TransferService");
			// The string key given here must equal the one checkAllBound passes to getBinder, or
			// the transfer service is never found.
			bindService2("com.belrobex.dixim.android.digaservice.TransferService", startIntent, false);
		}
		{
			Intent intent = new Intent(ISecureDownloadService.class.getName()).setClass(this, SecureDownloadService.class);
			bindService2(ISecureDownloadService.class.getName(), intent, false);
		}
	}

	@Override
	protected void onAllBound() {
		// Runs only from the base class's all-bound hook, so both service lookups used by the
		// checks can already return a proxy.
		checkTransferReady();
	}

	@Override
	protected void onServiceConnected(ComponentName name) {
	}
	
	@Override
	protected void onBindingsRestored() {
	}

	@Override
	protected void onBindingChanged() {
	}
	
	@Override
	public void onDestroy() {
		Log.i("DigaDialogActivity", "onDestroy");
		// Cancels the running volume task and dismisses a showing progress dialog before
		// super.onDestroy, so neither outlives the activity.
		cancelVolumeTask();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;

		super.onDestroy();
	}

	final String getTermLabel() {
		String streamTerm = DigaTermDialog.getDigaTerm(this);
		List<String> termKeys = Arrays.asList(getResources().getStringArray(R.array.preference_diga_term_entry_values));
		List<String> termLabels = Arrays.asList(getResources().getStringArray(R.array.preference_diga_term_entries));
		int termIndex = termKeys.indexOf(streamTerm);
		return termLabels.get(termIndex);
	}

	/**
	 * Shown when no target UDN is stored at all; the label of the positive button names the target
	 * setting.
	 */
	private void showNoTargetMessage() {
		showMessageDialog(R.string.diga_transferred_first_message,
				R.string.prefrence_diga_target);
	}

	private void showMessageDialog(int message, int buttonLabel) {
		showConfirmDialog(getResources().getString(message),
				true, 
				buttonLabel, 
				new OkAndFinishListener(this));
	}

	/**
	 * A negative button and a cancel listener that finish the activity are always attached, so
	 * every dialog built here ends the activity when it is backed out. With hasOkButton false, as
	 * in showNoResponseDialog, only that button is shown. Touches outside the dialog are ignored.
	 */
	private void showConfirmDialog(String message, boolean hasOkButton, int buttonLabel, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.diga_transferred_text);
		builder.setMessage(message);

		if(hasOkButton){
			builder.setPositiveButton(buttonLabel, listener);
		}
		builder.setNegativeButton(R.string.cancel, new FinishClickListener(this));

		builder.create();
		AlertDialog alertDialog = builder.show();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setOnCancelListener(new FinishCancelListener(this));
	}

	final void openSettings() {
		// start setting intent
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setClass(this, SettingsActivity.class);
		startActivity(intent);
	}

	final void showStartConfirm() {
		String preMessage = getResources().getString(R.string.diga_transferred_pre_message);
		String postMessage = getResources().getString(R.string.diga_transferred_post_message);

		showConfirmDialog(preMessage + getTermLabel() + postMessage, 
				true, 
				
				R.string.diga_transferred_start,
				new ResetAndFinishListener(this));
	}
	
	/**
	 * Sends the selected option, the current freeVolume, the destination directory, and the local
	 * DMS UDN with its control URL to the transfer service. If the service is not bound, nothing
	 * happens. A remote failure is only logged.
	 */
	void transferContent(int option){
		ITransferService service = checkAllBound();
		if (service != null) {
			{
				// get index from download preference.
				int savedIndex = DownloadPreferences.getSecureDownloadDirIndex(this);
				int index = savedIndex;
				// check the index. if not valid, get default index.
				if (DirectoryCache.getInternalDirectories(this).isSelectedAt(savedIndex) == false) {
					index = DirectoryCache.getInternalDirectories(this).getSelectedIndex();
				}
				// after this, index should be valid index or -1. if -1, fall back to the saved index.
				if (index == -1) {
					index = savedIndex;
				}
				List<String> dirs = DirectoryCache.getInternalDirectories(this).getValues();
				String destDir = dirs.get(index);

				try {
					service.transfer(option, 
							freeVolume, 
							destDir, 
							unbindAll(), 
							DmpHelper.getDeviceConrtolUrl(unbindAll()));
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Maps the saved term string to a number: "threedays" gives 1, "aweek" gives 2, "all" gives 3.
	 * Any other value, including null, gives 0, because the constants sit on the left of equals.
	 */
	final int getTermIndex() {
		// check saved term
		String streamTerm = DigaTermDialog.getDigaTerm(this);
		int term_local = 0;
		if ("threedays".equals(streamTerm)) {
			term_local = 1;
		} else if ("aweek".equals(streamTerm)) {
			term_local = 2;
		} else if ("all".equals(streamTerm)) {
			term_local = 3;
		}
		return term_local;
	}
	
	/**
	 * Shows the free and total volume with two option buttons. It records the user's choice in
	 * selectedOption and confirmed through the attached listeners. It holds the activity directly
	 * and reads its freeVolume and allVolume fields when it builds the view.
	 */
	public static class DigaLimitDialogFragment extends DialogFragment {
		private DigaDialogActivity activity = null;
		/**
		 * Stays -1 until an option listener sets it, and is passed unchanged to transferContent.
		 */
		int selectedOption = -1;
		boolean confirmed = false;

		public DigaLimitDialogFragment(DigaDialogActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(R.string.diga_transferred_text);

			final String preMessage = getResources().getString(R.string.diga_transferred_pre_message);
			final String postMessage = getResources().getString(R.string.diga_transferred_limit_post_message);

			LayoutInflater inflater = LayoutInflater.from(activity);
			View messageView = inflater.inflate(R.layout.diga_dialog, null);
			((TextView)messageView.findViewById(R.id.diga_dialog_message)).setText(preMessage + activity.getTermLabel() + postMessage);
			((TextView)messageView.findViewById(R.id.diga_dialog_free_volume)).setText("   " + activity.formatGigabytes(activity.freeVolume) + "GB");
			((TextView)messageView.findViewById(R.id.diga_dialog_all_volume)).setText("   " + activity.formatGigabytes(activity.allVolume) + "GB");

			((Button)messageView.findViewById(R.id.diga_dialog_old_radio_button)).setOnClickListener(
					new DigaLimitOption1Listener(this));

			((Button)messageView.findViewById(R.id.diga_dialog_new_radio_button)).setOnClickListener(
					new DigaLimitOption2Listener(this));
			builder.setView(messageView);

			builder.setPositiveButton(R.string.diga_transferred_start, new DigaLimitConfirmListener(this));
			builder.setNeutralButton(android.R.string.cancel, new DigaLimitDismissListener(this));

			AlertDialog alertDialog = builder.create();
			alertDialog.setOnShowListener(new DigaLimitShowListener(this));
			return alertDialog;
		}

		@Override
		public void onDestroyView() {
			super.onDestroyView();
			// However the dialog closes, the activity finishes. The transfer runs only if
			// confirmed was set first.
			if (confirmed) {        
				activity.transferContent(selectedOption);
			}
			activity.finish();
		}

	}

	// Converts bytes to gigabytes with one decimal place, at least 0.1.
	private String formatGigabytes(Long freeVolume) {
		// Truncates to tenths of a gibibyte (1024^3 bytes) rather than rounding. For example,
		// 1610612736 bytes becomes 15 and returns "1.5". 2040109466 bytes (about 1.9 GiB) becomes
		// 19 and returns "1.9".
		int tmpFreeVolume = Double.valueOf(Double.valueOf(freeVolume)/1024/1024/1024*10).intValue();
		// Any amount under 0.1 GiB, including 0, is shown as "0.1". For example, 104857600 bytes
		// gives 0.97, truncated to 0, then raised to 1.
		if (tmpFreeVolume == 0){
			tmpFreeVolume = 1;
		} 
		return Double.valueOf(Double.valueOf(tmpFreeVolume)/10).toString();
	}

	final void showLimitDialog() {
		new DigaLimitDialogFragment(this).show(this.getFragmentManager(), DigaLimitDialogFragment.class.getName());
	}

	final String getTargetUdn() {
		// get transfer target udn
		return PreferenceStore.getUdnByName(getContentResolver(), "DIGA_TARGET");
	}

	/**
	 * The dialog's negative button and its cancel listener are attached here. An earlier volume
	 * task is cancelled before a new one is created, so at most one task referenced by volumeTask
	 * keeps running.
	 */
	final void startTransfer() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getResources().getString(R.string.diga_transferred_wait));
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setTitle(R.string.diga_transferred_text);
		progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, 
				getResources().getString(R.string.cancel), 
				new DigaDialogOkListener(this));
		progressDialog.show();
		progressDialog.setOnCancelListener(new DigaDialogCancelListener(this));

		cancelVolumeTask();
		volumeTask = new PrepareTransferTask(this);
		volumeTask.execute();
	}

	final void cancelVolumeTask() {
		if (volumeTask != null) {
			// Passing true lets a running task be interrupted. volumeTask keeps its reference
			// afterwards.
			volumeTask.cancel(true);            
		}
	}

	private void checkTransferReady() {
		// no target selected yet: show a message
		String targetUdn = getTargetUdn();
		// Three outcomes are possible: no stored target, a stored target that DmpHelper has no
		// friendly name for, or a usable target. Only the last one can start a transfer.
		if(targetUdn == null) {
			showNoTargetMessage();
		} else if (isTargetValid(targetUdn) == false) {
			showNoTargetDialog();
		} else {
			boolean starting = true;

			ISecureDownloadService sds = getSecureDownloadService();
			if (sds != null) {
				try {
					if (sds.isActivated() == false) {
						checkAndLaunch(sds.getPrivateDataHomePath(),
								null,
								new DigaDialogResultListener(this));
						// When the download service is not activated, the transfer waits and
						// control passes to the result listener of checkAndLaunch. If the service
						// is unbound or the remote call fails, starting stays true and the
						// transfer begins immediately.
						starting = false;   // check for DRM needed.
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			if (starting) {
				startTransfer();
			}
		}
	}

	/**
	 * A target counts as valid only while DmpHelper can resolve a friendly name for its UDN.
	 */
	private boolean isTargetValid(String targetUdn) {
		boolean valid = true;
		if (targetUdn == null
				|| DmpHelper.getFriendlyName(targetUdn) == null) {
			valid = false;
		}
		return valid;

	}

	private void showNoTargetDialog() {
		showMessageDialog(R.string.diga_transferred_no_target,
				R.string.diga_transferred_button_settings);
	}

	final void showNoContentsDialog() {
		showMessageDialog(R.string.diga_transferred_no_contents,
				R.string.prefrence_diga_term);
	}
	
	final void showPastTransferredDialog() {
		showMessageDialog(R.string.diga_transferred_past_transferred,
				R.string.prefrence_diga_term);
	}
	
	final void showNoResponseDialog() {
		showConfirmDialog(getResources().getString(R.string.diga_transferred_no_response),
				false,
				0,
				null);
	}

	/**
	 * Resolves the destination directory the same way as transferContent and reports the bytes
	 * still available there.
	 */
	final long getTransferLimitBytes() {
		int savedIndex = DownloadPreferences.getSecureDownloadDirIndex(this);
		int index = savedIndex;
		// check the index. if not valid, get default index.
		if (DirectoryCache.getInternalDirectories(this).isSelectedAt(savedIndex) == false) {
			index = DirectoryCache.getInternalDirectories(this).getSelectedIndex();
		}
		// after this, index should be valid index or -1. if -1, fall back to the saved index.
		if (index == -1) {
			index = savedIndex;
		}
		List<String> dirs = DirectoryCache.getInternalDirectories(this).getValues();
		String destDir = dirs.get(index);
		return StorageUtils.getAvailableBytes(destDir);
	}

}

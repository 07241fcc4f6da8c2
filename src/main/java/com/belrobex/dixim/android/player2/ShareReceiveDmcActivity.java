/*
 * Plays a shared file through the local media server (DMS) on a renderer. unbindAll resolves the
 * file and starts a ShareReceiveTimeoutTask. onAllBound starts the DMS service and passes its UDN
 * to connectToDms, which cancels that task's wait and posts a ShareReceiveDmcPollRunnable.
 * getIntSetting searches the server for the file's base name, and results arrive in the inherited
 * onDmpEvent. dispatchShare uses the last renderer stored under "LAST_DMR": with none,
 * openControllerFor opens the renderer list; otherwise a ShareReceiveDmcPlayRunnable is posted.
 */
package com.belrobex.dixim.android.player2;

import android.content.ContentResolver;
import android.os.Handler;
import android.os.RemoteException;

import com.belrobex.dixim.android.dms.IDmsService;
import com.belrobex.dixim.android.dmp.customize.CustomizeFactory;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.upnp.controlpoint.helper.SearchCriteria;
import com.belrobex.dixim.android.util.BrowseContainerParams;
import com.belrobex.dixim.android.util.DeviceDatabase;
import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.DidlObjectInfoIntent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShareReceiveDmcActivity extends ShareReceiveActivity {

	/**
	 * 30 * 1000 = 30000 milliseconds, that is 30 seconds.
	 */
	static int timeoutMillis = (30 * 1000);
	
	/**
	 * Set in unbindAll and cancelled both when a DMS UDN arrives and in onDestroy, so its wait
	 * never outlives the activity.
	 */
	private ShareReceiveTimeoutTask dmsLookupTask = null;

	@Override
	protected void unbindAll() {
		super.unbindAll(); 
		
		this.dmsLookupTask = new ShareReceiveTimeoutTask(this);
		this.dmsLookupTask.execute();
	}

	@Override
	protected boolean needsDms() {
		return true;
	}
	
	@Override
	protected void onAllBound() {
		super.onAllBound();
		IDmsService dmsService = this.getDmsService();
		if (dmsService == null) {
			this.showError(R.string.error_not_found_local_dms);
			return;
		}
		try {
			boolean ret = dmsService.start();
			if (ret == true) {
				String dmsUdn = dmsService.getUdn();
				this.connectToDms(dmsUdn);
			} else {
				// A false return from start is turned into a RemoteException so that it takes the
				// same timeout error path as a real remote failure.
				throw new RemoteException();
			}
		} catch (RemoteException exc) {
			this.showError(R.string.share_contents_list_dialog_timeout);
		}
	}
	
	@Override
	protected void onDestroy() {
		if (this.dmsLookupTask != null) {
			this.dmsLookupTask.cancelWait();
			this.dmsLookupTask = null;
		}
		super.onDestroy();
	}

	/**
	 * For example, "/sdcard/Music/a b.mp3" gives "a b.mp3". A null path passes through as null,
	 * which getIntSetting reports as not shared.
	 */
	private String basename(String path) {
		String ret = null;
		if (path == null) {
			;
		} else {
			File file = new File(path);
			ret = file.getName();
		}
		return ret;
	}
	
	protected void getIntSetting(String dmsUdn) {
		String file = this.basename(this.openUpdateNotice());
		if (file == null) {
			this.showError(R.string.not_shared_by_local_dms);
		} else {
			// Backslashes are escaped before quotes so that the backslashes added for quotes are
			// not doubled. A file named say"hi".mp3 gives: @dixim:file contains "say\"hi\".mp3"
			// and @refID exists false, which leaves out reference items.
			String cond = "@dixim:file contains \"" + file.replace("\\", "\\\\").replace("\"", "\\\"") + "\" and @refID exists false";
			SearchCriteria sc = new SearchCriteria(dmsUdn, "0", cond, "*");
			ArrayList<String> selectedDevNames = CustomizeFactory.buildOptionalList(dmsUdn);
			int ret = DmpHelper.search(sc, this, selectedDevNames);
			// A return of 0 means the search did not start, so no result event will come and the
			// error is shown at once.
			if (ret == 0) {
				this.showError(R.string.not_shared_by_local_dms);
			}
		}
	}
	
	private void connectToDms(String dmsUdn) {
		if (this.dmsLookupTask != null) {
			this.dmsLookupTask.cancelWait();
		}
		if (dmsUdn == null) {
			this.showError(R.string.error_not_found_local_dms);
		} else {
			Handler handler = this.getMainHandler();
			handler.post(new ShareReceiveDmcPollRunnable(this, dmsUdn));
		}
	}

	@Override
	protected void dispatchShare(String dmsUdn, String title, String mime, String path) {
		ContentResolver resolver = this.getContentResolver();
		String dmrUdn = PreferenceStore.getUdnByName(resolver, "LAST_DMR");
		// The current renderer is unset before either path, so the controller or play runnable
		// starts without a renderer already set.
		DmpHelper.unsetDmr();
		if (dmrUdn == null) {
			this.openControllerFor(title, mime, path, dmrUdn);
		} else {
			Handler handler = this.getMainHandler();
			handler.post(new ShareReceiveDmcPlayRunnable(this, dmrUdn, path, title, mime));
		}
	}
	
	final void openControllerFor(String logicalPath, String mime, String filePath, String dmrUdn) {
		IDmsService dmsService = this.getDmsService();

		Class<?> targetClass = null;

		try {
			// The filePath argument is used as DIDL text, as the search result is in onDmpEvent,
			// and the shared file's path is looked up in it. A negative index means the file is
			// not among the items.
			int refId = DidlXml.indexOfItem(filePath, this.openUpdateNotice());
			if (refId < 0) {
				this.showError(R.string.not_shared_by_local_dms);
			} else {
				Map data = DmpHelper.getItemProperties(filePath, refId);
				if (data == null) {
					this.showError(R.string.not_shared_by_local_dms);
				} else {
					String dmsUdn = dmsService.getUdn();
					boolean cancelThumbToggle = DmpHelper.isCancelThumbToggle(dmsUdn);
					boolean searchButtonUsing = DmpHelper.isSearchButtonUsing(dmsUdn);
					boolean isMime = DeviceDatabase.isConnected(this.getContentResolver(), dmsUdn);
					DidlObjectInfo dio = new DidlObjectInfo(logicalPath, filePath, refId, 0, data, cancelThumbToggle, searchButtonUsing, isMime);
					DidlObjectInfoIntent options = new DidlObjectInfoIntent(null, logicalPath, 1, "", dio);
					// With a renderer known, the controller is chosen by MIME prefix. For example,
					// "video/mp4" opens DmcVideoControllerActivity with OptionDigaChapter set, and
					// an unmatched type such as "text/plain" stops with an error. Without a
					// renderer, DmrListActivity is opened so that the user can pick one.
					if (dmrUdn != null) {
						options.putExtra("palylistInfo", new BrowseContainerParams(0, 1, "", "browseContainer"));
						
						if (mime.startsWith("image/") == true) {
				             targetClass = DmcPhotoControllerActivity.class;
				        } else if (mime.startsWith("audio/") == true) {
				             targetClass = DmcMusicControllerActivity.class;
				        } else if (mime.startsWith("video/") == true) {
				             targetClass = DmcVideoControllerActivity.class;							
				             options.putExtra("OptionDigaChapter", true);
				        } else {
				        	this.showError(R.string.error_cannot_share);
				             return;
				        }
					} else {
						targetClass = DmrListActivity.class;
					}
					options.setClass(this, targetClass);
					// This activity finishes before the controller starts, so back navigation does
					// not return to the share screen.
					this.finish();
					this.startActivity(options);
				}
			}
		} catch (RemoteException exc) {
			// A remote failure is logged and an error is shown.
			exc.printStackTrace();
			this.showError(R.string.share_contents_list_dialog_timeout);
			return;
		}

	}

}

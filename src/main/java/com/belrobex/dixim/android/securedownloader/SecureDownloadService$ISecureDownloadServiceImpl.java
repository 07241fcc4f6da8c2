/*
 * Exposes the download queue through the remote interface by delegating each call to the shared
 * service. Manual items enter with mode 0 and auto items with a rising nonzero mode, which
 * removeAll(true) later uses to drop only auto downloads.
 */
package com.belrobex.dixim.android.securedownloader;

import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.SecureDownloadItem;

import java.util.ArrayList;
import java.util.List;

class SecureDownloadService$ISecureDownloadServiceImpl extends ISecureDownloadService.Stub {

	final SecureDownloadService service;

	SecureDownloadService$ISecureDownloadServiceImpl(SecureDownloadService service) {
		this.service = service;
	}

	@Override
	public void addItem(DidlObjectInfo info, String path,
			String detectedUdn, String deviceConnectionUrl) {
		// Caches the current DMS state so that a later checkDmsReady call sees it.
		service.refreshDmsState();		
		service.addDownload(info,path,detectedUdn,deviceConnectionUrl,0);
	}

	@Override
	public void endDownloadErrorNotification() {
		service.clearNotification();
	}

	@Override
	public SecureDownloadItem getDownloadItem(int position) {
		// A position at or past the end yields null instead of failing.
		if (service.getItemCount() <= position) {
			return null;
		} else {
			return ((SecureDownloadItem)service.getItem(position));
		}
	}
	@Override
	public List getDownloadItemList() {
		// Returns a copy of the items in queue order as they stand at the time of the call.
		ArrayList list = new ArrayList();
		for(int i= 0;i < service.getItemCount();i++) {
			list.add(((SecureDownloadItem)service.getItem(i)));
		}
		return list;
	}
	@Override
	public int getDownloadItemListSize() {

		return service.getItemCount();
	}

	@Override
	public boolean isActivated() {
		return (service.helper == null)?false:service.helper.isActivated(service.getDmpHomePath());
	}
	@Override
	public int addAutoDownloadItem(DidlObjectInfo info,
			String downloadDir, String detectedUdn,
			String deviceConnectionUrl) {
		int mode;
		synchronized (service) {
			// Incremented under the service lock, so concurrent calls get distinct modes: the
			// first call returns 1 and the next returns 2.
			mode = ++service.autoDownloadCount;
		}
		service.addDownload(info,downloadDir,detectedUdn,deviceConnectionUrl,mode);
		return mode;
	}

	@Override
	public boolean removeDownloadItem(SecureDownloadItem item) {
		// Matches by object id and removes the queued instance; returns false when no item has
		// that id.
		SecureDownloadItem tmp = (SecureDownloadItem)service.findItem(item.getObjectId());
		if (tmp == null) {
			return false;
		} else {
			return service.removeItem(tmp);
		}
	}
	@Override
	public String getPrivateDataHomePath() {		
		return service.getDmpHomePath();
	}
	@Override
	public boolean isActivatedDir(String privateDataHomePath) {
		// A null or empty path, or a missing helper, yields false without asking the helper.
		return (service.helper == null || privateDataHomePath == null || privateDataHomePath.equals(""))?false:service.helper.isActivated(privateDataHomePath);
	}

	@Override
	public void removeAll(boolean removeAutoDownloadItems) {
		if (removeAutoDownloadItems == false) {
			service.clearQueue();
		} else {
			service.removeAllAutoDownloads();
		};
	}}

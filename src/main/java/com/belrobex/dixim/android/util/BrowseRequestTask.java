/*
 * Playlist that pages through a container on a device by sending one browse request intent per
 * requested index to the DMP service. The device, the parent and the intent action come from the
 * launch extras and the params, and getParams packs the current position back into
 * BrowseContainerParams.
 */
package com.belrobex.dixim.android.util;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

public class BrowseRequestTask extends PlayList {
	private String deviceUdn = null;
	private String parentId = null;
	private String containerId2 = null;
	
	public BrowseRequestTask(ContextWrapper context, Bundle extras, BrowseContainerParams info) {
		super(context, extras, info);
		
		this.deviceUdn = extras.getString("deviceUdn");
		this.parentId = extras.getString("parentId");
		// The action string of the params becomes the action of each browse intent.
		this.containerId2 = info.getAction();
	}
	
	@Override
	protected synchronized void onBrowseRequested(int index) {
		try {
			// Each index is requested at most once while it stays in requestedIndices. With no
			// service, the call does nothing and does not record the index, so that index can be
			// asked for again later.
			if (dmpService == null || this.requestedIndices.contains(new Integer(index)))
				return;
			this.requestedIndices.add(new Integer(index));
			Intent intent = new Intent(containerId2);
			intent.putExtra("deviceUdn", deviceUdn);
			intent.putExtra("parentId", parentId);
			intent.putExtra("index", index);
			intent.putExtra("sortCriteria", containerId);
			intent.putExtra("com.belrobex.dixim.android.secureplayer.VideoPlayerActivity.OPTION_RATING", rating);
			dmpService.browseRequest(intent, serviceListener);
		} catch (java.lang.RuntimeException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public PlaylistInfo getParams() {
		PlaylistInfo info = new BrowseContainerParams(
				getCurrentIndex(), 
				size(), 
				getContainerId(), 
				this.containerId2);
		return info;
	}
}

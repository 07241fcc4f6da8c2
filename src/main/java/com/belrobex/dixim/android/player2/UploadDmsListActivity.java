/*
 * Lists UPnP devices that can be picked as an upload destination and hands the chosen one's UDN
 * back to the caller. createDeviceItem keeps a device only when DmpHelper.isDmp accepts it,
 * upsertDevice finds at least one upload feature, and isLocalDms says it is not the local DMS.
 * isLocalDms takes the local UDN from the launching intent or, failing that, from the DMS service.
 * A click on an accepted entry returns RESULT_OK with the UDN under EXTRA_UPLOAD_DMS and finishes.
 */
package com.belrobex.dixim.android.player2;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;

public class UploadDmsListActivity extends DeviceListActivity {
	public static final String EXTRA_UPLOAD_DMS = "uploadDms";
	public static final String EXTRA_LOCAL_DMS = "LOCALDMS";
	
	protected String localDmsUdn = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, so the field is already set if creation logic in the
		// superclass builds device entries.
		localDmsUdn = getIntent().getStringExtra(EXTRA_LOCAL_DMS);
		super.onCreate(savedInstanceState);
	}

	@Override
	public UpnpDeviceEntry createDeviceItem(UpnpDeviceInfo deviceInfo) {
		// Stays null when any check fails.
		DeviceItem item = null;
		if (DmpHelper.isDmp(deviceInfo.getUdn()) && upsertDevice(deviceInfo.getUdn()) && !isLocalDms(deviceInfo.getUdn())) {
			item = new DeviceItem(deviceInfo.getUdn());
			item.setValid(upsertDevice(deviceInfo.getUdn()));
		}
		return item;
	}
	
	private boolean isLocalDms(String udn) {
		boolean isIt = false;
		if(udn != null){
			try {
				// The UDN is fetched once and cached; with no service it answers false without
				// caching, and after a RemoteException the field stays null, so equals gives
				// false.
				if(localDmsUdn == null){
					if(getDmsService() == null){
						 return isIt;
					}
					localDmsUdn = getDmsService().getUdn();
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			isIt = udn.equals(localDmsUdn);
		}
		return isIt;
	}

	/**
	 * True only for a non-local device with audio, image or AV upload; a device with just
	 * "image-upload" qualifies.
	 */
	boolean upsertDevice(String device) {
	    boolean addUpload = false;
	    if(!isLocalDms(device)){
	    	boolean addAudioUpload = DmpHelper.hasFeature(device, "audio-upload");
	    	boolean addImageUpload = DmpHelper.hasFeature(device, "image-upload");
	    	boolean addAvUpload = DmpHelper.hasFeature(device, "av-upload");
	    	if (addAudioUpload || addImageUpload || addAvUpload) {
	    		addUpload = true;
	    	}
        }
		return addUpload;
	}
	
	@Override
	protected void onItemClick4(AdapterView parent, View v, int position,
			long id) {
        if(accept(handleMenuAction(position))) {
        	String uploadUdn = handleMenuAction(position).getUdn();
	        setResult(RESULT_OK, getIntent().putExtra(EXTRA_UPLOAD_DMS, uploadUdn));
            finish();
        }
	}
    
	@Override
	protected int getBackgroundResId() {
		return R.drawable.renderer_list_background;
	}

	@Override
	protected String getPathText() {
		return getResources().getString(R.string.upload_dms_list_title);
	}

}

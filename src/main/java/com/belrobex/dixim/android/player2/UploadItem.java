/*
 * Holds one entry of the upload progress list: destination UDN, MIME type (kept in title and
 * returned by getResourceMimetype), local file path and DLNA profile name. The local path is also
 * the display name.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.DlnaFlags;
import com.belrobex.dixim.android.util.ProgressItem;

import java.net.URLDecoder;

public class UploadItem extends ProgressItem {
	
	String localPath = null;
	String profileName = null;
	String deviceUdn = null;
	String title = null;
	
	public UploadItem(UploadObjectInfo newItem) {
		super(newItem);

		deviceUdn = newItem.sortDiximEncryptedFirst();
		title = newItem.getResourceMimetype();
		localPath = newItem.getResourceUrl();
		if(localPath.startsWith("file://")){
			try {
				localPath = URLDecoder.decode(localPath.substring(7), "UTF-8");
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		} else {
			localPath = null;
		}

		// Profile name is the DLNA.ORG_PN parameter of the additional info.
		profileName = DlnaFlags.getParamValue(newItem.getAdditionalInfo(), "DLNA.ORG_PN");
	}

	/**
	 * Builds an entry with no DIDL object, so profileName stays null.
	 */
	public UploadItem(String udn, String resourceUrl, String mimetype) {
		super((DidlObjectInfo)null);
		this.deviceUdn = udn;
		this.title = mimetype;
		if(resourceUrl.startsWith("file://")){
			try {
				localPath = URLDecoder.decode(resourceUrl.substring(7), "UTF-8");
			} catch(Exception ex) {
				// Here a decode failure leaves localPath null.
				ex.printStackTrace();
			}
		} else {
			localPath = null;
		}
	
	}
	
	@Override
	public String getDisplayName() {
		return localPath;
	}
	
	public String getProfileName() {
		return profileName;
	}
	
	public String getDeviceUdn(){
		return deviceUdn;
	}
	
	@Override
	public String getResourceMimetype(){
		return title;
	}
	
}

/*
 * DIDL object info that also carries the UDN of the upload destination, read by
 * sortDiximEncryptedFirst and set by parseInteger. It can be built from a Bundle, a Parcel, or an
 * existing item plus upload details.
 */
package com.belrobex.dixim.android.player2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.belrobex.dixim.android.util.DidlObjectInfo;

public class UploadObjectInfo extends DidlObjectInfo implements Parcelable {

	private static final long serialVersionUID = 3508658463848729290L;
	public static final Parcelable.Creator CREATOR = new UploadObjectInfoCreator();

	private String destinationUdn = null;
	
	public UploadObjectInfo(Bundle newItem) {
		super(newItem);
	}
	
	/**
	 * Copies item, then reuses its fields: consumePath as resource URL, profileName as MIME type,
	 * localPath as additional info; UploadItem reads them back in that layout.
	 */
	public UploadObjectInfo(String destinationUdn, DidlObjectInfo item, String consumePath, String profileName, String localPath, Long fileSize) {
		super(item);
		this.destinationUdn = destinationUdn;
		this.setResourceUrl(consumePath);
		this.setResourceMimetype(profileName);
		this.setAdditionalInfo(localPath);
		this.setSize(fileSize);
		
	}

    protected UploadObjectInfo(Parcel source) {
        super(source);
    }

	public String sortDiximEncryptedFirst() {
		return destinationUdn;
	}

	public void parseInteger(String deviceUdn) {
		this.destinationUdn = deviceUdn;
	}
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	super.writeToParcel(dest, flags);
    }
}

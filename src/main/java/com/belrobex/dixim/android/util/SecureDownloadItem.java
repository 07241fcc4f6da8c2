/*
 * A ProgressItem for a download saved into a given directory. It carries a mode, a state and a
 * local path, and is parcelable through SecureDownloadItemCreator. The public constructors require
 * a directory and adjust the size: a cleartext size replaces the size when present, and a size of
 * zero is estimated from bitrate and duration.
 */
package com.belrobex.dixim.android.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class SecureDownloadItem extends ProgressItem implements Parcelable {
	
	public static final Parcelable.Creator CREATOR = new SecureDownloadItemCreator();
	
	
	// 保存先フォルダ
    private String savedDirectory;
    private int mode = 0;
    private int state = 0;
    private String localPath;
    
    /**
     * Reads in the same order writeToParcel writes, after the superclass fields. mode and state
     * are not written to the parcel and come back as 0.
     */
    protected SecureDownloadItem(Parcel in) {
        super(in);
        savedDirectory = in.readString();
        localPath = in.readString();
    }
	
    public SecureDownloadItem(DidlObjectInfo didlObjectInfo, String savedDirectory) {
    	super(didlObjectInfo);
    	
    	if (savedDirectory == null) {
			throw new IllegalArgumentException("Saved Directroy is null");
		}
    	this.savedDirectory = savedDirectory;
    	if (this.getCleartextSize() != null) {
    		this.setSize(this.getCleartextSize());
    	}
    	// The estimate is bitrate times duration in milliseconds divided by 1000, e.g. 16000 and
    	// 60000 give 960000. getSize and getBitrate are unboxed here, so a null from either
    	// throws.
    	if (this.getSize().longValue() == 0 && this.getBitrate().longValue() != 0 && this.getDurationMillis() != 0) {
    		this.setSize(Long.valueOf(this.getBitrate() * this.getDurationMillis()/1000));
    	}
    }
    
    public SecureDownloadItem(DidlObjectInfo didlObjectInfo, String savedDirectory, int mode) {
    	super(didlObjectInfo);
    	
    	if (savedDirectory == null) {
			throw new IllegalArgumentException("Saved Directroy is null");
		}
    	this.savedDirectory = savedDirectory;
    	this.mode = mode;
    	if (this.getCleartextSize() != null) {
    		this.setSize(this.getCleartextSize());
    	}
    	if (this.getSize().longValue() == 0 && this.getBitrate().longValue() != 0 && this.getDurationMillis() != 0) {
    		this.setSize(Long.valueOf(this.getBitrate() * this.getDurationMillis()/1000));
    	}
    }
	
	public String getSavedDirectory(){
		return savedDirectory;
	}
	
	public boolean isWritable(){
		boolean result = false;
		File dir = new File(this.getSavedDirectory());
		// canWrite also returns false when the directory does not exist.
		if(dir.canWrite()) {
			result = true;
		}
		return result;
	}
	
	public int getMode(){
		return mode;
	}
	
	public void setState(int state){
		this.state = state;
	}
	
	public int getState(){
		return state;
	}
	
	public void setLocalPath(String path){
		localPath = path;
	}
	
	public String getLocalPath(){
		// A null path reads as an empty string.
		if ( localPath == null ) 
			return "";
		else
			return localPath;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        
        out.writeString(savedDirectory);
        out.writeString(localPath);
    }
    
}

package com.belrobex.dixim.android.dms;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * This class hold information of synchronized directory.
 *
 */
public class SyncDir implements Parcelable {
    /**
     * The creator must read fields in the same order writeToParcel writes them: name first, then
     * file.
     */
    public static final Parcelable.Creator CREATOR = new SyncDirCreator();
    
    private String name;
    private File file;
    
	@Override
	public int describeContents() {
		return 0;
	}
    
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		// The File goes through writeValue, so the reading constructor restores it with readValue
		// and a class loader.
		dest.writeValue(file);
	}
	
    SyncDir (Parcel in) {
    	name = in.readString();
    	file = (File) in.readValue(File.class.getClassLoader());
    }
    
    /*
     * @arg name - Mark name - If this param is null, it will be folder name 
     * 				of specified path
     * @arg path - Path of marking folder - Must specified string of folder path
     */
    public SyncDir(String name, String path) {
    	this.name = name;
    	this.file = new File(path);
    }

    /**
     * A null or empty name falls back to the last path segment. For example, "/sdcard/Music" gives
     * "Music".
     */
    public String getName() {
    	if (name != null && !name.equals("")) {
    		return name;
    	} else {
    		return file.getName();
    	}
    }
    
    public File getFile() {
    	return file;
    }
    
}

/*
 * Process-wide holder of the known storage directories. refresh passes a new list and this manager
 * to DmsUtils.showDirSettingDialog, and all lookups read that list. onStorageEvent matches a
 * broadcast path to an entry and passes it to the single listener.
 */
package com.belrobex.dixim.android.dms;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belrobex.dixim.android.dms.support.DmsUtils;
import com.belrobex.dixim.android.util.DirectoryLayout;

import java.util.ArrayList;
import java.util.Iterator;

public class StorageDirectoryManager {
	private static StorageDirectoryManager instance = null;
	private StorageChangeListener listener;
	private ArrayList devices = new ArrayList();
	
    private StorageDirectoryManager(Context context) {
		refresh(context);
    }
    public static StorageDirectoryManager getInstance(Context context) {
        // Only the first call's context builds the instance; later contexts are ignored.
        if (instance == null) {
            instance = new StorageDirectoryManager(context);
        }
        return instance;
    }

    public void refresh(Context context) {
    	// The old list is replaced by a new one rather than cleared.
    	devices = new ArrayList();
		DmsUtils.showDirSettingDialog(context, this, devices);
	}

    public void logDump() {
    	Log.e("StorageUtil","logDump");
    	Iterator i = devices.iterator();
    	while(i.hasNext()) {
    		DirectoryLayout dl = (DirectoryLayout)i.next();
			Log.e("StorageUtil","caption="+dl.getName()+" path="+dl.getRootPath()+" isMounted "+dl.isRootWritable());
    	}
    }
    public void setListener(StorageChangeListener l) {
    	listener = l;
    }
    public int getDeviceCount() {
    	return devices.size();
    }
    public DirectoryLayout getDevice(int index) {
    	// Any index outside 0 to size minus 1 returns null; with three devices, both 3 and -1 give
    	// null.
    	if (devices.size() == 0 || index < 0 || devices.size() <= index)
    		return null;
    	return (DirectoryLayout)devices.get(index);
    }
    public DirectoryLayout findDeviceByPath(String rootPath) {
    	if (devices.size() != 0) {
    		Iterator i = devices.iterator();
    		while(i.hasNext()) {
    			DirectoryLayout dl = (DirectoryLayout)i.next();
    			// Root paths must match exactly as strings, so a path with a trailing slash does
    			// not match the same path without one.
    			if (dl.getRootPath().contentEquals(rootPath))
    				return dl;
    		}
    	}
    	return null;
    }

    public void onStorageEvent(Context context, Intent intent) {
    	DirectoryLayout dl = findDeviceByPath(intent.getData().getPath());
    	// Events whose path matches no entry, or that arrive with no listener set, are dropped.
    	if (dl != null && listener != null) {
    		listener.onStorageChanged(dl);
    	}
    }
    
}

package com.belrobex.dixim.android.util;

import android.os.StatFs;

import java.io.File;

public class StorageUtils {
	
	/**
	 *  Create StatFs instance for the specified path.
	 *  This method creates the directory if it doesn't exist.
	 * 
	 * @param fsPath path of the located file system
	 * @return StatFs instance
	 */
	public static StatFs openStatFs(String fsPath) {
		// Returns null on any failure, including a path that cannot be created or examined.
		CompatStatFs stat = null;
		try {
			File dir = new File(fsPath);
	        if(!dir.exists()) {
	        	/*	ensure that the directory exists	*/
	        	dir.mkdirs();
	        }
			stat = new CompatStatFs(fsPath);
		} catch (Exception e) {
			// null is returned when the file system can't be examined
		}
		return stat;
	}
	
    public static long getAvailableBytes(String fsPath) {
        long result = 0;
        // The cast holds because openStatFs returns only a CompatStatFs or null.
        CompatStatFs stat = (CompatStatFs)StorageUtils.openStatFs(fsPath);
        if(stat != null) {
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            // Gives 0 when the file system cannot be examined, so 0 does not tell a full volume
            // from an unavailable one.
            result = blockSize * availableBlocks;
        }
        return result;
    }
}

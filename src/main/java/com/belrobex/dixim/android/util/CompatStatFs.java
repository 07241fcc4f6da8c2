/*
 * Makes the long block getters usable below API 18, where StatFs only has the int forms. It widens
 * getBlockSize and getAvailableBlocks there and defers to the platform on newer releases.
 */
package com.belrobex.dixim.android.util;

import android.os.Build;
import android.os.StatFs;

public class CompatStatFs extends StatFs {
	
	public CompatStatFs(String path) {
		super(path);
	}

	@Override
	public long getBlockSizeLong () {
		if(Build.VERSION.SDK_INT < 18 /* Build.VERSION_CODES.JELLY_BEAN_MR2 */) {
			return (long) getBlockSize();
		} else {
			return super.getBlockSizeLong();
		}
	}
	
	@Override
	public long getAvailableBlocksLong () {
		if(Build.VERSION.SDK_INT < 18 /* Build.VERSION_CODES.JELLY_BEAN_MR2 */) {
			return (long) getAvailableBlocks();
		} else {
			return super.getAvailableBlocksLong();
		}
	}
}

package com.belrobex.dixim.android.util.customize;

import java.util.HashMap;
import java.util.Map;

/**
 * A class to describe resolution-specific size limitations.
 */
public class ResolutionLimits {
	
	/** The resolution of 640x360 pixels. */
	public static final String RES_640X360 = "640x360";
	
	/** The resolution of 640x480 pixels. */
	public static final String RES_640X480 = "640x480";
	
	/** The resolution of 720x480 pixels. */
	public static final String RES_720X480 = "720x480";
	
	/** The resolution of 960x540 pixels. */
	public static final String RES_960X540 = "960x540";
	
	/** The resolution of 1280x720 pixels. */
	public static final String RES_1280X720 = "1280x720";
	
	/** The resolution of 1920x1080 pixels. */
	public static final String RES_1920X1080 = "1920x1080";
	
	/** The smaller size limit. */
	public static final Integer SIZE_SMALL = 262144;

	/** The larger size limit. */
	public static final Integer SIZE_LARGE = 0x100000;

	/** Mapping resolution strings to size limits. */
	static Map sizeByResolution = new HashMap();
	
	static {
		sizeByResolution.put( RES_640X360, SIZE_SMALL );
		sizeByResolution.put( RES_640X480,  SIZE_SMALL );
		sizeByResolution.put( RES_720X480, SIZE_LARGE );
		sizeByResolution.put( RES_960X540, SIZE_LARGE );
		sizeByResolution.put( RES_1280X720,  SIZE_LARGE );
		sizeByResolution.put( RES_1920X1080, SIZE_LARGE );		
	}
	
	/**
	 * Checks whether a resource with a given resolution exceeds the size limits.
	 * @param res The resolution string.
	 * @param sz The size of the resource.
	 * @return true, if the resource exceeds the limit; false, otherwise.
	 */
	public static boolean exceedsLimit (String res, Integer sz) {
		Integer limit = (Integer) sizeByResolution.get( res );
		
		if (null == limit) {
			return false;
		}
		else {
			return sz.intValue() > limit.intValue();
		}
	}
}

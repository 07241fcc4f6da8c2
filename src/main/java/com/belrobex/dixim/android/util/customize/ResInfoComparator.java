package com.belrobex.dixim.android.util.customize;

import com.belrobex.dixim.android.util.DlnaFlags;
import com.belrobex.dixim.android.util.ResInfo;

import java.util.Comparator;

/**
 * Compares two {@link ResInfo} instances, e.g. used to sort a list of {@link ResInfo}s or
 * if only the maximum value is required.
 *
 */
public class ResInfoComparator implements Comparator {
	
	// All class-level constants.
	private static final int BEFORE = -1;
	private static final int EQUAL = 0;
	private static final int AFTER = 1;
			
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int compare(Object resInfo1, Object resInfo2) {
		
		return compareInfo( (ResInfo) resInfo1,  (ResInfo) resInfo2 );
	     
	}
	
	/**
	 * Compares two {@link ResInfo} instances.
	 * 
	 * Returns -1 if the first instance has a higher score and 1 if the second instance
	 * has a higher score.
	 * 
	 * @param obj1	The first {@link ResInfo} instance.
	 * @param obj2	The second {@link ResInfo} instance.
	 * @return	An int value as specified above.
	 */
	public int compareInfo(ResInfo obj1, ResInfo obj2) {
				
		int result = EQUAL;
		if(obj1 == null && obj2 == null) {
			// Objects are equal, return 0.
			return result;
		}
		
		// Check for null values
		if(obj1 == null) {
			result = AFTER; 
		} 
		else if(obj2 == null) {
			result = BEFORE;
		}
		else if(obj1.equals(obj2)) {
			return result;
		} 
		else {
			result = compareScore(obj1.getBitrateMbps(), obj2.getBitrateMbps());
			
			if(result == EQUAL) {
				result = compareStrings(obj1.getResolution(), obj2.getResolution());
			}
		}
		
		return result;
		
	}

		
	/**
	 * Compares two scores based on their actual value.
	 * 
	 * @param score1	The first score.
	 * @param score2	The second score.
	 * @return		0 if equal, -1 if first is higher, 1 if second is higher.
	 */
	private int compareScore(float score1, float score2) {
		
		int result = 0;
		
		// Negative scores are sorted last.
		if(score1 < 0 && score2 < 0 ) {
			return EQUAL;
		}
		else if(score1 < 0) {
			result = AFTER;
		} else if(score2 < 0) {
			result = BEFORE;
		} else if(score1 > score2) {
			result = BEFORE;
		} else if(score1 < score2) {
			result = AFTER;
		}
		 
		return result;
	}

	/**
	 * Compares two resolution strings by their pixel count.
	 * 
	 * @param res1	The first resolution.
	 * @param res2	The second resolution.
	 * @return	0 if equal, -1 if the first is larger, 1 if the second is larger.
	 */
	private int compareStrings(String res1, String res2) {

		int result = EQUAL;
		if (res1 == null && res2 ==null) {
			// Objects are equal, return 0
			return result;
		}

		// Check for null values.
		if (res1 == null && res2 != null) {
			// res1 is null; sort it after res2.
			result = AFTER;
		} 
		else if (res1 != null && res2 == null) {
			// res2 is null; sort it after res1.
			result = BEFORE;
		}
		else {
		
			int x = DlnaFlags.getPixelCount(res1);
			int y = DlnaFlags.getPixelCount(res2);
			
			if (x > y) {
				result = BEFORE;
			}
			else if (x < y) {
				result = AFTER;
			}			
		}

		return result;

	}
}

package com.belrobex.dixim.android.util.customize;

import com.belrobex.dixim.android.util.ResInfo;

import java.util.Comparator;

/**
 * Compares two {@link ResInfo} instances, e.g. used to sort a list of {@link ResInfo}s or
 * if only the maximum value is required.
 *
 */
public class PreferredValueComparator implements Comparator {
	
	// All class-level constants.
	private static final int BEFORE = -1;
	private static final int EQUAL = 0;
	private static final int AFTER = 1;

	// The value of the preferred URI.
	private String preferredValue = null;
			
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int compare(Object resInfo1, Object resInfo2) {
		
		return compareInfo( (ResInfo) resInfo1,  (ResInfo) resInfo2 );
	     
	}
	
	/**
	 * Constructor.
	 * @param preferredValue The value of the preferred URI.
	 */
	public PreferredValueComparator (String preferredValue) {
		this.preferredValue = preferredValue;
	}
	
	/**
	 * Compares two {@link ResInfo} instances.
	 * 
	 * Returns -1 if only the first instance matches the preferred value and 1 if only the
	 * second instance does.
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
		else if (matchesValue (obj1, preferredValue) && !matchesValue (obj2, preferredValue)) {
			result = BEFORE;
		}
		else if (matchesValue (obj2, preferredValue) && !matchesValue (obj1, preferredValue)) {
			result = AFTER;
		}

		return result;
	}

	/**
	 * Determines whether the URI of a given {@link ResInfo} instance matches a given value.
	 * 
	 * @param obj1 The {@link ResInfo} instance.
	 * @param value The value to match.
	 * @return True, if the URI of the {@link ResInfo} instance matches the given value;
	 * 			false otherwise. 
	 */
	private boolean matchesValue (ResInfo obj1, String value) {
		String uri = obj1.getUri();
		if (uri == null) {
			return false;
		}
		return uri.equals (value);
	}
}

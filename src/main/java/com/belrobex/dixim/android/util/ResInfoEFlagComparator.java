/*
 * Orders ResInfo entries by whether the owning DidlObjectInfo reports their media type as
 * DiximEncryptedData, with non-null entries before null ones. Flagged entries sort first here:
 * isEFlag1 true and isEFlag2 false gives -1, the reverse of the D-flag comparator.
 */
package com.belrobex.dixim.android.util;

import java.util.Comparator;

class ResInfoEFlagComparator implements Comparator {
    
    private static final int LESS = -1;
    private static final int EQUAL = 0;
    private static final int GREATER = 1;
    
    final DidlObjectInfo objectInfo;
    
    ResInfoEFlagComparator(DidlObjectInfo objectInfo) {
    	this.objectInfo = objectInfo;
    }
    
    public int compare(Object object1, Object object2) {
    	return compareEFlag((ResInfo)object1, (ResInfo)object2); 
    }
    
    public int compareEFlag(ResInfo resinfo1, ResInfo resinfo2) {
        int ret = EQUAL;
        
        if (resinfo1 != null || resinfo2 != null) {
            if (resinfo1 == null) {
                ret = GREATER;
            } else if (resinfo2 == null) {
                ret = LESS;
            } else {
            	// Equal entries skip the flag lookups and compare as 0.
            	if (!resinfo1.equals(resinfo2)) {
            		boolean isEFlag1 = this.objectInfo.isDiximEncryptedData( resinfo1.getMediaType() );
            		boolean isEFlag2 = this.objectInfo.isDiximEncryptedData( resinfo2.getMediaType() );
            		ret = (isEFlag1 == isEFlag2) ? EQUAL : (isEFlag1 ? LESS : GREATER);
            	}
                
            }
        }
        return ret;
    }

}

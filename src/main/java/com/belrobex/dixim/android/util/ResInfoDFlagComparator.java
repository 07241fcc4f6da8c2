/*
 * Orders ResInfo entries by whether the owning DidlObjectInfo reports their media type as
 * DiximEncrypted. Non-null entries come before null ones, and unflagged entries before flagged
 * ones. Equal entries, or entries sharing the same flag state, compare as 0.
 */
package com.belrobex.dixim.android.util;

import java.util.Comparator;

class ResInfoDFlagComparator implements Comparator {
    
    private static final int LESS = -1;
    private static final int EQUAL = 0;
    private static final int GREATER = 1;
    
    final DidlObjectInfo objectInfo;
    ResInfoDFlagComparator(DidlObjectInfo objectInfo) {
    	this.objectInfo = objectInfo;
    }
    public int compare(Object object1, Object object2) {
    	return compareDFlag((ResInfo)object1, (ResInfo)object2);
    }
    
    public int compareDFlag(ResInfo resinfo1, ResInfo resinfo2) {
        int ret = EQUAL;
        
        if (resinfo1 != null || resinfo2 != null) {
            if (resinfo1 == null) {
                ret = GREATER;
            } else if (resinfo2 == null) {
                ret = LESS;
            } else {
                if (!resinfo1.equals(resinfo2)) {
                	boolean isDFlag1 = this.objectInfo.isDiximEncrypted(resinfo1.getMediaType());
                	boolean isDFlag2 = this.objectInfo.isDiximEncrypted(resinfo2.getMediaType());
                	// E.g. a flagged first entry against an unflagged second gives 1, so the
                	// unflagged entry sorts first.
                	ret = (isDFlag1 == isDFlag2 ) ? EQUAL : (isDFlag1 ? GREATER : LESS);
                }
                
            }
        }
        return ret;
    }

}

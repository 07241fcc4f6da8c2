/*
 * Orders ResInfo entries so that entries whose isFileUrl is true come before the others, and
 * non-null entries before null ones. All other pairs compare as 0. The stored DidlObjectInfo is
 * not read by compareFileUrl.
 */
package com.belrobex.dixim.android.util;

import java.util.Comparator;

class ResInfoFileUrlComparator implements Comparator {
    
    private static final int LESS = -1;
    private static final int EQUAL = 0;
    private static final int GREATER = 1;
    
    final DidlObjectInfo objectInfo;
    
    ResInfoFileUrlComparator(DidlObjectInfo objectInfo) {
    	this.objectInfo = objectInfo;
    }
    
    public int compare(Object object1, Object object2) {
        return compareFileUrl((ResInfo)object1, (ResInfo)object2);
    }
    
    public int compareFileUrl(ResInfo resinfo1, ResInfo resinfo2) {
   
        int ret = EQUAL;
        
        if (resinfo1 != null || resinfo2 != null) {
            if (resinfo1 == null) {
                ret = GREATER;
            } else if (resinfo2 == null) {
                ret = LESS;
            } else {
            	if (!resinfo1.equals(resinfo2)) {
            		boolean isFileUrl1 = resinfo1.isFileUrl();
        			boolean isFileUrl2 = resinfo2.isFileUrl();
        			
        			// A file URL against a non-file URL gives -1, putting the file URL first.
        			ret = (isFileUrl1 == isFileUrl2 ) ? EQUAL : (isFileUrl1 ? LESS : GREATER);
            	}
                
            }
        }
        return ret;            
    }

}

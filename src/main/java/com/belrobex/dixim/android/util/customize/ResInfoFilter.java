package com.belrobex.dixim.android.util.customize;

import com.belrobex.dixim.android.util.DlnaFlags;
import com.belrobex.dixim.android.util.ResInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Selects {@link ResInfo} resources according to a set of filter rules.
 */
public class ResInfoFilter {

	private static final String DEFAULT_RESOLUTION = "1440x1080";
	private static final boolean ALLOW_DEFAULT = true;

    /**
     * Collects the {@link ResInfo} instances that match any of the filter rules.
     * 
     * @param items List to be checked.
     * @param preferred Whether DTCP items without a raport parameter are matched.
     * @return The matching items.
     */
    public static List filterResources (List items, boolean preferred) {

        List result = new ArrayList();

        Iterator iter = items.iterator ();
        while (iter.hasNext()) {
            ResInfo item = (ResInfo) iter.next ();

            /* The item has a DLPA companion resource. */
            if ( hasCompanionResource (items, item) ) {
                result.add (item);
                continue;
            }
            
            /* DTCP items without raport parameter. */
            if ( preferred && item.isDtcpMimeType() && !item.hasDtcpRaport() ) {    
                result.add (item);
                continue;     
            }
            
            if ( matchesHdFallback(items, item) ) {
                result.add (item);               
                continue;                      
            }

            if ( matchesSdFallback(items, item) ) {
                result.add (item);               
                continue;                      
            }

            if ( isExcludedByList (items, item) )
            {
                result.add (item);   
                continue;
            }

			if ( isCompatibleFormat (item) ) {
				result.add (item);
				continue;
			}
			
			/* Thumbnail images */
			if ( isThumbnailImage (item) ) {
				result.add (item);
				continue;
			}

            if ( isLegacyItem (item) ) {
                result.add (item);
                continue;
            }

			if ( isRestrictedItem (item) ) {
				result.add (item);
				continue;
			}
			
			if ( isUnsupportedKind (item) ) {
				result.add (item);
				continue;
			}

        }

        return result;
    }


	/**
     * Checks whether a DiXiM item has a matching DLPA resource in the list.
     * 
     * @param items List of available resources.
     * @param item Item to be checked.
     * @return True if companion found, false otherwise.
     */
    private static boolean hasCompanionResource (List items, ResInfo item) {
    	boolean result = false;
    	
        Iterator iter = items.iterator ();
        while (iter.hasNext()) {
            ResInfo cmp = (ResInfo) iter.next();
            if ( item.matchesResolution(cmp) && item.isDixim() && cmp.isDlpaJp() ) {
                result = true;
                break;
            }
        }
        
        return result;
    }


	private static boolean matchesHdFallback (List items, ResInfo item) {
		boolean result = false;

		if ( matchesHdPair (items, item) ) {
			result = true;
		}

		return result;
	}
    
    
	private static boolean matchesSdFallback (List items, ResInfo item) {
		boolean result = false;

		if ( matchesSdPair (items, item) ) {
			result = true;
		}

		return result;
	}


	/**
	 * Checks whether the list offers the HP HD profile together with an MP HD profile
	 * and the item is of an MP HD profile.
	 */
	private static boolean matchesHdPair (List items, ResInfo item) {
		boolean result = false;

		String dixim_dtcp_hp_hd = "DTCP_AVC_TS_HP_HD_AAC_T";
		String dixim_dtcp_mp_hd = "DTCP_AVC_TS_MP_HD_AAC_T";
		String dixim_dtcp_mp_hd_720p = "DTCP_AVC_TS_MP_HD_720P_AAC_T";

		if ( anyItemSupports (dixim_dtcp_hp_hd, items) &&
				( anyItemSupports (dixim_dtcp_mp_hd, items) ||
						anyItemSupports (dixim_dtcp_mp_hd_720p, items) ) &&
				( item.isDlpaJpProfile (dixim_dtcp_mp_hd) ||
						item.isDlpaJpProfile (dixim_dtcp_mp_hd_720p) )) {
			result = true;
		}

		return result;
	}


	/**
	 * Checks whether the list offers the HP SD profile together with an MP SD profile
	 * and the item is of an MP SD profile.
	 */
	private static boolean matchesSdPair (List items, ResInfo item) {
		boolean result = false;

		String dixim_dtcp_hp_sd = "DTCP_AVC_TS_HP_SD_AAC_T";
		String dixim_dtcp_mp_sd = "DTCP_AVC_TS_MP_SD_AAC_T";
		String dixim_dtcp_mp_sd_360 = "DTCP_AVC_TS_MP_SD_360P_AAC_T";

		if ( anyItemSupports (dixim_dtcp_hp_sd, items) &&
				( anyItemSupports (dixim_dtcp_mp_sd, items) ||
						anyItemSupports (dixim_dtcp_mp_sd_360, items) ) &&
				( item.isDlpaJpProfile (dixim_dtcp_mp_sd) ||
						item.isDlpaJpProfile (dixim_dtcp_mp_sd_360) )) {
			result = true;
		}

		return result;
	}


	private static boolean isHpHdItem (List items, ResInfo item) {
		return item.isDlpaJpProfile ("DTCP_AVC_TS_HP_HD_AAC_T");
	}


	private static boolean isHpSdItem (List items, ResInfo item) {
		return item.isDlpaJpProfile ("DTCP_AVC_TS_HP_SD_AAC_T");
	}
    
    
	private static boolean isExcludedByList (List items, ResInfo item) {
    	boolean result = false;

    	return result;
    }


    /**
     * Always false.
     * @param item Item to be checked.
     * @return false.
     */
    private static boolean isLegacyItem (ResInfo item) {
    	boolean result = false;
		return result;
    }


    
    /**
     * Always false.
     * @param item Item to be checked.
     * @return false.
     */
    private static boolean isRestrictedItem (ResInfo item) {
    	boolean result = false;

        return result;        
    }

	/**
	 * Always false.
	 * @param item The resource to be checked.
	 * @return false.
	 */
	private static boolean isUnsupportedKind (ResInfo item) {
		boolean isUnsupportedKind = false;

		return isUnsupportedKind;
	}


	/**
	 * Checks whether a video item is a thumbnail image.
	 * @param item The resource to be checked.
	 * @return True if item is a thumbnail, false otherwise.
	 */
	private static boolean isThumbnailImage (ResInfo item) {
		boolean result = false;
		if ( item != null && item.getDlnaFlags () != null &&
				item.getDlnaFlags ().startsWith ( "object.item.videoItem" ) ) {
			String profile = DlnaFlags.getParamValue (item.getAdditionalInfo(), "DLNA.ORG_PN");
			if ( ( profile != null && profile.equals ("JPEG_TN") ) ||
					( item.getMediaType () != null && item.getMediaType ().startsWith("image") ) ) {
				result = true;
			}
		}
		return result;
	}


	/**
	 * Always false.
	 * @param item The resource to be checked.
	 * @return false.
	 */
	private static boolean isCompatibleFormat (ResInfo item) {
		boolean exclude = false;

		return exclude;
	}

	/**
	 * Checks whether any item in the list is an RA AAC TS resource.
	 * @param items The resources to check.
	 * @return true, if such an item exists.
	 */
	private static boolean anyFlagA (List items) {
		boolean result = false;

		if ( items != null && items.size () > 0) {
			Iterator iter = items.iterator ();
			while (iter.hasNext ()) {
				ResInfo item = (ResInfo) iter.next ();
				if ( item.isRaAacTs () ) {
					result = true;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Checks whether any item in the list is an MP RA AAC TS resource.
	 * @param items The resources to check.
	 * @return true, if such an item exists.
	 */
	private static boolean anyFlagB (List items) {
		boolean result = false;

		if ( items != null && items.size () > 0) {
			Iterator iter = items.iterator ();
			while (iter.hasNext ()) {
				ResInfo item = (ResInfo) iter.next ();
				if ( item.isMpRaAacTs () ) {
					result = true;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Check if any item supports a given DLPA profile.
	 * @param flag The profile name.
	 * @param items The resources to check.
	 * @return true, if such an item exists.
	 */
	private static boolean anyItemSupports (String flag, List items) {
		boolean result = false;

		if ( items != null && items.size () > 0) {
			Iterator iter = items.iterator ();
			while (iter.hasNext ()) {
				ResInfo item = (ResInfo) iter.next ();
				if ( item.isDlpaJpProfile (flag) ) {
					result = true;
					break;
				}
			}
		}

		return result;
	}


}

/*
 * Maps the three type constants to a selector, which filters and sorts the given list while it is
 * constructed; any other type value returns null, so callers must check.
 */
package com.belrobex.dixim.android.dmp.selector;

import java.util.List;

public class SelectorFactory {

	public static final int TYPE_DTCP_AVC = 0;
	public static final int TYPE_DLNA = 1;
	public static final int TYPE_FILE = 2;
	
	/**
	 * @param type
	 * @param list
	 * @return
	 */
	public ResSelectorBase create(int type, List list) {
		ResSelectorBase selector = null;
		
		if (type == TYPE_DTCP_AVC) {
			selector = new DtcpAvcSelector(list);
		} else if (type == TYPE_DLNA) {
			selector = new DlnaSelector(list);
		} else if (type == TYPE_FILE) {
			selector = new FileSelector(list);
		}
		return selector;
	}
}

package com.belrobex.dixim.android.dmp.selector;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.ResInfo;

import java.util.List;

public class FileSelector extends ResSelectorBase {

	/**
	 * @param list
	 */
	public static boolean containsPlayable(List list) {
		boolean playable = false;

		if (list != null) {
			for (int i=0; i < list.size(); i++) {
				ResInfo info = (ResInfo)list.get(i);
				if (isFileResource(info)) {
					playable = true;
					// Returns true at the first file resource; a null or empty list gives false.
					break;
				}
			}
		}
		return playable;
	}

	/**
	 * @param info
	 */
	public static boolean isFileResource(ResInfo info) {
		if (info == null || info.getUri() == null) {
			return false;
		}
		// The scheme test comes first, so getLocalFile is only called for file URIs.
		if (!info.getUri().startsWith("file://") || DmpHelper.getLocalFile(info.getUri()) == null) {
			return false;
		}
		return true;
	}

	/**
	 * @param list
	 */
	public FileSelector(List list) {
		super(list);
	}

	/**
	 * @see com.belrobex.dixim.android.dmp.selector.ResSelectorBase#accept(com.belrobex.dixim.android.util.ResInfo)
	 */
	@Override
	protected boolean accept(ResInfo info) {
		return isFileResource(info);
	}

	/**
	 * @param from
	 * @param to
	 * @return
	 */
	@Override
	protected int compareInfo(ResInfo from, ResInfo to) {
		// 優劣の比較は行わず常に1を返す
		return 1;
	}
}

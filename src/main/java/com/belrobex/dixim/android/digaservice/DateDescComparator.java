/*
 * Comparator that orders MediaItem objects by MediaItemInfo.getDateSeconds, latest first; every
 * element must be a MediaItemInfo, or the casts throw ClassCastException.
 */
package com.belrobex.dixim.android.digaservice;

import com.belrobex.dixim.android.util.MediaItem;

import java.util.Comparator;

class DateDescComparator implements Comparator {
	
	final ITransferServiceImpl impl;

	DateDescComparator(ITransferServiceImpl impl) {
		this.impl = impl;
	}

	@Override
	public int compare(Object first, Object second)
	{
		return this.compareDates((MediaItem)first, (MediaItem)second);
	}

	public int compareDates(MediaItem firstItem, MediaItem secondItem)
	{
		MediaItemInfo firstInfo = (MediaItemInfo)firstItem;
		MediaItemInfo secondInfo = (MediaItemInfo)secondItem;

		// The comparison signs are reversed relative to ascending order, so 200 versus 100 gives
		// -1 and sorts the 200-second item first; equal seconds give 0.
		return (firstInfo.getDateSeconds() > secondInfo.getDateSeconds()) ? -1 : (firstInfo.getDateSeconds() < secondInfo.getDateSeconds()) ? 1 : 0;
	}
}

package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.util.BrowseRequest;

/**
 * IPPLTV content item.
 */
public class IppltvContentItem extends DmpDidlObject {

	private static final long serialVersionUID2 = 5529341313947172523L;

	/**
	 * @see DmpDidlObject.DmpDidlObject
	 * @param parentObject
	 * @param metadata
	 * @param resIndex
	 * @param request
	 * @param isIppltv
	 * @param supportsCopyProtection
	 */
	public IppltvContentItem(DmpDidlObject parentObject,
			String metadata, int resIndex, BrowseRequest request,
			boolean isIppltv,
			boolean supportsCopyProtection) {
		super(parentObject, metadata, resIndex, request, isIppltv,
				supportsCopyProtection);
	}

	/**
	 * Returns true only when "pxnIppltvEnable" is exactly "1". A missing property or any other
	 * value gives false.
	 */
	public boolean parseRating() {
		boolean rating = false;
		String escaped = (String) this.properties.get(
				"pxnIppltvEnable");
		if (escaped == null) {
			return rating;
		}

		rating = escaped.equals("1");

		return rating;
	}
}

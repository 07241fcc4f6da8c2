/*
 * A Bookmark built with a null fourth argument that also keeps the SettingProvider passed in and
 * one extra string, which getExtraValue returns.
 */
package com.belrobex.dixim.android.player2;

/* packageprivate */
class ProviderBookmarkItem extends Bookmark {
	final SettingProvider provider;
	private String extraValue;

	public ProviderBookmarkItem(SettingProvider provider, String title, String value, String id, String extraValue) {
		super(title, value, id, null);
		this.provider = provider;
		this.extraValue = extraValue;
	}

	public String getExtraValue() {
		return extraValue;
	}
}

package com.belrobex.dixim.android.player2;

/**
 * A bookmarked container: its title, the UDN of its server, its container id and the server's
 * friendly name, as stored in the bookmark table.
 */
public class Bookmark {
	private final String title;
	private final String udn;
	private final String containerId;
	private final String friendlyName;

	public Bookmark(String title, String udn, String containerId, String friendlyName) {
		this.title = title;
		this.udn = udn;
		this.containerId = containerId;
		this.friendlyName = friendlyName;
	}

	public String getTitle() {
		return title;
	}

	public String getUdn() {
		return udn;
	}

	public String getContainerId() {
		return containerId;
	}

	public String getFriendlyName() {
		return friendlyName;
	}
}

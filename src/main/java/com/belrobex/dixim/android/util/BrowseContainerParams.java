/*
 * Playlist parameters for browsing a container, kept Serializable and tagged with the type string
 * "browseContainer".
 */
package com.belrobex.dixim.android.util;

import java.io.Serializable;

public class BrowseContainerParams extends PlaylistInfo
implements Serializable	
{
	private static final long serialVersionUID = -7058571474001616033L;

	public BrowseContainerParams(int index, int count, String selector, String containerId2)
	{
		super(index, count, selector, containerId2);
	}

	@Override
	public String getType() {
		// This key sets these parameters apart from other PlaylistInfo kinds.
		return "browseContainer";
	}
}

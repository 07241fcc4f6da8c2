package com.belrobex.dixim.android.util;

import java.io.Serializable;

/**
 * The parameters of one ContentDirectory Browse request. A request is also the event source of its
 * BrowseResponse, and a key of retry tables, so it is never changed after construction. Items that
 * are passed in intents keep their request, so it is Serializable.
 */
public class BrowseRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	private String udn;
	private String objectId;
	private String filter;
	private int startIndex;
	private int requestCount;
	private String sortCriteria;

	/**
	 * A request for one object's metadata: StartingIndex and RequestedCount 0 and no sort
	 * criteria, as BrowseMetadata requires.
	 */
	public BrowseRequest(String udn, String objectId, String filter) {
		this(udn, objectId, filter, 0, 0, "");
	}

	public BrowseRequest(String udn, String objectId, String filter,
			int startIndex, int requestCount, String sortCriteria) {
		this.udn = udn;
		this.objectId = objectId;
		this.filter = filter;
		this.startIndex = startIndex;
		this.requestCount = requestCount;
		this.sortCriteria = sortCriteria;
	}

	public String getUdn() {
		return this.udn;
	}

	public String getDeviceId() {
		return this.udn;
	}

	public String getObjectId() {
		return this.objectId;
	}

	/**
	 * The sort criteria under the name the players' callers use: they hand it on as the play
	 * list's sort criteria (PlaylistInfo, DidlObjectInfoIntent), so its items are browsed in the
	 * list's order.
	 */
	public String getContainerId() {
		return this.sortCriteria;
	}

	public String getFilter() {
		return this.filter;
	}

	/**
	 * Recorder browses (digaservice) pass the service to browse in place of the filter.
	 */
	public String getServiceId() {
		return this.filter;
	}

	public int getStartIndex() {
		return this.startIndex;
	}

	public int getStartingIndex() {
		return this.startIndex;
	}

	public int getOffset() {
		return this.startIndex;
	}

	public int getRequestCount() {
		return this.requestCount;
	}

	public int getRequestedCount() {
		return this.requestCount;
	}

	public String getSortCriteria() {
		return this.sortCriteria;
	}
}

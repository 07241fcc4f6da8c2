package com.belrobex.dixim.android.upnp.controlpoint.helper;

/**
 * The parameters of one ContentDirectory Search request: the server, the container searched from,
 * the criteria string and the filter. The results start at index 0, with no count limit and no sort.
 */
public class SearchCriteria {
	private String udn;
	private String containerId;
	private String searchCriteria;
	private String filter;

	public SearchCriteria(String udn, String containerId, String searchCriteria, String filter) {
		this.udn = udn;
		this.containerId = containerId;
		this.searchCriteria = searchCriteria;
		this.filter = filter;
	}

	public String getUdn() {
		return udn;
	}

	/**
	 * The server the search ran on, under the name the share screens read it by.
	 */
	public String getTitle() {
		return udn;
	}

	public String getContainerId() {
		return containerId;
	}

	public String getSearchCriteria() {
		return searchCriteria;
	}

	public String getSortCriteria() {
		return "";
	}

	public int getStartIndex() {
		return 0;
	}

	/**
	 * 0 asks the server for all matches.
	 */
	public int getRequestCount() {
		return 0;
	}

	public String getFilter() {
		return filter;
	}
}

/*
 * Pairs a SearchCriteria with a DmpEventListener so both travel as one object; neither changes
 * after construction.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

public class SearchHolder {
	private SearchCriteria criteria;
	private DmpEventListener listener;
	
	public SearchHolder(SearchCriteria criteria,DmpEventListener listener){
		this.criteria=criteria;
		this.listener=listener;
	}
	
	public SearchCriteria getCriteria(){
		return criteria;
	}
	
	public DmpEventListener getListener(){
		return listener;
	}
}

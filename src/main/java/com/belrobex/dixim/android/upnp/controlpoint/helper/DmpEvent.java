package com.belrobex.dixim.android.upnp.controlpoint.helper;

import com.belrobex.dixim.android.util.ErrorType;
import java.util.EventObject;

/**
 * The answer to one Search request: the DIDL-Lite result with its NumberReturned, TotalMatches
 * and UpdateID, and the criteria it answers.
 */
public class DmpEvent extends EventObject {

	private static final long serialVersionUID = -7405238364019658347L;
	private int requestId;
	private ErrorType errorType;
	private String result;
	private int numberReturned;
	private int totalMatches;
	private int updateId;
	private SearchCriteria criteria;

	public DmpEvent(Object source, int requestId, ErrorType errorType, String result,
			int numberReturned, int totalMatches, int updateId, SearchCriteria criteria) {
		super(source);
		this.requestId = requestId;
		this.errorType = errorType;
		this.result = result;
		this.numberReturned = numberReturned;
		this.totalMatches = totalMatches;
		this.updateId = updateId;
		this.criteria = criteria;
	}

	public ErrorType getErrNo() {
		return errorType;
	}

	/**
	 * The number of objects found; 0 when nothing matched.
	 */
	public int getRefId() {
		return numberReturned;
	}

	public String findResult() {
		return result;
	}

	public SearchCriteria getItem() {
		return criteria;
	}
}

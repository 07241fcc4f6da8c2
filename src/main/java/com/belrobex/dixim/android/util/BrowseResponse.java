package com.belrobex.dixim.android.util;

import java.util.EventObject;

/**
 * The answer to one BrowseRequest, delivered to a DeviceEventListener. The result is the DIDL-Lite
 * document of the Browse action, with its NumberReturned, TotalMatches and UpdateID.
 */
public class BrowseResponse extends EventObject {
	private static final long serialVersionUID = 1L;

	private int requestId;
	private ErrorType errorType;
	private String result;
	private int numberReturned;
	private int totalMatches;
	private int updateId;
	private BrowseRequest request;

	public BrowseResponse(Object source, int requestId, ErrorType errorType,
			String result, int numberReturned, int totalMatches, int updateId,
			BrowseRequest request) {
		super(source);
		this.requestId = requestId;
		this.errorType = errorType;
		this.result = result;
		this.numberReturned = numberReturned;
		this.totalMatches = totalMatches;
		this.updateId = updateId;
		this.request = request;
	}

	public int getRequestId() {
		return this.requestId;
	}

	public ErrorType getErrorType() {
		return this.errorType;
	}

	/**
	 * Same as getErrorType().
	 */
	public ErrorType getResult() {
		return this.errorType;
	}

	/**
	 * The DIDL-Lite document of the result. getXml, getDidlDocument, getMetadata (the answer to a
	 * metadata browse), getResults and getResultItems return the same document.
	 */
	public String getDidl() {
		return this.result;
	}

	public String getXml() {
		return this.result;
	}

	public String getDidlDocument() {
		return this.result;
	}

	public String getMetadata() {
		return this.result;
	}

	public String getResults() {
		return this.result;
	}

	public String getResultItems() {
		return this.result;
	}

	public int getNumberReturned() {
		return this.numberReturned;
	}

	public int getNumberOfReturned() {
		return this.numberReturned;
	}

	public int getTotalMatches() {
		return this.totalMatches;
	}

	public int getUpdateId() {
		return this.updateId;
	}

	/**
	 * The request answered. getBrowseRequestInfo and getDevice (its device by getUdn) return the
	 * same request.
	 */
	public BrowseRequest getRequest() {
		return this.request;
	}

	public BrowseRequest getBrowseRequestInfo() {
		return this.request;
	}

	public BrowseRequest getDevice() {
		return this.request;
	}
}

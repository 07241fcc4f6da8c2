/*
 * Holds a udn and record schedule id pair for the TunerService, and matchesKey compares a
 * candidate pair against it.
 */
package com.belrobex.dixim.android.digaservice;

class RecordScheduleKey
{
	final TunerService service;
	private String udn;
	private String recordScheduleId;

	public RecordScheduleKey(TunerService service, String udn, String recordScheduleId)
	{
		this.service = service;
		this.udn = null;
		this.recordScheduleId = null;
		this.udn = udn;
		this.recordScheduleId = recordScheduleId;
	}

	public String getUdn()
	{
		return udn;
	}

	public String getRecordScheduleId()
	{
		return recordScheduleId;
	}

	public boolean matchesKey(String recordScheduleId, String udn)
	{
		// Arguments come in the order (recordScheduleId, udn), which is the reverse of the
		// constructor's order. A null argument never matches, and both values must be exactly
		// equal.
		return (recordScheduleId != null) && (udn != null) && (recordScheduleId.equals(this.recordScheduleId)) && (udn.equals(this.udn));
	}
}

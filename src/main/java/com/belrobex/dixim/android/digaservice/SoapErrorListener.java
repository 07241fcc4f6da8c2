/*
 * ErrorListener that logs every SOAP UPnP error and removes a record schedule from the transfer
 * service only for one specific error code.
 */
package com.belrobex.dixim.android.digaservice;

import android.util.Log;

import com.belrobex.dixim.android.digaservice.helper.ErrorEvent;
import com.belrobex.dixim.android.digaservice.helper.ErrorListener;

class SoapErrorListener implements ErrorListener {

	final ITnuerServiceImpl impl;

	SoapErrorListener(ITnuerServiceImpl impl)
	{
		this.impl = impl;
	}

	@Override
	public void onError(ErrorEvent event)
	{
		// The event's service id is logged under the recordScheduleID label and is passed as the
		// schedule id when a removal happens.
		Log.i("TunerService", "onSoapUpnpErrorResponse() udn=" + event.getDeviceId() + ", recordScheduleID=" + event.getServiceId() + ", action=" + event.getActionName() + ", code=" + event.getErrorCode());
		// Only code 704 triggers removal, using the event's device id and service id; every other
		// code is just logged.
		if (event.getErrorCode() == 704)
			impl.transferService.removeRecordSchedule(event.getDeviceId(), event.getServiceId());
	}
}

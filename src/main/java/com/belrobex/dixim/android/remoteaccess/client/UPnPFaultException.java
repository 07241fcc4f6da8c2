/*
 * SOAP call exception that wraps a ksoap2 fault without a parsed UPnP error; UPnPErrorException
 * extends it with a code and a description.
 */
package com.belrobex.dixim.android.remoteaccess.client;

import org.ksoap2.SoapFault;

/**
 * UPnPエラーが無い場合の例外. 
 */
class UPnPFaultException extends SoapCallException {
	private static final long serialVersionUID = 7944179398570830934L;

	public UPnPFaultException(SoapFault cause) {
		super(cause);
	}
}

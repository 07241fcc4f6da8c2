/*
 * Exception for a SOAP fault that carries a UPnPError detail, holding the parsed error code and
 * description. SoapFaultParser leaves these as 0 and null when they are missing or unreadable, and
 * ErrorInfoMapper reports the code.
 */
package com.belrobex.dixim.android.remoteaccess.client;

import org.ksoap2.SoapFault;

/**
 * UPnPエラーが存在する場合の例外.
 *
 */
class UPnPErrorException extends UPnPFaultException {
  private static final long serialVersionUID = -7687465225781150870L;
  private final int errorCode;
  private final String errorDescription;

  public UPnPErrorException(SoapFault cause, int errorCode,
      String errorDescription) {
    super(cause);
    this.errorCode = errorCode;
    this.errorDescription = errorDescription;
  }
  
  public int getErrorCode() {
    return errorCode;
  }
  
  public String getErrorDescription() {
    return errorDescription;
  }
}

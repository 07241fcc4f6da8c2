/*
 * Coded exception for DTCP setup failures; DtcpRegisterTask raises it with code -1.
 */
package com.belrobex.dixim.android.remoteaccess.client;

class DtcpException extends CodedException {
  private static final long serialVersionUID = 7802281027730540294L;
  
  public DtcpException(int code) {
    super(code);
  }
}

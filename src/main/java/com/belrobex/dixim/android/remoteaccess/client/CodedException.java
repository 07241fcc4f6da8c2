/*
 * SOAP call exception that carries an integer result code, fixed at construction and read with
 * getCode.
 */
package com.belrobex.dixim.android.remoteaccess.client;

class CodedException extends SoapCallException {
  private static final long serialVersionUID = 1323999804566521792L;
  private final int code;

  public CodedException(int code) {
    this.code = code;
  }
  
  public int getCode() {
    return code;
  }
}

package com.belrobex.dixim.android.remoteaccess.client;

import java.io.IOException;

/**
 * 通信エラー. The status is the HTTP status of the failed exchange, 0 when no reply came.
 */
class NetworkException extends SoapCallException {
  private static final long serialVersionUID = 1L;
  private final int statusCode;

  public NetworkException(IOException cause, int statusCode) {
    super(cause);
    this.statusCode = statusCode;
  }

  public int getStatusCode() {
    return statusCode;
  }
}

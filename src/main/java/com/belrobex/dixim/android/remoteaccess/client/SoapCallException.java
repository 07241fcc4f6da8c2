package com.belrobex.dixim.android.remoteaccess.client;

/**
 * SOAP呼び出しの失敗. Unchecked, so it passes through Callable.call and reaches
 * ErrorInfoMapper as the cause of an ExecutionException.
 */
class SoapCallException extends RuntimeException {
  private static final long serialVersionUID = 1L;

  public SoapCallException() {
  }

  public SoapCallException(Throwable cause) {
    super(cause);
  }
}

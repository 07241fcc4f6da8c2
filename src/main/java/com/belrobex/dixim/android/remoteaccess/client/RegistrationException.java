package com.belrobex.dixim.android.remoteaccess.client;

class RegistrationException extends CodedException {
  private static final long serialVersionUID = 1L;

  /**
   * The code is the last result of the DTCP registration, e.g. 0xC04 for already registered.
   */
  public RegistrationException(int code) {
    super(code);
  }
}

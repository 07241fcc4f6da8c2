/*
 * Kinds of failure an operation can report, with NONE meaning no error.
 */
package com.belrobex.dixim.android.util;

public enum ErrorType {NONE,SOCKET,SOAP,HTTP,CANCELED,INVALID_ACTION,OTHER}

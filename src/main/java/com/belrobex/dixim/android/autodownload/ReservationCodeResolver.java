/*
 * Maps a result string, an error code and a description to one int code.
 */
package com.belrobex.dixim.android.autodownload;

public interface ReservationCodeResolver {
    int resolve(final String result, final int errorCode, final String errorDesc);
}

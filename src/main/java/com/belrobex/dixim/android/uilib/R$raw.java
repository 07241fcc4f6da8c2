/*
 * Holds the integer identifier of the raw license resource.
 */
package com.belrobex.dixim.android.uilib;

public final class R$raw {
    public static final int license=0x7f06000a;
}

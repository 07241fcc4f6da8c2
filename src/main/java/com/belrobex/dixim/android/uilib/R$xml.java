/*
 * Holds the integer identifier of the aribword XML resource.
 */
package com.belrobex.dixim.android.uilib;

public final class R$xml {
    /**
     * ARIB文字
     */
    public static final int aribword=0x7f050001;
}

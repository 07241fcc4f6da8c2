/*
 * One XML resource ID, type 0x05, which Resources.getXml opens as an XmlResourceParser.
 */
package com.belrobex.dixim.android.player;

public final class R$xml {
    public static final int aribword=0x7f050001;
}

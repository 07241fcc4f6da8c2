/*
 * Holds the ids of the app's raw resources as int constants with type byte 0x06, with entries
 * running from 0x00 to 0x0b in name order.
 */
package com.belrobex.dixim.android.dmp.fujitsu.resources;

public final class R$raw {
    public static final int auto_conf=0x7f060000;
    public static final int capability=0x7f060001;
    public static final int conf=0x7f060002;
    public static final int diximarib_regular=0x7f060003;
    public static final int ipag=0x7f060004;
    public static final int libavcodec=0x7f060005;
    public static final int libavformat=0x7f060006;
    public static final int libavutil=0x7f060007;
    public static final int libexif=0x7f060008;
    public static final int libiconv=0x7f060009;
    public static final int license=0x7f06000a;
    public static final int remote_conf=0x7f06000b;
}

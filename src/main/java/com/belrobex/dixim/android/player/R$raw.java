/*
 * Seven raw resource IDs of type 0x06. Resources.openRawResource with one of them returns that
 * file's stored bytes as an InputStream, unprocessed.
 */
package com.belrobex.dixim.android.player;

public final class R$raw {
    public static final int diximarib_regular=0x7f060003;
    public static final int ipag=0x7f060004;
    public static final int libavcodec=0x7f060005;
    public static final int libavformat=0x7f060006;
    public static final int libavutil=0x7f060007;
    public static final int libexif=0x7f060008;
    public static final int license=0x7f06000a;
}

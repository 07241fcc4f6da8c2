/*
 * Four menu resource IDs of type 0x0d, at indices 0x0c, 0x0d, 0x0f and 0x10, for
 * MenuInflater.inflate.
 */
package com.belrobex.dixim.android.player;

public final class R$menu {
    public static final int music_menu=0x7f0d000c;
    public static final int photo_menu=0x7f0d000d;
    public static final int secure_video_menu=0x7f0d000f;
    public static final int video_menu=0x7f0d0010;
}

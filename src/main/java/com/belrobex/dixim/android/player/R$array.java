/*
 * Four array resource IDs of type 0x0c, numbered 0 to 3 in reverse alphabetical order of their
 * names.
 */
package com.belrobex.dixim.android.player;

public final class R$array {
    public static final int continuous_playback=0x7f0c0003;
    public static final int screen_lotation=0x7f0c0002;
    public static final int skip_next=0x7f0c0001;
    public static final int skip_prev=0x7f0c0000;
}

/*
 * Six Android resource IDs that share one resource type, byte 0x04. Their entry indices are 1, 2,
 * then 5 through 8.
 */
package com.belrobex.dixim.android.player;

public final class R$anim {
    public static final int fade_in=0x7f040001;
    public static final int fade_out=0x7f040002;
    public static final int move_in_left=0x7f040005;
    public static final int move_in_right=0x7f040006;
    public static final int move_out_left=0x7f040007;
    public static final int move_out_right=0x7f040008;
}

/*
 * Integer identifiers for the UI library's drawable resources, passed to Android resource lookups.
 * Controls come in plain, focus and on or off variants. Each name has a distinct value. As static
 * final constants these values are inlined into calling code, so changing one requires recompiling
 * every user.
 */
package com.belrobex.dixim.android.uilib;

public final class R$drawable {
    public static final int ctrl=0x7f02001e;
    public static final int ctrl_focus=0x7f02001f;
    public static final int ctrl_on=0x7f020020;
    public static final int dark_dotted=0x7f020021;
    public static final int diximlogo=0x7f020025;
    public static final int ic_avc=0x7f020074;
    public static final int ic_dr=0x7f020087;
    public static final int ic_inside=0x7f02008f;
    public static final int ic_lancher_act=0x7f020090;
    public static final int ic_none=0x7f0200ae;
    public static final int ic_outside=0x7f0200af;
    /**
     * level0 through level6 hold consecutive values, running upward by one.
     */
    public static final int level0=0x7f0200cb;
    public static final int level1=0x7f0200cc;
    public static final int level2=0x7f0200cd;
    public static final int level3=0x7f0200ce;
    public static final int level4=0x7f0200cf;
    public static final int level5=0x7f0200d0;
    public static final int level6=0x7f0200d1;
    /**
     * The mute and volume entries pair an on or off state with an optional focus variant.
     */
    public static final int mute=0x7f0200d4;
    public static final int mute_focus=0x7f0200d5;
    public static final int mute_off=0x7f0200d6;
    public static final int mute_off_focus=0x7f0200d7;
    public static final int mute_on=0x7f0200d9;
    public static final int mute_on_focus=0x7f0200da;
    public static final int pageback=0x7f0200e2;
    public static final int pageback_focus=0x7f0200e4;
    public static final int pageback_on=0x7f0200e5;
    public static final int view_back_skip=0x7f020135;
    public static final int view_skip=0x7f020136;
    public static final int vol=0x7f020137;
    public static final int vol_focus=0x7f020138;
    public static final int vol_off=0x7f020139;
    public static final int vol_on=0x7f02013a;
    public static final int volmark_large=0x7f02013d;
    public static final int volmark_small=0x7f02013e;
}

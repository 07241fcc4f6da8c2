/*
 * Maps each style or theme name to a resource ID of the form 0x7f0aNNNN, as passed to setTheme or
 * to style lookups. The 17 constants use each index from 0x00 to 0x10 exactly once, with BaseTheme
 * at 0x00.
 */
package com.belrobex.dixim.android.player;

public final class R$style {
    public static final int BaseDialogTheme=0x7f0a0001;
    public static final int BaseTheme=0x7f0a0000;
    public static final int DiximPlayerDefaultTheme=0x7f0a0004;
    public static final int DiximPlayerDialogWhenLarge=0x7f0a0005;
    public static final int DiximPlayerDmcActionBar=0x7f0a0008;
    public static final int DiximPlayerDmcTheme=0x7f0a0007;
    public static final int DiximPlayerNoActionBarTheme=0x7f0a0006;
    public static final int DiximPlayerPanelTheme=0x7f0a0003;
    public static final int ImageViewOnFlipperView=0x7f0a000a;
    public static final int LoadingProgressBar=0x7f0a0009;
    public static final int PlayerActionBar=0x7f0a000e;
    public static final int PlayerActionBarStyleBase=0x7f0a0002;
    public static final int PlayerOverlayActionBarTheme=0x7f0a0010;
    public static final int PlayerTheme=0x7f0a000f;
    public static final int bitrate_info_button=0x7f0a000d;
    /**
     * play_remote_button is also the name of a drawable (0x7f0200ee) and a string (0x7f080038).
     * This style ID, 0x7f0a000b, is the one a style lookup needs.
     */
    public static final int play_remote_button=0x7f0a000b;
    public static final int skip_button=0x7f0a000c;
}

/*
 * Integer identifiers for the theme and style resources used by the player's screens, dialogs,
 * panels and action bars. As static final constants they are inlined into callers, so changing a
 * value means recompiling every user.
 */
package com.belrobex.dixim.android.uilib;

public final class R$style {
    public static final int BaseDialogTheme=0x7f0a0001;
    public static final int BaseTheme=0x7f0a0000;
    public static final int DiximPlayerDefaultTheme=0x7f0a0004;
    public static final int DiximPlayerDialogWhenLarge=0x7f0a0005;
    public static final int DiximPlayerDmcActionBar=0x7f0a0008;
    public static final int DiximPlayerDmcTheme=0x7f0a0007;
    public static final int DiximPlayerNoActionBarTheme=0x7f0a0006;
    public static final int DiximPlayerPanelTheme=0x7f0a0003;
    public static final int PlayerActionBarStyleBase=0x7f0a0002;
}

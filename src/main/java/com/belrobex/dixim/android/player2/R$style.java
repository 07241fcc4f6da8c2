/*
 * Gives each style resource an int id as a compile-time constant that callers copy in at build
 * time. The order of declarations follows the names, not the values. For example, BaseTheme is
 * declared after BaseDialogTheme yet holds the lower value. Code should therefore compare these
 * ids only for equality and never rely on their order.
 */
package com.belrobex.dixim.android.player2;

public final class R$style {
    public static final int BaseDialogTheme = 2131361793;
    /**
     * This id holds the lowest value in the class even though it is declared second.
     */
    public static final int BaseTheme = 2131361792;
    public static final int DiximPlayerBootSplashTheme = 2131361819;
    public static final int DiximPlayerDefaultTheme = 2131361796;
    public static final int DiximPlayerDialogWhenLarge = 2131361797;
    public static final int DiximPlayerDmcActionBar = 2131361800;
    public static final int DiximPlayerDmcTheme = 2131361799;
    public static final int DiximPlayerNoActionBarTheme = 2131361798;
    public static final int DiximPlayerPanelTheme = 2131361795;
    public static final int EllipsizeEndText = 2131361809;
    public static final int GridItemTitleText = 2131361816;
    public static final int ListItemDescriptionText = 2131361812;
    public static final int ListItemDownloadTitleText = 2131361814;
    public static final int ListItemStatusText = 2131361815;
    public static final int ListItemTitleText = 2131361811;
    public static final int MultiLineEndText = 2131361810;
    public static final int PlayerActionBarStyleBase = 2131361794;
    public static final int ProgressDescriptionText = 2131361813;
    public static final int dmc_button_remote = 2131361817;
    public static final int dmc_button_view_skip = 2131361818;
}

/*
 * Gives each theme, text style and button style a fixed int resource id, so Java code can pass it
 * wherever Android expects a style reference.
 */
package com.belrobex.dixim.android.dmp.fujitsu.resources;

/**
 * Every field is a static final int with a constant initializer, so the compiler copies each value
 * into the code that reads it. A changed value here only reaches callers once they are compiled
 * again.
 */
public final class R$style {
    public static final int BaseDialogTheme = 2131361793;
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
    public static final int ImageViewOnFlipperView = 2131361802;
    public static final int ListItemDescriptionText = 2131361812;
    public static final int ListItemDownloadTitleText = 2131361814;
    public static final int ListItemStatusText = 2131361815;
    public static final int ListItemTitleText = 2131361811;
    public static final int LoadingProgressBar = 2131361801;
    public static final int MultiLineEndText = 2131361810;
    public static final int PlayerActionBar = 2131361806;
    public static final int PlayerActionBarStyleBase = 2131361794;
    public static final int PlayerOverlayActionBarTheme = 2131361808;
    public static final int PlayerTheme = 2131361807;
    public static final int ProgressDescriptionText = 2131361813;
    public static final int bitrate_info_button = 2131361805;
    public static final int dmc_button_remote = 2131361817;
    public static final int dmc_button_view_skip = 2131361818;
    public static final int play_remote_button = 2131361803;
    public static final int skip_button = 2131361804;

    /**
     * The constructor plays no part in lookups; every member is static and is read through the
     * class name.
     */
    public R$style() {
    }
}

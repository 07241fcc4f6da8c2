/*
 * Maps each dimension name to an Android resource ID of the form 0x7f0bNNNN. Dimension lookups
 * such as Resources.getDimensionPixelSize turn that ID into a size taken from the packaged
 * resources. The 80 constants use each index from 0x00 to 0x4f exactly once, and the fields are
 * listed by name, not by index. The size behind one ID can differ with the device configuration,
 * but the ID itself stays fixed.
 */
package com.belrobex.dixim.android.player;

public final class R$dimen {
    public static final int bitrateInfoButtonHeight=0x7f0b0035;
    public static final int bitrateInfoButtonTextSize=0x7f0b0036;
    public static final int bitrateInfoButtonWidth=0x7f0b0034;
    public static final int bitrateMarginTop=0x7f0b0048;
    public static final int controlButtonAreaHeight=0x7f0b003f;
    public static final int controlButtonAreaHeightPhoto=0x7f0b0040;
    public static final int controlButtonMargin=0x7f0b0018;
    public static final int controlButtonSize=0x7f0b0019;
    public static final int controlPlayButtonSize=0x7f0b0016;
    public static final int footerControlBlockHeight=0x7f0b0025;
    public static final int footerHeight=0x7f0b0023;
    public static final int footerHeightLand=0x7f0b0024;
    public static final int footerIconMarginRight=0x7f0b004a;
    public static final int headerButtonSize=0x7f0b0002;
    public static final int headerMarginRight=0x7f0b0007;
    public static final int headerSubTextMargin=0x7f0b0005;
    public static final int headerSubTextSize=0x7f0b0004;
    public static final int headerTextSize=0x7f0b0003;
    public static final int infoPaddingTop=0x7f0b0033;
    public static final int infoTextHeight=0x7f0b004f;
    public static final int musicComponentHeight=0x7f0b0009;
    public static final int musicComponentWidth=0x7f0b0008;
    public static final int musicControlButtonMargin=0x7f0b0017;
    public static final int musicControlLowerMarginTop=0x7f0b0015;
    public static final int musicControlSeekBarBlockHeight=0x7f0b001b;
    public static final int musicControlSeekBarPadding=0x7f0b001a;
    public static final int musicControlUpperMarginTop=0x7f0b0014;
    public static final int musicControlVolumeMuteBlockHeight=0x7f0b001f;
    public static final int musicInfoButtonMargin=0x7f0b000c;
    /**
     * The Land and Port variants are separate IDs, 0x0a and 0x0b here, so the ID that is passed
     * decides which size is read.
     */
    public static final int musicInfoMarginTopLand=0x7f0b000a;
    public static final int musicInfoMarginTopPort=0x7f0b000b;
    public static final int musicInfoThumbnailSizeLand=0x7f0b000d;
    public static final int musicInfoThumbnailSizePort=0x7f0b000e;
    public static final int musicPlayerButtonLandWidth=0x7f0b0037;
    public static final int musicPlayerButtonPortWidth=0x7f0b0038;
    public static final int musicRelayButtonMarginTop=0x7f0b0020;
    /**
     * musicSeekbarBlockHeight (0x3c) and musicControlSeekBarBlockHeight (0x1b) are different
     * entries despite their similar names. Passing one where the other was meant reads the wrong
     * size and raises no error, because both IDs are valid dimensions.
     */
    public static final int musicSeekbarBlockHeight=0x7f0b003c;
    public static final int photoControlButtonHeight=0x7f0b002e;
    public static final int photoControlButtonWidth=0x7f0b002f;
    public static final int photoFooterPortHeight=0x7f0b002d;
    public static final int photoIntervalDispHeight=0x7f0b0031;
    public static final int photoIntervalDispTextSzie=0x7f0b0032;
    public static final int photoIntervalDispWidth=0x7f0b0030;
    public static final int photoPlayerButtonPortWidth=0x7f0b003b;
    public static final int photoPlayerTopButtonsMargin=0x7f0b003e;
    public static final int photoPortFootertHeight=0x7f0b0029;
    public static final int photoPortRelayoButtonMarginLeft=0x7f0b002a;
    public static final int photoPortRepeatButtonMarginRight=0x7f0b002b;
    public static final int photoPortShuffleButtonMarginRight=0x7f0b002c;
    public static final int photoZoomMarginRight=0x7f0b0026;
    public static final int photoZoomMarginTopLand=0x7f0b0027;
    public static final int photoZoomMarginTopPort=0x7f0b0028;
    public static final int playerHeaderHeight=0x7f0b0006;
    /**
     * playerPaddingLeft and playerPaddingRight hold indices 0x00 and 0x01, the first two of this
     * type.
     */
    public static final int playerPaddingLeft=0x7f0b0000;
    public static final int playerPaddingRight=0x7f0b0001;
    public static final int positionMargin=0x7f0b004c;
    /**
     * positionMargin, positionMarginVideo and positionMarginPhoto take 0x4c, 0x4d and 0x4e, in
     * that order rather than alphabetically.
     */
    public static final int positionMarginPhoto=0x7f0b004e;
    public static final int positionMarginVideo=0x7f0b004d;
    public static final int relaayButtonBottomMargin=0x7f0b0041;
    public static final int relayoButtonHeight=0x7f0b0010;
    public static final int relayoButtonMarginTop=0x7f0b0012;
    public static final int relayoButtonTextSize=0x7f0b0011;
    public static final int relayoButtonWidth=0x7f0b000f;
    public static final int seekBarPadding=0x7f0b001e;
    public static final int seekBarTextHeight=0x7f0b001d;
    public static final int seekBarTextSize=0x7f0b001c;
    public static final int seekbarMargin=0x7f0b004b;
    public static final int skipButtonTextSize=0x7f0b0043;
    public static final int skipButtonWidth=0x7f0b0013;
    /**
     * The four numbered entries sit at 0x44 through 0x47 in suffix order, so suffix n maps to
     * index 0x43 + n. For example, suffix 3 gives 0x46, which is 0x7f0b0046.
     */
    public static final int skipIndocatorTextMargingTop1=0x7f0b0044;
    public static final int skipIndocatorTextMargingTop2=0x7f0b0045;
    public static final int skipIndocatorTextMargingTop3=0x7f0b0046;
    public static final int skipIndocatorTextMargingTop4=0x7f0b0047;
    public static final int skipTextHeight=0x7f0b0042;
    public static final int speedTextMarginTop=0x7f0b0049;
    public static final int videoPlayerButtonLandWidth=0x7f0b0039;
    public static final int videoPlayerButtonPortWidth=0x7f0b003a;
    public static final int videoPlayerTopButtonsMargin=0x7f0b003d;
    public static final int volumeMuteButtonMargin=0x7f0b0022;
    /**
     * Worked value: 0x7f0b0021 is 2131427361 in decimal, that is 0x7f0b0000 (2131427328) plus 0x21
     * (33).
     */
    public static final int volumeMuteButtonSize=0x7f0b0021;
}

/*
 * Holds 141 int constants naming dimension resources. Their IDs fill every integer from
 * playerPaddingLeft, the lowest, to dmcControlButtonSize, the highest, so each value is distinct
 * and all of them can serve as case labels in one switch. The fields are sorted by name while the
 * IDs follow another order, so neither a field's position nor its name predicts its number.
 */
package com.belrobex.dixim.android.dmp.fujitsu.resources;

public final class R$dimen
{
  /**
   * This field sorts ahead of every other field because uppercase letters precede lowercase ones.
   * Names here are referenced exactly as spelled, so renaming one means updating every reference
   * too.
   */
  public static final int RemoteHelpPaddingLeftRight = 2131427467;
  /**
   * aboutBoxMargin and aboutBoxNarrowMargin hold adjacent IDs, the plain margin one below the
   * narrow one.
   */
  public static final int aboutBoxMargin = 2131427459;
  public static final int aboutBoxNarrowMargin = 2131427460;
  public static final int actionBarButtonHeight = 2131427408;
  /**
   * The three bitrateInfoButton IDs run width, height, text size one apart, although the fields
   * are listed height first.
   */
  public static final int bitrateInfoButtonHeight = 2131427381;
  public static final int bitrateInfoButtonTextSize = 2131427382;
  public static final int bitrateInfoButtonWidth = 2131427380;
  public static final int bitrateMarginTop = 2131427400;
  /**
   * The six browseListItem dimensions take consecutive IDs in the order Height, IconPlaceWidth,
   * PaddingHorizontal, InfoMergin, ProgressMerginRight and RightInfoButtonSize.
   */
  public static final int browseListItemHeight = 2131427461;
  public static final int browseListItemIconPlaceWidth = 2131427462;
  public static final int browseListItemInfoMergin = 2131427464;
  public static final int browseListItemPaddingHorizontal = 2131427463;
  public static final int browseListItemProgressMerginRight = 2131427465;
  public static final int browseListItemRightInfoButtonSize = 2131427466;
  public static final int controlButtonAreaHeight = 2131427391;
  public static final int controlButtonAreaHeightPhoto = 2131427392;
  public static final int controlButtonMargin = 2131427352;
  public static final int controlButtonSize = 2131427353;
  public static final int controlPlayButtonSize = 2131427350;
  public static final int detailInfoEdge = 2131427456;
  public static final int detailInfoMargin = 2131427457;
  public static final int detailInfoTextSize = 2131427458;
  /**
   * dmcComponentWidth is one below dmcComponentHeight, the reverse of field order.
   */
  public static final int dmcComponentHeight = 2131427416;
  public static final int dmcComponentWidth = 2131427415;
  public static final int dmcControlButtonHeight = 2131427443;
  public static final int dmcControlButtonMargin = 2131427439;
  /**
   * Although it is listed among the dmcControl fields, this one holds the highest dimension ID,
   * apart from the other dmcControl IDs, which run upward from dmcControlUpperMarginTop.
   */
  public static final int dmcControlButtonSize = 2131427468;
  public static final int dmcControlButtonWidth = 2131427442;
  public static final int dmcControlMiddleMarginTop = 2131427438;
  public static final int dmcControlMusicButtonMargin = 2131427441;
  public static final int dmcControlPhotoButtonMargin = 2131427440;
  public static final int dmcControlSeekBarBlockHeight = 2131427446;
  public static final int dmcControlSeekBarTextHeight = 2131427445;
  public static final int dmcControlSeekBarWidth = 2131427444;
  public static final int dmcControlSkipTextSize = 2131427448;
  public static final int dmcControlTextSize = 2131427447;
  public static final int dmcControlUpperMarginTop = 2131427437;
  public static final int dmcControlVolumeButtonSize = 2131427452;
  public static final int dmcControlVolumeMuteBlockHeight = 2131427449;
  public static final int dmcControlVolumeMuteButtonSize = 2131427450;
  public static final int dmcHeaderMarginLeft = 2131427414;
  public static final int dmcHeaderTextSize = 2131427413;
  /**
   * The dmcInfo IDs run from dmcInfoHeight at the lowest to dmcInfoVideoDetailTextSize at the
   * highest and do not follow the alphabetical field order. dmcSkipButtonTextSize sits among them,
   * just below the last one.
   */
  public static final int dmcInfoButtonHeight = 2131427433;
  public static final int dmcInfoButtonMargin = 2131427422;
  public static final int dmcInfoButtonMarginTop = 2131427423;
  public static final int dmcInfoButtonTextSize = 2131427434;
  public static final int dmcInfoButtonWidth = 2131427429;
  public static final int dmcInfoHeight = 2131427417;
  public static final int dmcInfoLineWidth = 2131427428;
  public static final int dmcInfoMarginBottom = 2131427419;
  public static final int dmcInfoMarginTop = 2131427418;
  public static final int dmcInfoTextHeight = 2131427427;
  public static final int dmcInfoTextMarginLeft = 2131427420;
  public static final int dmcInfoTextSize = 2131427425;
  public static final int dmcInfoTextWidth = 2131427426;
  public static final int dmcInfoThumbnailMarginLeft = 2131427421;
  public static final int dmcInfoThumbnailSize = 2131427424;
  public static final int dmcInfoTopMargin = 2131427431;
  public static final int dmcInfoVideoDetailTextSize = 2131427436;
  public static final int dmcInfoViewHeight = 2131427432;
  public static final int dmcInfoViewWidth = 2131427430;
  public static final int dmcSkipButtonTextSize = 2131427435;
  /**
   * footerHeight and footerHeightLand take adjacent IDs, followed directly by
   * footerControlBlockHeight.
   */
  public static final int footerControlBlockHeight = 2131427365;
  public static final int footerHeight = 2131427363;
  public static final int footerHeightLand = 2131427364;
  public static final int footerIconMarginRight = 2131427402;
  public static final int gridInformationMinHeight = 2131427410;
  public static final int gridItemSize = 2131427409;
  public static final int gridMaxSpacing = 2131427411;
  /**
   * The header IDs run headerButtonSize, headerTextSize, headerSubTextSize, headerSubTextMargin,
   * then playerHeaderHeight, with headerMarginRight one after it.
   */
  public static final int headerButtonSize = 2131427330;
  public static final int headerMarginRight = 2131427335;
  public static final int headerSubTextMargin = 2131427333;
  public static final int headerSubTextSize = 2131427332;
  public static final int headerTextSize = 2131427331;
  public static final int infoLeftMarging = 2131427412;
  public static final int infoPaddingTop = 2131427379;
  public static final int infoTextHeight = 2131427407;
  public static final int infoTextHeightWide = 2131427455;
  public static final int infoTextLicenseLinkHeight = 2131427454;
  public static final int infoTextLinkHeight = 2131427453;
  public static final int multiSelectButtonHeight = 2131427451;
  public static final int musicComponentHeight = 2131427337;
  public static final int musicComponentWidth = 2131427336;
  public static final int musicControlButtonMargin = 2131427351;
  public static final int musicControlLowerMarginTop = 2131427349;
  public static final int musicControlSeekBarBlockHeight = 2131427355;
  public static final int musicControlSeekBarPadding = 2131427354;
  public static final int musicControlUpperMarginTop = 2131427348;
  public static final int musicControlVolumeMuteBlockHeight = 2131427359;
  public static final int musicInfoButtonMargin = 2131427340;
  /**
   * In every Land/Port pair of otherwise matching names, such as musicInfoMarginTop,
   * musicInfoThumbnailSize, the music and video player button widths and photoZoomMarginTop, the
   * Land ID is one below the Port ID.
   */
  public static final int musicInfoMarginTopLand = 2131427338;
  public static final int musicInfoMarginTopPort = 2131427339;
  public static final int musicInfoThumbnailSizeLand = 2131427341;
  public static final int musicInfoThumbnailSizePort = 2131427342;
  public static final int musicPlayerButtonLandWidth = 2131427383;
  public static final int musicPlayerButtonPortWidth = 2131427384;
  public static final int musicRelayButtonMarginTop = 2131427360;
  public static final int musicSeekbarBlockHeight = 2131427388;
  public static final int photoControlButtonHeight = 2131427374;
  public static final int photoControlButtonWidth = 2131427375;
  public static final int photoFooterPortHeight = 2131427373;
  public static final int photoIntervalDispHeight = 2131427377;
  /**
   * photoIntervalDispWidth, Height and TextSzie take three consecutive IDs in that order.
   */
  public static final int photoIntervalDispTextSzie = 2131427378;
  public static final int photoIntervalDispWidth = 2131427376;
  public static final int photoPlayerButtonPortWidth = 2131427387;
  public static final int photoPlayerTopButtonsMargin = 2131427390;
  /**
   * The photoPort fields run FootertHeight, RelayoButtonMarginLeft, RepeatButtonMarginRight,
   * ShuffleButtonMarginRight on consecutive IDs, directly before photoFooterPortHeight.
   */
  public static final int photoPortFootertHeight = 2131427369;
  public static final int photoPortRelayoButtonMarginLeft = 2131427370;
  public static final int photoPortRepeatButtonMarginRight = 2131427371;
  public static final int photoPortShuffleButtonMarginRight = 2131427372;
  public static final int photoZoomMarginRight = 2131427366;
  public static final int photoZoomMarginTopLand = 2131427367;
  public static final int photoZoomMarginTopPort = 2131427368;
  public static final int playerHeaderHeight = 2131427334;
  /**
   * playerPaddingLeft holds the lowest dimension ID, with playerPaddingRight right after it.
   */
  public static final int playerPaddingLeft = 2131427328;
  public static final int playerPaddingRight = 2131427329;
  /**
   * positionMargin, positionMarginVideo and positionMarginPhoto hold consecutive IDs in that
   * order, so the video ID sits between the plain and photo ones despite the field order.
   */
  public static final int positionMargin = 2131427404;
  public static final int positionMarginPhoto = 2131427406;
  public static final int positionMarginVideo = 2131427405;
  public static final int relaayButtonBottomMargin = 2131427393;
  /**
   * The relayoButton IDs run width, height, text size, margin top one apart.
   * relaayButtonBottomMargin is not part of that run.
   */
  public static final int relayoButtonHeight = 2131427344;
  public static final int relayoButtonMarginTop = 2131427346;
  public static final int relayoButtonTextSize = 2131427345;
  public static final int relayoButtonWidth = 2131427343;
  /**
   * seekBarTextSize, seekBarTextHeight and seekBarPadding run one apart in that order. They sit
   * inside the musicControl IDs, between SeekBarBlockHeight and VolumeMuteBlockHeight.
   */
  public static final int seekBarPadding = 2131427358;
  public static final int seekBarTextHeight = 2131427357;
  public static final int seekBarTextSize = 2131427356;
  public static final int seekbarMargin = 2131427403;
  public static final int skipButtonTextSize = 2131427395;
  public static final int skipButtonWidth = 2131427347;
  /**
   * skipIndocatorTextMargingTop1 to 4 take four consecutive IDs in numeric order, right after
   * skipTextHeight and skipButtonTextSize.
   */
  public static final int skipIndocatorTextMargingTop1 = 2131427396;
  public static final int skipIndocatorTextMargingTop2 = 2131427397;
  public static final int skipIndocatorTextMargingTop3 = 2131427398;
  public static final int skipIndocatorTextMargingTop4 = 2131427399;
  public static final int skipTextHeight = 2131427394;
  public static final int speedTextMarginTop = 2131427401;
  public static final int videoPlayerButtonLandWidth = 2131427385;
  public static final int videoPlayerButtonPortWidth = 2131427386;
  public static final int videoPlayerTopButtonsMargin = 2131427389;
  /**
   * volumeMuteButtonSize is one below volumeMuteButtonMargin, and footerHeight follows the margin
   * directly.
   */
  public static final int volumeMuteButtonMargin = 2131427362;
  public static final int volumeMuteButtonSize = 2131427361;
}

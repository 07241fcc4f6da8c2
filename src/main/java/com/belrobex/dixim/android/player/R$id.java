/*
 * Maps each view ID name to an Android resource ID of the form 0x7f0eNNNN, the value passed to
 * findViewById or given to a view through android:id. The 110 constants use indices from 0x0000 to
 * 0x0170 with gaps and are listed by name, not by index. Views in several layouts can share one
 * ID, so the value alone does not tell which layout a view came from. findViewById returns null
 * when no view with the ID is in the hierarchy it searches.
 */
package com.belrobex.dixim.android.player;

public final class R$id {
    public static final int About=0x7f0e016b;
    public static final int Album=0x7f0e009d;
    public static final int Artist=0x7f0e00de;
    public static final int BitrateButton=0x7f0e012f;
    public static final int CaptionView=0x7f0e0078;
    public static final int ChangeCaption=0x7f0e0170;
    public static final int ChangeSound=0x7f0e016f;
    public static final int ContinuousPlayback=0x7f0e013e;
    public static final int CurrentPosition=0x7f0e00d6;
    public static final int Date=0x7f0e009b;
    public static final int Duration=0x7f0e00d7;
    /**
     * ImageView01 holds index 0x0000, yet its value 0x7f0e0000 is 2131623936 in decimal. It is
     * therefore never 0, which Android reads as no resource.
     */
    public static final int ImageView01=0x7f0e0000;
    public static final int ImageView02=0x7f0e00a3;
    public static final int ImageView03=0x7f0e00a6;
    public static final int IntervalFast=0x7f0e0093;
    public static final int IntervalSeekBar=0x7f0e0091;
    public static final int IntervalSlow=0x7f0e0092;
    public static final int LinearLayout=0x7f0e0039;
    public static final int LinearLayout01=0x7f0e0002;
    public static final int LinearLayout02=0x7f0e0006;
    public static final int LinearLayout_Footer=0x7f0e008e;
    public static final int LinearLayout_Header=0x7f0e009a;
    public static final int LinearLayout_PlayButton=0x7f0e011e;
    public static final int LinearLayout_VolumeButton=0x7f0e012e;
    public static final int MuteButton=0x7f0e00dc;
    public static final int NetworkInfo=0x7f0e016a;
    public static final int NextButton=0x7f0e0095;
    public static final int NextButtonArea=0x7f0e00d3;
    /**
     * From 0x124 to 0x12b, each Area ID comes immediately before its control. The pairs are
     * PrevChapterArea/PrevChapter, rewButtonArea/rewButton, ffButtonArea/ffButton and
     * NextChapterArea/NextChapter.
     */
    public static final int NextChapter=0x7f0e012b;
    public static final int NextChapterArea=0x7f0e012a;
    public static final int NextContentsButton=0x7f0e0120;
    public static final int OverlayController=0x7f0e008d;
    public static final int PlayPauseButton=0x7f0e0090;
    public static final int PlayPauseButtonArea=0x7f0e008f;
    public static final int PositionArea=0x7f0e012c;
    public static final int PositionBarBlock=0x7f0e00d4;
    public static final int PrevButton=0x7f0e00d2;
    public static final int PrevButtonArea=0x7f0e00d1;
    public static final int PrevChapter=0x7f0e0125;
    public static final int PrevChapterArea=0x7f0e0124;
    public static final int PrevContentsButton=0x7f0e011f;
    /**
     * PreviousButton (0x094) and PrevButton (0x0d2) are two separate IDs. A lookup with one does
     * not find a view that carries the other.
     */
    public static final int PreviousButton=0x7f0e0094;
    /**
     * The numbered views are interleaved by index. RelativeLayout01 is 0x0a0 and ProgressBar01 is
     * 0x0a1. RelativeLayout02, ImageView02 and ProgressBar02 follow at 0x0a2 to 0x0a4, and the 03
     * trio takes 0x0a5 to 0x0a7 in the same order. ImageView01 alone sits at 0x0000.
     */
    public static final int ProgressBar01=0x7f0e00a1;
    public static final int ProgressBar02=0x7f0e00a4;
    public static final int ProgressBar03=0x7f0e00a7;
    public static final int RelativeLayout01=0x7f0e00a0;
    public static final int RelativeLayout02=0x7f0e00a2;
    public static final int RelativeLayout03=0x7f0e00a5;
    public static final int RelativeLayout_Control=0x7f0e011c;
    public static final int RelayButton=0x7f0e005d;
    public static final int RepeatButton=0x7f0e0098;
    public static final int SeekBar=0x7f0e00d5;
    public static final int ShuffleButton=0x7f0e0097;
    public static final int SkipIndicator=0x7f0e0062;
    public static final int SkipSetting=0x7f0e013f;
    public static final int StopExit=0x7f0e0169;
    public static final int ThumbnailImageView=0x7f0e00d0;
    public static final int TextView02=0x7f0e0003;
    public static final int TextView03=0x7f0e0005;
    public static final int Title=0x7f0e009c;
    public static final int VideoView=0x7f0e0077;
    public static final int ViewFlipper01=0x7f0e009f;
    public static final int VolBar=0x7f0e00d9;
    public static final int VolumeArea=0x7f0e012d;
    public static final int VolumeBarBlock=0x7f0e00d8;
    public static final int VolumeButton=0x7f0e00dd;
    public static final int VolumeMarkLarge=0x7f0e00db;
    public static final int VolumeMarkSmall=0x7f0e00da;
    public static final int ZoomControls01=0x7f0e0096;
    public static final int backSkipButtonArea=0x7f0e0121;
    public static final int barBlock=0x7f0e0043;
    public static final int buttonLayout=0x7f0e003e;
    public static final int controllerBlock=0x7f0e003d;
    public static final int errorMessage=0x7f0e010d;
    /**
     * errorcode also names a string (0x7f080054). This view ID, 0x7f0e00cb, is a different int.
     */
    public static final int errorcode=0x7f0e00cb;
    public static final int ffButton=0x7f0e0129;
    public static final int ffButtonArea=0x7f0e0128;
    public static final int forwardSkipButtonArea=0x7f0e0122;
    public static final int imageViewContentsType=0x7f0e00fd;
    public static final int imageViewInOutside=0x7f0e00fc;
    /**
     * This image_viewer (0x7f0e009e) and the layout image_viewer (0x7f030024) are separate IDs.
     * findViewById takes this one, and inflation takes the layout one.
     */
    public static final int image_viewer=0x7f0e009e;
    public static final int infoBlock=0x7f0e0052;
    public static final int leftBlock=0x7f0e0050;
    public static final int license_link=0x7f0e0007;
    public static final int linearLayoutResInfoBorder=0x7f0e0106;
    public static final int linearLayout1=0x7f0e0099;
    public static final int muteVolBlock=0x7f0e004b;
    public static final int pagebackButton=0x7f0e0038;
    public static final int playSpeedTextView=0x7f0e011d;
    public static final int rewButton=0x7f0e0127;
    public static final int rewButtonArea=0x7f0e0126;
    public static final int secondFloor=0x7f0e0123;
    public static final int skipNextTime=0x7f0e0065;
    public static final int skipPrevTime=0x7f0e0064;
    public static final int skiptime=0x7f0e0063;
    public static final int spinner_caption=0x7f0e00e9;
    public static final int spinner_next=0x7f0e010f;
    public static final int spinner_prev=0x7f0e010e;
    public static final int textProgressMessage=0x7f0e0130;
    public static final int textViewBitrate=0x7f0e0100;
    public static final int textViewBitrateEntry=0x7f0e00ff;
    public static final int textViewQualityLevel=0x7f0e0105;
    public static final int textViewResolution=0x7f0e0104;
    public static final int textViewResolutionEntry=0x7f0e0103;
    public static final int textViewSuitablePlace=0x7f0e00fe;
    public static final int textViewTotalSize=0x7f0e0102;
    public static final int textViewTotalSizeEntry=0x7f0e0101;
    public static final int version_name=0x7f0e0004;
    public static final int videoroot=0x7f0e010b;
    /**
     * Worked value: waitProgress 0x7f0e010c is 2131624204 in decimal, that is 2131623936 plus
     * 0x10c (268).
     */
    public static final int waitProgress=0x7f0e010c;
}

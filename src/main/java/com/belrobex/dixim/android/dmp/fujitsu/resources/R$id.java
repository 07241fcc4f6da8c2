/*
 * Holds the integer ids of the app's views and menu items as public static final int fields, so
 * other code names a resource by constant instead of by literal. Each value follows the Android
 * resource id layout 0xPPTTEEEE. The top byte 0x7f marks the app's own package, and the next byte
 * 0x0e is the type that every field here shares. The low 16 bits are the entry index. Because each
 * field is a compile-time constant, javac copies its value into every caller, so a changed value
 * here reaches already-compiled callers only once they are rebuilt.
 */
package com.belrobex.dixim.android.dmp.fujitsu.resources;

/**
 * The class is final and has only static members, so callers read it as R$id.Name without an
 * instance; the $ is an ordinary character of this top-level class's name.
 */
public final class R$id {
    /**
     * About (entry 0x016b, decimal 363) and the lowercase about further down (0x0141, decimal 321)
     * are separate fields with different ids, since Java names are case-sensitive; picking the
     * wrong one addresses a different resource.
     */
    public static final int About=0x7f0e016b;
    /**
     * Fields are listed by name, capitalized names first, not by value: Album at entry 0x009d
     * follows About at 0x016b, so declaration order says nothing about the numbers.
     */
    public static final int Album=0x7f0e009d;
    /**
     * Artist (0x00de) and textArtist (0x0057) are unrelated ids despite the shared word, as are
     * Album/textAlbum and Title/textTitle.
     */
    public static final int Artist=0x7f0e00de;
    public static final int BackButton=0x7f0e001c;
    public static final int BackButtonDummy=0x7f0e001e;
    public static final int BitrateButton=0x7f0e012f;
    public static final int BrowseBody=0x7f0e0015;
    public static final int BrowseRoot=0x7f0e000e;
    public static final int BrowserHeader=0x7f0e000f;
    public static final int CaptionView=0x7f0e0078;
    public static final int ChangeCaption=0x7f0e0170;
    public static final int ChangeSound=0x7f0e016f;
    public static final int ChapterButtons=0x7f0e0067;
    public static final int ContinuousPlayback=0x7f0e013e;
    /**
     * CurrentPosition (0x00d6) and Duration (0x00d7) are distinct from textCurrentPosition
     * (0x0046) and textDuration (0x002a) further down; each pair names two different views.
     */
    public static final int CurrentPosition=0x7f0e00d6;
    /**
     * Date here is 0x7f0e009b, while textDate is 0x7f0e0028 and textDateValue is 0x7f0e0029, so
     * code must use the exact field for the view it wants.
     */
    public static final int Date=0x7f0e009b;
    public static final int DeselectAllButton=0x7f0e00cf;
    public static final int Duration=0x7f0e00d7;
    public static final int GuidanceMask=0x7f0e00e7;
    /**
     * Entry index 0, so this id equals the type base 0x7f0e0000 itself; it is still non-zero and
     * thus a real id, unlike 0, which Android treats as no resource.
     */
    public static final int ImageView01=0x7f0e0000;
    public static final int ImageView02=0x7f0e00a3;
    public static final int ImageView03=0x7f0e00a6;
    public static final int IntervalFast=0x7f0e0093;
    public static final int IntervalSeekBar=0x7f0e0091;
    public static final int IntervalSlow=0x7f0e0092;
    /**
     * LinearLayout (0x0039) and LinearLayout01 (0x0002) share a stem but not a value; likewise the
     * numbered ImageView, ProgressBar, RelativeLayout and TextView series carry scattered entries,
     * not a run that could be computed from a base.
     */
    public static final int LinearLayout=0x7f0e0039;
    public static final int LinearLayout01=0x7f0e0002;
    public static final int LinearLayout02=0x7f0e0006;
    public static final int LinearLayout_Footer=0x7f0e008e;
    public static final int LinearLayout_Header=0x7f0e009a;
    public static final int LinearLayout_PlayButton=0x7f0e011e;
    public static final int LinearLayout_VolumeButton=0x7f0e012e;
    public static final int MultiSelectDeletionButtonLayout=0x7f0e00cc;
    /**
     * MuteButton (0x00dc) and buttonMute (0x004c) are two separate ids; the same holds for
     * VolumeButton (0x00dd) versus buttonVolume (0x004d).
     */
    public static final int MuteButton=0x7f0e00dc;
    /**
     * NetworkInfo (0x016a) and network_info (0x0140) differ only in spelling style yet carry
     * different entries, so they are not interchangeable.
     */
    public static final int NetworkInfo=0x7f0e016a;
    /**
     * NextButton (0x0095) and PreviousButton (0x0094) are distinct from buttonNext (0x0042),
     * PrevButton (0x00d2) and buttonPrev (0x003f); similar names here never share a value.
     */
    public static final int NextButton=0x7f0e0095;
    public static final int NextButtonArea=0x7f0e00d3;
    public static final int NextChapter=0x7f0e012b;
    public static final int NextChapterArea=0x7f0e012a;
    public static final int NextContentsButton=0x7f0e0120;
    public static final int OverlayController=0x7f0e008d;
    public static final int PathTextView=0x7f0e001d;
    /**
     * PlayPauseButtonArea (0x008f) and PlayPauseButton (0x0090) sit at consecutive entries, as do
     * PrevButtonArea/PrevButton and the rew and ff area/button pairs, but nothing here declares
     * that adjacency, so each id is taken by name.
     */
    public static final int PlayPauseButton=0x7f0e0090;
    public static final int PlayPauseButtonArea=0x7f0e008f;
    public static final int PositionArea=0x7f0e012c;
    /**
     * PositionBarBlock (0x00d4) and the lowercase positionBarBlock (0x0044) are separate fields
     * that differ only in the case of the first letter.
     */
    public static final int PositionBarBlock=0x7f0e00d4;
    public static final int PrevButton=0x7f0e00d2;
    public static final int PrevButtonArea=0x7f0e00d1;
    /**
     * PrevChapter (0x0125) and NextChapter (0x012b) are not the same ids as buttonPrevChapter
     * (0x0068) and buttonNextChapter (0x0069).
     */
    public static final int PrevChapter=0x7f0e0125;
    public static final int PrevChapterArea=0x7f0e0124;
    public static final int PrevContentsButton=0x7f0e011f;
    public static final int PreviousButton=0x7f0e0094;
    public static final int ProgressBar01=0x7f0e00a1;
    public static final int ProgressBar02=0x7f0e00a4;
    public static final int ProgressBar03=0x7f0e00a7;
    public static final int RelativeLayout01=0x7f0e00a0;
    public static final int RelativeLayout02=0x7f0e00a2;
    public static final int RelativeLayout03=0x7f0e00a5;
    public static final int RelativeLayout_Control=0x7f0e011c;
    public static final int RelayBackButton=0x7f0e005e;
    public static final int RelayButton=0x7f0e005d;
    public static final int RepeatButton=0x7f0e0098;
    /**
     * SeekBar (0x00d5) is a plain name shared with nothing else in this class; the lowercase
     * positionBar (0x0045) is a different id.
     */
    public static final int SeekBar=0x7f0e00d5;
    public static final int SelectAllButton=0x7f0e00ce;
    public static final int SelectiveExecuteButton=0x7f0e00cd;
    public static final int ShuffleButton=0x7f0e0097;
    public static final int SkipIndicator=0x7f0e0062;
    public static final int SkipSetting=0x7f0e013f;
    public static final int StopExit=0x7f0e0169;
    public static final int TextView01=0x7f0e0001;
    public static final int TextView02=0x7f0e0003;
    public static final int TextView03=0x7f0e0005;
    public static final int ThumbnailImageView=0x7f0e00d0;
    public static final int ThumbnailImageView_small=0x7f0e0113;
    public static final int ThumbnailSubIcon=0x7f0e0112;
    public static final int ThumbnailSubIcon_small=0x7f0e0114;
    public static final int Title=0x7f0e009c;
    public static final int TitleTextView=0x7f0e0115;
    public static final int TotalProgressArea=0x7f0e0011;
    public static final int VideoView=0x7f0e0077;
    public static final int ViewFlipper01=0x7f0e009f;
    /**
     * VolBar (0x00d9) and volumeBar (0x0048) are separate ids, as are VolumeBarBlock (0x00d8) and
     * volumeBarBlock (0x0047).
     */
    public static final int VolBar=0x7f0e00d9;
    public static final int VolumeArea=0x7f0e012d;
    public static final int VolumeBarBlock=0x7f0e00d8;
    public static final int VolumeButton=0x7f0e00dd;
    /**
     * VolumeMarkLarge (0x00db) and VolumeMarkSmall (0x00da) differ from volmark_large (0x004a) and
     * volmark_small (0x0049).
     */
    public static final int VolumeMarkLarge=0x7f0e00db;
    public static final int VolumeMarkSmall=0x7f0e00da;
    public static final int ZoomControls01=0x7f0e0096;
    public static final int about=0x7f0e0141;
    public static final int action_filter_edit=0x7f0e0151;
    public static final int action_refresh=0x7f0e0152;
    public static final int action_remote_help=0x7f0e0153;
    public static final int action_select_delete=0x7f0e0154;
    public static final int action_show_guidance=0x7f0e0155;
    public static final int action_sort=0x7f0e0156;
    public static final int action_start_dms=0x7f0e0142;
    public static final int action_switch_view_mode=0x7f0e015c;
    public static final int add_bookmark=0x7f0e0143;
    public static final int add_download_filter=0x7f0e014e;
    public static final int add_filter=0x7f0e0150;
    public static final int add_shortcut=0x7f0e0144;
    public static final int apkUnnecessaryListView=0x7f0e00df;
    public static final int apkUpdateListView=0x7f0e00e2;
    public static final int auto_download_container_date_picker=0x7f0e000a;
    public static final int auto_download_message=0x7f0e0024;
    public static final int auto_download_setting_message2=0x7f0e0022;
    public static final int auto_download_setting_message3=0x7f0e0023;
    public static final int auto_download_term_aday_radio_button=0x7f0e000d;
    public static final int auto_download_term_all_radio_button=0x7f0e000b;
    public static final int auto_download_term_today_radio_button=0x7f0e000c;
    public static final int auto_reservation_date=0x7f0e0020;
    public static final int auto_reservation_time=0x7f0e0021;
    public static final int backSkipButtonArea=0x7f0e0121;
    public static final int barBlock=0x7f0e0043;
    public static final int buttonCancelUninstall=0x7f0e00e1;
    public static final int buttonLayout=0x7f0e003e;
    public static final int buttonManageSpaceRemove=0x7f0e00c9;
    public static final int buttonMute=0x7f0e004c;
    public static final int buttonNext=0x7f0e0042;
    public static final int buttonNextChapter=0x7f0e0069;
    public static final int buttonNextContent=0x7f0e006a;
    public static final int buttonPlayPause=0x7f0e0040;
    public static final int buttonPrev=0x7f0e003f;
    public static final int buttonPrevChapter=0x7f0e0068;
    public static final int buttonPrevContent=0x7f0e0066;
    public static final int buttonSkipBackward=0x7f0e005f;
    public static final int buttonSkipForward=0x7f0e0060;
    public static final int buttonStop=0x7f0e0041;
    public static final int buttonVolume=0x7f0e004d;
    /**
     * button_cancel (0x00ac) and cancel_button (0x00b4) are two separate ids whose names hold the
     * same words in a different order.
     */
    public static final int button_cancel=0x7f0e00ac;
    public static final int button_detail=0x7f0e00ab;
    public static final int button_release_all=0x7f0e00f2;
    public static final int button_remove_selected_clients=0x7f0e00f3;
    public static final int button_select_all=0x7f0e00f1;
    public static final int cancel_button=0x7f0e00b4;
    public static final int checkBoxConfigFile=0x7f0e00ba;
    public static final int checkBoxContentsFile=0x7f0e00be;
    public static final int checkBoxDeviceKey=0x7f0e00c3;
    public static final int checkBoxRemoteAccessCertificates=0x7f0e00c8;
    public static final int check_conform_register=0x7f0e00b2;
    public static final int checkbox=0x7f0e0110;
    /**
     * checkboxDispNever (0x00e0), checkbox_disp_never (0x0133), checkbox_show_never (0x0026) and
     * checkbox_not_show_after (0x00aa) are four distinct ids; the camel-case form sorts before the
     * underscore form because 'D' (68) precedes '_' (95).
     */
    public static final int checkboxDispNever=0x7f0e00e0;
    public static final int checkbox_disp_never=0x7f0e0133;
    public static final int checkbox_not_show_after=0x7f0e00aa;
    public static final int checkbox_show_never=0x7f0e0026;
    public static final int childcount_text=0x7f0e007f;
    public static final int clear_server_list=0x7f0e014d;
    public static final int confirm_to_show_after_next=0x7f0e0131;
    public static final int container=0x7f0e00ae;
    public static final int controllerBlock=0x7f0e003d;
    public static final int counter=0x7f0e0071;
    public static final int description=0x7f0e0080;
    public static final int descriptionBlock=0x7f0e006c;
    public static final int detail_message=0x7f0e00f9;
    public static final int detail_usage=0x7f0e00f7;
    public static final int device_details=0x7f0e0108;
    public static final int device_message=0x7f0e0109;
    public static final int device_name=0x7f0e0107;
    /**
     * An R$layout field has the same name, diga_dialog, with value 0x7f03000e. This one has type
     * byte 0x0e and the layout has 0x03, so the class prefix decides which resource is meant, and
     * one cannot stand in for the other.
     */
    public static final int diga_dialog=0x7f0e0030;
    public static final int diga_dialog_all_volume=0x7f0e0033;
    public static final int diga_dialog_free_volume=0x7f0e0032;
    public static final int diga_dialog_message=0x7f0e0031;
    public static final int diga_dialog_new_radio_button=0x7f0e0035;
    public static final int diga_dialog_old_radio_button=0x7f0e0036;
    public static final int diga_dialog_radio_button=0x7f0e0034;
    public static final int diga_transferred=0x7f0e0160;
    public static final int discover_peers=0x7f0e013b;
    public static final int dmrName=0x7f0e003c;
    public static final int dmrTitle=0x7f0e003b;
    public static final int download_reservation=0x7f0e0161;
    public static final int editFilterTerm=0x7f0e0009;
    public static final int editShortcutName=0x7f0e0025;
    public static final int edit_watch_container=0x7f0e014f;
    public static final int enableRatingContent=0x7f0e00f4;
    public static final int errorMessage=0x7f0e010d;
    public static final int errorcode=0x7f0e00cb;
    public static final int expire_date=0x7f0e00fa;
    public static final int ffButton=0x7f0e0129;
    public static final int ffButtonArea=0x7f0e0128;
    public static final int forwardSkipButtonArea=0x7f0e0122;
    public static final int frag_detail=0x7f0e0136;
    public static final int frag_list=0x7f0e0137;
    public static final int frag_manage_space=0x7f0e00b6;
    public static final int grid=0x7f0e0079;
    public static final int headerBar=0x7f0e0037;
    public static final int icon=0x7f0e010a;
    public static final int imageThumbnail=0x7f0e005b;
    public static final int imageViewApkIcon=0x7f0e0117;
    public static final int imageViewContentsType=0x7f0e00fd;
    public static final int imageViewInOutside=0x7f0e00fc;
    public static final int imageViewSettingIcon=0x7f0e0118;
    public static final int imageViewUpdateIcon=0x7f0e011b;
    /**
     * image_viewer also appears in R$layout as 0x7f030024; this id form is 0x7f0e009e.
     */
    public static final int image_viewer=0x7f0e009e;
    public static final int imageline1=0x7f0e0056;
    public static final int imageline2=0x7f0e0058;
    public static final int imageline3=0x7f0e005a;
    public static final int infoBlock=0x7f0e0052;
    public static final int item_info=0x7f0e007a;
    public static final int leftBlock=0x7f0e0050;
    public static final int leftInfoBlock=0x7f0e0054;
    public static final int left_drawer=0x7f0e0010;
    public static final int license_link=0x7f0e0007;
    public static final int linearLayout1=0x7f0e0099;
    public static final int linearLayoutDeviceKey=0x7f0e00c0;
    public static final int linearLayoutRemoteAccess=0x7f0e00c5;
    public static final int linearLayoutResInfoBorder=0x7f0e0106;
    public static final int list=0x7f0e00ad;
    public static final int list_check_mark=0x7f0e007b;
    public static final int list_first_info=0x7f0e0081;
    public static final int list_fourth_info=0x7f0e0084;
    public static final int list_icon=0x7f0e007c;
    public static final int list_progress=0x7f0e0086;
    public static final int list_second_info=0x7f0e0082;
    public static final int list_status=0x7f0e008c;
    public static final int list_sub_icon=0x7f0e007d;
    public static final int list_third_info=0x7f0e0083;
    public static final int list_title=0x7f0e007e;
    public static final int list_title_progress=0x7f0e0088;
    public static final int list_title_status=0x7f0e008b;
    public static final int list_title_with_progress=0x7f0e0087;
    public static final int list_title_with_status=0x7f0e008a;
    public static final int lowerBlock=0x7f0e004f;
    public static final int lowerInfoBlock=0x7f0e005c;
    public static final int lr_expire_warning=0x7f0e00f8;
    /**
     * These menu_ fields carry type byte 0x0e like every id here, whereas R$menu constants carry
     * 0x0d, so a menu item id from this group is not a menu resource id.
     */
    public static final int menu_bookmark=0x7f0e0162;
    public static final int menu_cancel_all=0x7f0e0145;
    public static final int menu_data_usage=0x7f0e0166;
    public static final int menu_delete_all=0x7f0e0146;
    public static final int menu_history=0x7f0e0163;
    public static final int menu_move_contents=0x7f0e015f;
    public static final int menu_remote=0x7f0e015e;
    public static final int menu_remote_help=0x7f0e0168;
    public static final int menu_server=0x7f0e015d;
    public static final int menu_settings=0x7f0e0164;
    public static final int menu_support=0x7f0e0167;
    public static final int menu_wifi_direct_setting=0x7f0e0165;
    public static final int message=0x7f0e00ca;
    public static final int muteVolBlock=0x7f0e004b;
    public static final int my_name=0x7f0e013a;
    public static final int network_info=0x7f0e0140;
    public static final int no_content_text_view=0x7f0e0019;
    public static final int normalLayout=0x7f0e0111;
    public static final int notificationStub=0x7f0e0017;
    /**
     * pagebackButton (0x0038) is a separate id from BackButton (0x001c) and RelayBackButton
     * (0x005e).
     */
    public static final int pagebackButton=0x7f0e0038;
    public static final int pager=0x7f0e00e8;
    public static final int pin_confirm=0x7f0e00e5;
    public static final int pin_view=0x7f0e00e3;
    public static final int pin_view_edit=0x7f0e00e4;
    public static final int pin_view_edit2=0x7f0e00e6;
    public static final int playSpeedTextView=0x7f0e011d;
    public static final int positionBar=0x7f0e0045;
    public static final int positionBarBlock=0x7f0e0044;
    /**
     * preference_diga_term also exists in R$layout as 0x7f030035; this id is 0x7f0e00ea, and its
     * related radio-button ids run from 0x00ec to 0x00f0.
     */
    public static final int preference_diga_term=0x7f0e00ea;
    public static final int preference_diga_term_aday_radio_button=0x7f0e00ee;
    public static final int preference_diga_term_all_radio_button=0x7f0e00ed;
    public static final int preference_diga_term_aweek_radio_button=0x7f0e00f0;
    public static final int preference_diga_term_message=0x7f0e00eb;
    public static final int preference_diga_term_radio_button=0x7f0e00ec;
    public static final int preference_diga_term_threedays_radio_button=0x7f0e00ef;
    public static final int progressBarTotal=0x7f0e0013;
    public static final int progressBarTotalRed=0x7f0e0014;
    public static final int progressLayout=0x7f0e0116;
    public static final int progressText=0x7f0e0012;
    public static final int progressbar_horizontal=0x7f0e0089;
    public static final int refresh_accessed_client_list=0x7f0e013c;
    public static final int register_button=0x7f0e00b5;
    public static final int register_date=0x7f0e00fb;
    public static final int register_name=0x7f0e00b3;
    public static final int release_all_clients=0x7f0e016d;
    public static final int remote_confirm_network=0x7f0e00f6;
    public static final int remote_confirm_server=0x7f0e00f5;
    public static final int remove_accessed_clients=0x7f0e013d;
    public static final int remove_selected_clients=0x7f0e016e;
    public static final int rewButton=0x7f0e0127;
    public static final int rewButtonArea=0x7f0e0126;
    public static final int rightBlock=0x7f0e0051;
    public static final int right_info_button=0x7f0e0085;
    public static final int root=0x7f0e001f;
    public static final int secondFloor=0x7f0e0123;
    public static final int select_all_clients=0x7f0e016c;
    public static final int select_delete=0x7f0e0149;
    public static final int select_download=0x7f0e0148;
    public static final int select_upload=0x7f0e0147;
    public static final int select_upload_all=0x7f0e014b;
    public static final int server_name=0x7f0e00af;
    public static final int skipNextTime=0x7f0e0065;
    public static final int skipPrevTime=0x7f0e0064;
    public static final int skiptime=0x7f0e0063;
    /**
     * The sort_menu_ values do not follow name order: sort_menu_title is 0x0157 and
     * sort_menu_title_invert is 0x0158, while sort_menu_datetime is 0x0159 and sort_menu_none is
     * 0x015b.
     */
    public static final int sort_menu_datetime=0x7f0e0159;
    public static final int sort_menu_datetime_invert=0x7f0e015a;
    public static final int sort_menu_none=0x7f0e015b;
    public static final int sort_menu_title=0x7f0e0157;
    public static final int sort_menu_title_invert=0x7f0e0158;
    public static final int spinner_caption=0x7f0e00e9;
    public static final int spinner_next=0x7f0e010f;
    public static final int spinner_prev=0x7f0e010e;
    public static final int switcher=0x7f0e0018;
    public static final int switcherWrapper=0x7f0e0016;
    public static final int textAlbum=0x7f0e0059;
    public static final int textArtist=0x7f0e0057;
    public static final int textChannel=0x7f0e002c;
    public static final int textChannelValue=0x7f0e002d;
    public static final int textCurrentPosition=0x7f0e0046;
    public static final int textDate=0x7f0e0028;
    public static final int textDateValue=0x7f0e0029;
    public static final int textDescription=0x7f0e006d;
    public static final int textDescriptionValue=0x7f0e002f;
    public static final int textDetail=0x7f0e0061;
    public static final int textDuration=0x7f0e002a;
    public static final int textDurationValue=0x7f0e002b;
    public static final int textGenre=0x7f0e006b;
    public static final int textGenreValue=0x7f0e002e;
    public static final int textProgressMessage=0x7f0e0130;
    public static final int textTitle=0x7f0e0055;
    public static final int textTitleValue=0x7f0e0027;
    public static final int textView1=0x7f0e001b;
    public static final int textViewApkName=0x7f0e0119;
    public static final int textViewBitrate=0x7f0e0100;
    public static final int textViewBitrateEntry=0x7f0e00ff;
    public static final int textViewConfigFileSize=0x7f0e00b9;
    public static final int textViewConfigFileTitle=0x7f0e00b8;
    public static final int textViewContentsFileSize=0x7f0e00bd;
    public static final int textViewContentsFileTitle=0x7f0e00bc;
    public static final int textViewDeviceKeySize=0x7f0e00c2;
    public static final int textViewDeviceKeyTitle=0x7f0e00c1;
    public static final int textViewManageSpacetTitle=0x7f0e00b7;
    public static final int textViewQualityLevel=0x7f0e0105;
    public static final int textViewRemoteAccessCertificates=0x7f0e00c6;
    public static final int textViewRemoteAccessCertificatesSize=0x7f0e00c7;
    public static final int textViewResolution=0x7f0e0104;
    public static final int textViewResolutionEntry=0x7f0e0103;
    public static final int textViewSuitablePlace=0x7f0e00fe;
    public static final int textViewTotalSize=0x7f0e0102;
    public static final int textViewTotalSizeEntry=0x7f0e0101;
    public static final int textViewVersionCode=0x7f0e011a;
    public static final int text_about_message_head=0x7f0e0008;
    public static final int text_agreement_here=0x7f0e00b0;
    public static final int text_browse_service_html=0x7f0e0134;
    public static final int text_contact_us_remote_exceeded_dialog=0x7f0e0075;
    public static final int text_detail_remote_exceeded_dialog=0x7f0e0076;
    public static final int text_message=0x7f0e00a8;
    public static final int text_not_enable_wifi=0x7f0e0135;
    public static final int text_remote_exceeded_dialog=0x7f0e0072;
    public static final int text_remote_exceeded_expire_link=0x7f0e0073;
    public static final int text_remote_exceeded_expire_link_anchor=0x7f0e0074;
    public static final int text_server_name=0x7f0e00a9;
    public static final int text_service_detail_here=0x7f0e00b1;
    public static final int text_welcome_dialog_detail=0x7f0e0132;
    /**
     * timePciker1 (0x006e) and timePciker2 (0x006f) must be referenced with exactly this spelling,
     * since Java matches field names character for character.
     */
    public static final int timePciker1=0x7f0e006e;
    public static final int timePciker2=0x7f0e006f;
    /**
     * title (0x0070), Title (0x009c) and TitleTextView (0x0115) are three different ids.
     */
    public static final int title=0x7f0e0070;
    public static final int unselect_upload_all=0x7f0e014c;
    public static final int upload_selected=0x7f0e014a;
    public static final int upperBlock=0x7f0e004e;
    public static final int upperInfoBlock=0x7f0e0053;
    public static final int version_name=0x7f0e0004;
    public static final int videoroot=0x7f0e010b;
    public static final int viewLine1=0x7f0e00bb;
    public static final int viewLine2=0x7f0e00bf;
    public static final int viewLine3=0x7f0e00c4;
    public static final int volmark_large=0x7f0e004a;
    public static final int volmark_small=0x7f0e0049;
    public static final int volumeBar=0x7f0e0048;
    public static final int volumeBarBlock=0x7f0e0047;
    public static final int waitProgress=0x7f0e010c;
    public static final int wait_animation_layout=0x7f0e003a;
    public static final int wait_animation_progress=0x7f0e001a;
    public static final int wifi_direct_text=0x7f0e0139;
    /**
     * wifi_direct_title (0x0138) is the last field by name but not the largest entry;
     * ChangeCaption near the top has entry 0x0170, decimal 368.
     */
    public static final int wifi_direct_title=0x7f0e0138;
}

/*
 * Maps each named element id in the app's resources to a fixed int, one public static final
 * constant per name, with no methods, no state and no call order to respect. In the Android
 * resource scheme such ids are resolved at run time with calls like findViewById or matched
 * against a menu item's id. Every value here has the high half 0x7f0e, and the low half is the
 * entry index for that name. Fields are listed by name in character-code order, not by value, so
 * neighbours in the list are not neighbours in number.
 */
package com.belrobex.dixim.android.player2;

/**
 * Each field is a static final int with a literal initializer, which makes it a Java compile-time
 * constant. The compiler copies such values into every class that reads them, so a class built
 * against an older value keeps that old number until it is recompiled. The same property lets
 * these fields serve directly as case labels in a switch over a view or menu-item id.
 */
public final class R$id {
    /**
     * Worked example of the layout: BackButton is 0x7f0e001c. The top byte 0x7f marks an
     * application-package resource. The next byte 0x0e is the type byte shared by every field in
     * this class. The low 16 bits 0x001c give entry 28.
     */
    public static final int BackButton=0x7f0e001c;
    public static final int BackButtonDummy=0x7f0e001e;
    public static final int BrowseBody=0x7f0e0015;
    public static final int BrowseRoot=0x7f0e000e;
    public static final int BrowserHeader=0x7f0e000f;
    public static final int ChapterButtons=0x7f0e0067;
    public static final int ContinuousPlayback=0x7f0e013e;
    public static final int DeselectAllButton=0x7f0e00cf;
    public static final int GuidanceMask=0x7f0e00e7;
    /**
     * ImageView01 has entry 0, the lowest entry index among these fields, yet its full value
     * 0x7f0e0000 is still far from zero because of the package and type bytes.
     */
    public static final int ImageView01=0x7f0e0000;
    public static final int LinearLayout=0x7f0e0039;
    public static final int LinearLayout01=0x7f0e0002;
    public static final int LinearLayout02=0x7f0e0006;
    public static final int MultiSelectDeletionButtonLayout=0x7f0e00cc;
    public static final int PathTextView=0x7f0e001d;
    public static final int ProgressBar01=0x7f0e00a1;
    public static final int RelayBackButton=0x7f0e005e;
    public static final int RelayButton=0x7f0e005d;
    public static final int SelectAllButton=0x7f0e00ce;
    public static final int SelectiveExecuteButton=0x7f0e00cd;
    public static final int SkipIndicator=0x7f0e0062;
    public static final int SkipSetting=0x7f0e013f;
    public static final int TextView01=0x7f0e0001;
    public static final int TextView02=0x7f0e0003;
    public static final int TextView03=0x7f0e0005;
    public static final int ThumbnailImageView=0x7f0e00d0;
    /**
     * ThumbnailImageView_small (entry 0x0113, 275) is a separate id from ThumbnailImageView (entry
     * 0x00d0, 208). A lookup with one never finds an element declared with the other.
     */
    public static final int ThumbnailImageView_small=0x7f0e0113;
    public static final int ThumbnailSubIcon=0x7f0e0112;
    public static final int ThumbnailSubIcon_small=0x7f0e0114;
    public static final int TitleTextView=0x7f0e0115;
    public static final int TotalProgressArea=0x7f0e0011;
    /**
     * Lower-case names start here: in character-code order every capital letter sorts before any
     * lower-case one. Values jump accordingly, from 0x0141 for about to 0x0151 for the next field.
     */
    public static final int about=0x7f0e0141;
    /**
     * The action_ names from filter_edit to sort take the consecutive entries 0x0151 to 0x0156.
     * action_start_dms (0x0142) and action_switch_view_mode (0x015c) lie outside that run, so no
     * code may treat the prefix as a numeric range.
     */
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
    /**
     * These three radio-button ids run all 0x000b, today 0x000c, aday 0x000d. The listing puts
     * aday first although it holds the largest value, so comparing ids by size does not follow
     * name order.
     */
    public static final int auto_download_term_aday_radio_button=0x7f0e000d;
    public static final int auto_download_term_all_radio_button=0x7f0e000b;
    public static final int auto_download_term_today_radio_button=0x7f0e000c;
    public static final int auto_reservation_date=0x7f0e0020;
    public static final int auto_reservation_time=0x7f0e0021;
    public static final int barBlock=0x7f0e0043;
    public static final int buttonCancelUninstall=0x7f0e00e1;
    public static final int buttonLayout=0x7f0e003e;
    public static final int buttonManageSpaceRemove=0x7f0e00c9;
    /**
     * buttonMute and buttonVolume hold adjacent entries 0x004c and 0x004d, which sit just after
     * volmark_large at 0x004a.
     */
    public static final int buttonMute=0x7f0e004c;
    public static final int buttonNext=0x7f0e0042;
    public static final int buttonNextChapter=0x7f0e0069;
    public static final int buttonNextContent=0x7f0e006a;
    /**
     * buttonPrev 0x003f, buttonPlayPause 0x0040 (entry 64), buttonStop 0x0041 and buttonNext
     * 0x0042 form four consecutive entries, while the listing order here is alphabetical.
     */
    public static final int buttonPlayPause=0x7f0e0040;
    public static final int buttonPrev=0x7f0e003f;
    public static final int buttonPrevChapter=0x7f0e0068;
    public static final int buttonPrevContent=0x7f0e0066;
    public static final int buttonSkipBackward=0x7f0e005f;
    public static final int buttonSkipForward=0x7f0e0060;
    public static final int buttonStop=0x7f0e0041;
    public static final int buttonVolume=0x7f0e004d;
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
     * checkboxDispNever (0x00e0), checkbox_disp_never (0x0133), checkbox_not_show_after (0x00aa)
     * and checkbox_show_never (0x0026) all hold different values. Code must use the exact constant
     * matching the element it looks up.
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
     * The diga_dialog name and its six diga_dialog_ parts occupy entries 0x0030 to 0x0036 (48 to
     * 54). diga_transferred is far away at 0x0160.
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
    public static final int errorcode=0x7f0e00cb;
    public static final int expire_date=0x7f0e00fa;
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
    public static final int imageline1=0x7f0e0056;
    public static final int imageline2=0x7f0e0058;
    public static final int imageline3=0x7f0e005a;
    public static final int infoBlock=0x7f0e0052;
    public static final int item_info=0x7f0e007a;
    public static final int leftBlock=0x7f0e0050;
    public static final int leftInfoBlock=0x7f0e0054;
    public static final int left_drawer=0x7f0e0010;
    public static final int license_link=0x7f0e0007;
    public static final int linearLayoutDeviceKey=0x7f0e00c0;
    public static final int linearLayoutRemoteAccess=0x7f0e00c5;
    /**
     * The single name list is 0x00ad, while the list_ names fall between 0x007b and 0x008c.
     * list_title_progress (0x0088) and list_title_with_progress (0x0087) differ only by a word but
     * are distinct ids.
     */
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
     * menu_cancel_all and menu_delete_all sit at 0x0145 and 0x0146. The remaining menu_ names fall
     * between 0x015d and 0x0168, interleaved with other names, so the prefix gives no contiguous
     * block.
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
    public static final int pagebackButton=0x7f0e0038;
    public static final int pager=0x7f0e00e8;
    /**
     * Listed as pin_confirm, pin_view, pin_view_edit, pin_view_edit2, the values instead run
     * pin_view 0x00e3, pin_view_edit 0x00e4, pin_confirm 0x00e5, pin_view_edit2 0x00e6.
     */
    public static final int pin_confirm=0x7f0e00e5;
    public static final int pin_view=0x7f0e00e3;
    public static final int pin_view_edit=0x7f0e00e4;
    public static final int pin_view_edit2=0x7f0e00e6;
    public static final int positionBar=0x7f0e0045;
    public static final int positionBarBlock=0x7f0e0044;
    /**
     * By value the radio buttons of this group run all 0x00ed, aday 0x00ee, threedays 0x00ef,
     * aweek 0x00f0. The container, message and radio-group names take the lower entries 0x00ea to
     * 0x00ec.
     */
    public static final int preference_diga_term=0x7f0e00ea;
    public static final int preference_diga_term_aday_radio_button=0x7f0e00ee;
    public static final int preference_diga_term_all_radio_button=0x7f0e00ed;
    public static final int preference_diga_term_aweek_radio_button=0x7f0e00f0;
    public static final int preference_diga_term_message=0x7f0e00eb;
    public static final int preference_diga_term_radio_button=0x7f0e00ec;
    public static final int preference_diga_term_threedays_radio_button=0x7f0e00ef;
    /**
     * progressBarTotal and progressBarTotalRed are consecutive entries 0x0013 and 0x0014, next to
     * progressText at 0x0012.
     */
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
    /**
     * remove_selected_clients holds the largest entry in this class, 0x016e or 366. With
     * ImageView01 at 0, every low half here lies between 0 and 366.
     */
    public static final int remove_selected_clients=0x7f0e016e;
    public static final int rightBlock=0x7f0e0051;
    public static final int right_info_button=0x7f0e0085;
    public static final int root=0x7f0e001f;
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
     * By value the five sort choices take the consecutive entries 343 to 347 in the order title,
     * title_invert, datetime, datetime_invert, none. That differs from the alphabetical listing.
     */
    public static final int sort_menu_datetime=0x7f0e0159;
    public static final int sort_menu_datetime_invert=0x7f0e015a;
    public static final int sort_menu_none=0x7f0e015b;
    public static final int sort_menu_title=0x7f0e0157;
    public static final int sort_menu_title_invert=0x7f0e0158;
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
    public static final int textTitle=0x7f0e0055;
    public static final int textTitleValue=0x7f0e0027;
    /**
     * textView1 (0x001b) and TextView01 (0x0001) are unrelated fields. Java names are
     * case-sensitive, and the two also differ by a digit.
     */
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
    /**
     * textViewManageSpacetTitle must be referenced with exactly this spelling; any other spelling
     * names no field in this class.
     */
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
     * timePciker1 and timePciker2 likewise must be used exactly as spelled, and they hold
     * consecutive entries 0x006e and 0x006f.
     */
    public static final int timePciker1=0x7f0e006e;
    public static final int timePciker2=0x7f0e006f;
    public static final int title=0x7f0e0070;
    public static final int unselect_upload_all=0x7f0e014c;
    public static final int upload_selected=0x7f0e014a;
    public static final int upperBlock=0x7f0e004e;
    public static final int upperInfoBlock=0x7f0e0053;
    public static final int version_name=0x7f0e0004;
    public static final int viewLine1=0x7f0e00bb;
    public static final int viewLine2=0x7f0e00bf;
    public static final int viewLine3=0x7f0e00c4;
    /**
     * volmark_large (0x004a) is listed before volmark_small (0x0049) although its value is one
     * higher.
     */
    public static final int volmark_large=0x7f0e004a;
    public static final int volmark_small=0x7f0e0049;
    public static final int volumeBar=0x7f0e0048;
    public static final int volumeBarBlock=0x7f0e0047;
    /**
     * wait_animation_layout (0x003a) and wait_animation_progress (0x001a) share a prefix but are
     * 32 entries apart.
     */
    public static final int wait_animation_layout=0x7f0e003a;
    public static final int wait_animation_progress=0x7f0e001a;
    public static final int wifi_direct_text=0x7f0e0139;
    /**
     * wifi_direct_title ends the listing because it sorts last by name, not because its value
     * 0x0138 is the largest.
     */
    public static final int wifi_direct_title=0x7f0e0138;
}

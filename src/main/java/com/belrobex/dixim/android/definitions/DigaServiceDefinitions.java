/*
 * Constants for the companion service component: its package and service class names, filter
 * fragments for content browsing, small sentinel ints, and keys for extra item properties.
 */
package com.belrobex.dixim.android.definitions;

public class DigaServiceDefinitions {
    
    private static final String DIGA_SERVICE_PACKAGE_PREFIX = "com.belrobex.dixim.android.digaservice";
    private static final String DMP_PACKAGE_PREFIX_2 = "com.belrobex.dixim.android.dmp";
    /**
     * Each fragment starts with a comma so it can be appended straight onto an existing filter
     * list, e.g. "dc:title" + PXN_BASIC_FILTER gives "dc:title,pxn:ippltvEnable,vli:playitemNum".
     */
    public static final String PXN_BASIC_FILTER = ",pxn:ippltvEnable,vli:playitemNum";
    /**
     * Entries of the form res@name ask for an attribute of the res element, following UPnP
     * ContentDirectory filter syntax. Each of the twelve has a key below whose value is pxn
     * followed by the attribute name.
     */
    public static final String PXN_RES_FILTER = ",res@pxn:ChapterList,res@pxn:EasyTransfer,res@pxn:CopyCount,res@pxn:VgaContentVideoBitrate,res@pxn:VgaContentProtocolInfo,res@pxn:VgaContentDuration,res@pxn:VgaContentCleartextSize,res@pxn:VgaContentUri,res@pxn:HDResCount,res@pxn:HDContentVideoBitrate,res@pxn:HDContentProtocolInfo,res@pxn:HDContentUri";

    public static final String DIGA_SERVICE_PACKAGE = DIGA_SERVICE_PACKAGE_PREFIX
            + ".fujitsu.q5";
    public static final String DMP_PACKAGE = DMP_PACKAGE_PREFIX_2
            + ".fujitsu.q5";

    /**
     * Class names use the unsuffixed prefix, so pair them with DIGA_SERVICE_PACKAGE when building
     * an explicit component.
     */
    public static final String TUNER_SERVICE_CLASS = "com.belrobex.dixim.android.digaservice.TunerService";
    public static final String TRANSFER_SERVICE_CLASS = "com.belrobex.dixim.android.digaservice.TransferService";

    public static final String KEY_IPPLTV_TYPE = "keyIPPLTVType";

    public static final String RECORDED_CDS_OBJECT_ID_KEY = "recorded_cds_object_id";

    public static final String RECORD_QUALITY_KEY = "record_quality";

    /**
     * -1 lies outside the 0 and 1 values, so it can stand for no value without clashing with
     * either.
     */
    public static final int VALUE_NONE = -1;
    public static final int VALUE_ZERO = 0;

    public static final int VALUE_ONE = 1;


    public static final String NAVI_LIST_KEY = "pxnNaviList";

    public static final String STREAM_PORT_KEY = "pxnStreamPort";

    public static final String CHAPTER_LIST_KEY = "pxnChapterList";

    public static final String PXN_IPPLTV_ENABLE_KEY = "pxnIppltvEnable";

    public static final String RESUME_POINT_KEY = "pxnResumePoint";

    public static final String EASY_TRANSFER_KEY = "pxnEasyTransfer";

    public static final String COPY_COUNT_KEY = "pxnCopyCount";

    public static final String VGA_CONTENT_VIDEO_BITRATE_KEY = "pxnVgaContentVideoBitrate";

    public static final String VGA_CONTENT_PROTOCOL_INFO_KEY = "pxnVgaContentProtocolInfo";

    public static final String VGA_CONTENT_DURATION_KEY = "pxnVgaContentDuration";

    public static final String VGA_CONTENT_CLEARTEXT_SIZE_KEY = "pxnVgaContentCleartextSize";

    public static final String VGA_CONTENT_URI_KEY = "pxnVgaContentUri";

    public static final String HD_RES_COUNT_KEY = "pxnHDResCount";

    public static final String HD_CONTENT_VIDEO_BITRATE_KEY = "pxnHDContentVideoBitrate";

    public static final String HD_CONTENT_PROTOCOL_INFO_KEY = "pxnHDContentProtocolInfo";

    public static final String PXN_HD_CONTENT_URI_KEY = "pxnHDContentUri";

    public static final String PXN_MP4_CONTENT_VIDEO_BITRATE_KEY = "pxnMP4ContentVideoBitrate";

}

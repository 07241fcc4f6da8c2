/*
 * Vocabulary for DLNA protocolInfo strings: profile name values and the parameter names that carry
 * them, as in the fourth protocolInfo field, e.g. "DLNA.ORG_PN=MPEG_TS_JP_T". All of these are
 * static, so reading them needs no instance.
 */
package com.belrobex.dixim.android.definitions;

public class DlnaProtocolInfo {

    /**
     * Stores the ReservedDefinitions owner, which is all an instance holds.
     */
    @SuppressWarnings("synthetic-access")
    public DlnaProtocolInfo(ReservedDefinitions owner) {
        super();
        this.owner = owner;
    }

    final ReservedDefinitions owner;

    // Profile
    public static final String DTCP_AVC_MP4_BP_VGA_30_AAC_PROFILE = "DTCP_AVC_MP4_BP_VGA_30_AAC";

    public static final String DTCP_AVC_TS_BP_720P_30_AAC_T_PROFILE = "DTCP_AVC_TS_BP_720p_30_AAC_T";
    public static final String DTCP_AVC_TS_HD_60_AC3_T_PROFILE = "DTCP_AVC_TS_HD_60_AC3_T";

    public static final String DTCP_AVC_TS_HP_HD_AAC_T_PROFILE = "DTCP_AVC_TS_HP_HD_AAC_T";

    public static final String DTCP_AVC_TS_HP_SD_AAC_T_PROFILE = "DTCP_AVC_TS_HP_SD_AAC_T";

    public static final String DTCP_AVC_TS_JP_AAC_PROFILE = "DTCP_AVC_TS_JP_AAC";
    public static final String DTCP_AVC_TS_JP_AAC_T_PROFILE = "DTCP_AVC_TS_JP_AAC_T";

    public static final String DTCP_AVC_TS_MP_HD_720P_AAC_T_PROFILE = "DTCP_AVC_TS_MP_HD_720P_AAC_T";
    public static final String DTCP_AVC_TS_MP_HD_AAC_T_PROFILE = "DTCP_AVC_TS_MP_HD_AAC_T";
    public static final String DTCP_AVC_TS_MP_RA_AAC_T_PROFILE = "DTCP_AVC_TS_MP_RA_AAC_T";
    public static final String DTCP_AVC_TS_MP_SD_360P_AAC_T_PROFILE = "DTCP_AVC_TS_MP_SD_360P_AAC_T";
    public static final String DTCP_AVC_TS_MP_SD_AAC_T_PROFILE = "DTCP_AVC_TS_MP_SD_AAC_T";

    public static final String DTCP_AVC_TS_RA_AAC_T_PROFILE = "DTCP_AVC_TS_RA_AAC_T";
    public static final String DTCP_AVC_TS_SD_30_JP_AAC_T_PROFILE = "DTCP_AVC_TS_SD_30_JP_AAC_T";

    public static final String DTCP_MPEG_TS_JP_PROFILE = "DTCP_MPEG_TS_JP_T";
    public static final String DTCP_MPEG_TS_SD_JP_MPEG1_L2_PROFILE = "DTCP_MPEG_TS_SD_JP_MPEG1_L2_T";

    public static final String JPEG_THUMBNAIL_PROFILE = "JPEG_TN";

    public static final String MPEG_TS_JP_PROFILE = "MPEG_TS_JP_T";

    public static final String MPEG_TTS_CP_PROFILE = "MPEG_TTS_CP";

    // Other
    public static final String ARIB_PROFILE_NAME_PARAM = "ARIB.OR.JP_PN";

    public static final String DIXIM_PROFILE_NAME_PARAM = "DIXIM.NET_PN";
    public static final String DLPA_PROFILE_NAME_PARAM = "DLPA.JP_PN";

    public static final String SONY_PROFILE_NAME_PARAM = "SONY.COM_PN";
    
    public static final String DTCP1_RAPORT_PARAM = "DTCP1RAPORT";
    
    /**
     * Standard DLNA parameter names: conversion indicator, flags, operation (seek support) and
     * profile name.
     */
    public static final String DLNA_CONVERSION_INDICATOR_PARAM = "DLNA.ORG_CI";
    public static final String DLNA_FLAGS_PARAM = "DLNA.ORG_FLAGS";
    public static final String DLNA_OPERATION_PARAM = "DLNA.ORG_OP";
    public static final String DLNA_PROFILE_NAME_PARAM = "DLNA.ORG_PN";

}

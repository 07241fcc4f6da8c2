/*
 * Fixed lookup table from DLNA profile names to file extensions, filled once in the constructor
 * and read by DlnaProfileExtensions.getExtension. Keys are exact, case-sensitive profile strings,
 * and any profile not listed yields null from get. Entries are grouped by extension: LPCM, the AAC
 * family, MP3, WMA, JPEG, PNG, AVC in MP4 or 3GPP, MPEG program and transport streams, and WMV.
 */
package com.belrobex.dixim.android.player2;

import java.util.HashMap;

/**
 * Raw HashMap, so keys and values are untyped; every put stores a String, which lets getExtension
 * cast the result to String.
 */
final class DlnaProfileTable extends HashMap {

	/**
	 * HashMap is Serializable, so this subclass declares its own stream version id.
	 */
	private static final long serialVersionUID = -3980796474261151559L;

	DlnaProfileTable() {
        super();
        
        // LPCM maps to its own "lpcm" extension.
        put("LPCM", "lpcm");

        // AAC and HEAAC profiles, in both ADTS and ISO forms, all map to "m4a".
        put("AAC_ADTS", "m4a");
        put("AAC_ADTS_320", "m4a");
        put("AAC_ISO", "m4a");
        put("AAC_ISO_320", "m4a");
        // Keys repeated in this table map to the same value, so the second put leaves the entry
        // unchanged and size counts it once.
        put("AAC_ISO_320", "m4a");
        put("HEAAC_L2_ADTS", "m4a");
        put("HEAAC_L2_ISO", "m4a");
        put("HEAAC_L3_ADTS", "m4a");
        put("HEAAC_L3_ISO", "m4a");
        
        // Both MP3 profiles share "mp3".
        put("MP3", "mp3");
        put("MP3X", "mp3");

        // The three WMA audio profiles share "wma", while the WMV video profiles further down use
        // "wmv".
        put("WMABASE", "wma");
        put("WMAFULL", "wma");
        put("WMAPRO", "wma");

        // The thumbnail and all three JPEG sizes map to "jpeg".
        put("JPEG_SM", "jpeg");
        put("JPEG_MED", "jpeg");
        put("JPEG_LRG", "jpeg");
        put("JPEG_TN", "jpeg");

        // Only the thumbnail and large PNG profiles are listed, so other PNG names return null.
        put("PNG_TN", "png");
        put("PNG_LRG", "png");

        // Every AVC_MP4 profile maps to "mp4".
        put("AVC_MP4_BL_L3_SD_AAC", "mp4");
        put("AVC_MP4_BL_L3L_SD_AAC", "mp4");
        put("AVC_MP4_BL_L3L_SD_HEAAC", "mp4");
        put("AVC_MP4_BL_L2_CIF30_AAC", "mp4");
        put("AVC_MP4_BL_CIF30_AAC_MULT5", "mp4");
        put("AVC_MP4_BL_CIF30_HEAAC_L2", "mp4");
        put("AVC_MP4_BL_CIF30_MPEG1_L3", "mp4");
        put("AVC_MP4_BL_CIF30_HEAAC_L2", "mp4");
        put("AVC_MP4_BL_CIF30_AC3", "mp4");
        put("AVC_MP4_BL_CIF30_AAC_LTP", "mp4");
        put("AVC_MP4_BL_CIF30_BSAC", "mp4");
        put("AVC_MP4_BL_CIF30_BSAC_MULT5", "mp4");
        put("AVC_MP4_BL_CIF30_AAC_940", "mp4");
        put("AVC_MP4_BL_CIF30_HEAAC_MPS", "mp4");
        put("AVC_MP4_BL_L12_CIF15_HEAAC", "mp4");
        put("AVC_MP4_BL_CIF15_AAC", "mp4");
        put("AVC_MP4_BL_CIF15_AAC_520", "mp4");
        put("AVC_MP4_BL_CIF15_AAC_LTP", "mp4");
        put("AVC_MP4_BL_CIF15_AAC_LTP_520", "mp4");
        put("AVC_MP4_BL_CIF15_BSAC", "mp4");
        put("AVC_MP4_BL_CIF15_AMR", "mp4");
        put("AVC_MP4_BL_CIF15_HEAAC", "mp4");
        put("AVC_MP4_BL_L12_CIF15_HEAACv2", "mp4");
        put("AVC_MP4_BL_CIF15_AAC_350", "mp4");
        put("AVC_MP4_BL_CIF15_HEAAC_350", "mp4");
        put("AVC_MP4_BL_L12_CIF15_HEAACv2_350", "mp4");
        put("AVC_MP4_BL_L31_HD_AAC", "mp4");
        put("AVC_MP4_BL_L32_HD_AAC", "mp4");
        put("AVC_MP4_MP_SD_AAC_LC", "mp4");
        put("AVC_MP4_BL_L1B_QCIF15_HEAAC", "mp4");
        put("AVC_MP4_BL_L1B_QCIF15_HEAACv2", "mp4");
        put("AVC_MP4_MP_SD_AAC_MULT5", "mp4");
        put("AVC_MP4_MP_SD_HEAAC_L2", "mp4");
        put("AVC_MP4_MP_SD_MPEG1_L3", "mp4");
        put("AVC_MP4_MP_SD_AC3", "mp4");
        put("AVC_MP4_MP_SD_AAC_LTP", "mp4");
        put("AVC_MP4_MP_SD_AAC_LTP_MULT5", "mp4");
        put("AVC_MP4_MP_SD_AAC_LTP_MULT7", "mp4");
        put("AVC_MP4_MP_SD_AC3", "mp4");
        put("AVC_MP4_MP_SD_ATRAC3plus", "mp4");
        put("AVC_MP4_MP_SD_BSAC", "mp4");
        put("AVC_MP4_MP_SD_AAC_MPS", "mp4");
        put("AVC_MP4_MP_SD_HEAAC_MPS", "mp4");
        put("AVC_MP4_MP_SD_HEAAC_L4", "mp4");
        // The AVC_3GPP profiles also map to "mp4".
        put("AVC_3GPP_BL_QCIF15_AAC", "mp4");
        put("AVC_3GPP_BL_QCIF15_AAC_LTP", "mp4");
        put("AVC_3GPP_BL_QCIF15_HEAAC", "mp4");
        put("AVC_3GPP_BL_QCIF15_HEAAC", "mp4");
        put("AVC_3GPP_BL_QCIF15_AMR", "mp4");
        put("AVC_3GPP_BL_CIF15_AMR_Wbplus", "mp4");
        put("AVC_3GPP_BL_CIF30_AMR_Wbplus", "mp4");
        
        // Program stream and MPEG1 profiles map to "mpeg".
        put("MPEG_PS_NTSC", "mpeg");
        put("MPEG1", "mpeg");
        put("MPEG_PS_NTSC_XAC3", "mpeg");
        put("MPEG_PS_PAL", "mpeg");
        put("MPEG_PS_PAL_XAC3", "mpeg");

        // MPEG_TS profiles, with or without ISO, T or XAC3 parts, all map to "mpeg".
        put("MPEG_TS_SD_NA_ISO", "mpeg");
        put("MPEG_TS_HD_NA_ISO", "mpeg");
        put("MPEG_TS_SD_EU_ISO", "mpeg");
        put("MPEG_TS_HD_NA_XAC3_ISO", "mpeg");
        put("MPEG_TS_SD_NA_XAC3_ISO", "mpeg");
        put("MPEG_TS_JP_T", "mpeg");
        put("MPEG_TS_SD_NA", "mpeg");
        put("MPEG_TS_SD_NA_T", "mpeg");
        put("MPEG_TS_HD_NA", "mpeg");
        put("MPEG_TS_HD_NA_T", "mpeg");
        put("MPEG_TS_SD_EU", "mpeg");
        put("MPEG_TS_SD_EU_T", "mpeg");
        put("MPEG_TS_HD_NA_XAC3", "mpeg");
        put("MPEG_TS_HD_NA_XAC3_T", "mpeg");
        put("MPEG_TS_SD_NA_XAC3", "mpeg");
        put("MPEG_TS_SD_NA_XAC3_T", "mpeg");
        put("MPEG_TS_HD_KO", "mpeg");
        put("MPEG_TS_HD_KO_ISO", "mpeg");
        put("MPEG_TS_HD_KO_T", "mpeg");
        put("MPEG_TS_SD_KO", "mpeg");
        put("MPEG_TS_SD_KO_ISO", "mpeg");
        put("MPEG_TS_SD_KO_T", "mpeg");
        // AVC_TS profiles share "mpeg" with the MPEG_TS entries above, unlike the AVC_MP4
        // profiles.
        put("AVC_TS_HD_24_AC3_T", "mpeg");
        put("AVC_TS_HD_60_AC3_T", "mpeg");
        put("AVC_TS_HD_60_AC3_X_T", "mpeg");
        put("AVC_TS_HD_24_LPCM_T", "mpeg");
        put("AVC_TS_HD_60_LPCM_T", "mpeg");
        put("AVC_TS_HP_SD_MPEG1_L2_T", "mpeg");
        put("AVC_TS_JP_AAC_T", "mpeg");

        // The WMVMED and WMVHIGH profiles map to "wmv".
        put("WMVMED_BASE", "wmv");
        put("WMVMED_FULL", "wmv");
        put("WMVMED_PRO", "wmv");
        put("WMVHIGH_FULL", "wmv");
        put("WMVHIGH_PRO", "wmv");

    }
}

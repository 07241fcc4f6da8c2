/*
 * Selects DTCP-protected resources and orders them by a numeric rank, lowest first, computed from
 * vendor and DLNA profile-name parameters in each entry's additional info. The same rank drives
 * acceptance and ordering. isSupported accepts an entry only if DlnaFlags reports bit 18 or 19
 * set, rank is not 300, and FeatureCheck does not restrict it, while compareInfo subtracts ranks.
 * Each private predicate reads one vendor parameter key and matches its value against fixed
 * profile names.
 */
package com.belrobex.dixim.android.dmp.selector;

import com.belrobex.dixim.android.dmp.validation.FeatureCheck;
import com.belrobex.dixim.android.util.DlnaFlags;
import com.belrobex.dixim.android.util.ResInfo;

import java.util.List;

public class DtcpAvcSelector extends ResSelectorBase {
	/**
	 * Constants whose value ends in _PN are parameter keys passed to DlnaFlags.getParamValue; the
	 * others are profile values compared with what those keys return.
	 */
	public static final String PN_DTV_MVP = "DTV_MVP_PN";					// e.g. "DTCP_AVC_TS_DTV_SD_AAC_T"
	public static final String PN_DTCP_AVC_TS_DTV_SD_AAC = "DTCP_AVC_TS_DTV_SD_AAC_T";
	public static final String PN_PIXELA = "PIXELA.CO.JP_PN";
	public static final String PN_DIXIM = "DIXIM.NET_PN";
	public static final String PN_DLPA = "DLPA.JP_PN";
	public static final String PN_BL_L3_SD_MULT5 = "DTCP_AVC_TS_BL_L3_SD_AAC_MULT5_T";
	public static final String PN_BL_CIF30_MULT5 = "DTCP_AVC_TS_BL_CIF30_AAC_MULT5_T";
	public static final String PN_MP_HD_LTP = "DTCP_AVC_TS_MP_HD_AAC_LTP_T";
	public static final String PN_MP_SD_LTP = "DTCP_AVC_TS_MP_SD_AAC_LTP_T";
	public static final String PN_MPEG_TS_JP = "DTCP_MPEG_TS_JP_T";			// MPEG2-TS
	public static final String PN_RA = "DTCP_AVC_TS_RA_AAC_T";
	public static final String PN_TOSHIBA = "TOSHIBA.CO.JP_PN";
	public static final String PN_DC = "DTCP_AVC_TS_DC_AAC_T";					// TOSHIBA PN
	public static final String PN_SQ = "DTCP_AVC_TS_SQ_AAC_T";					// TOSHIBA PN
	public static final String PN_MP_HD_720P = "DTCP_AVC_TS_MP_HD_720P_AAC_T";	// DLPA PN
	public static final String PN_MP_SD_360P = "DTCP_AVC_TS_MP_SD_360P_AAC_T";	// DLPA PN
	public static final String PN_MP_HD = "DTCP_AVC_TS_MP_HD_AAC_T";			// DLPA PN
	public static final String PN_MP_SD = "DTCP_AVC_TS_MP_SD_AAC_T";			// DLPA PN
	public static final String PN_HP_HD = "DTCP_AVC_TS_HP_HD_AAC_T";			// DLPA PN
	public static final String PN_HP_SD = "DTCP_AVC_TS_HP_SD_AAC_T";			// DLPA PN

	/**
	 * @param list ResInfoのリスト
	 * @return
	 */
	public static boolean containsPlayable(List list) {
		boolean playable = false;

		if (list != null) {
			for (int i=0; i < list.size(); i++) {
				ResInfo info = (ResInfo)list.get(i);
				if (isSupported(info)) {
					playable = true;
					// Stops at the first supported entry; a null or empty list returns false.
					break;
				}
			}
		}
		return playable;
	}

	/**
	 * 再生能力のあるリソースであるかどうかを判定します
	 * @param info
	 * @return true=再生可能なリソースである false=再生できないリソースである
	 */
	public static boolean isSupported(ResInfo info) {
		boolean supported = false;

		if (info != null) {
			String param = info.getAdditionalInfo();
			// The flag test runs first and can reject an entry before rank is computed. Rank 300
			// comes only when no vendor profile matches and DLNA.ORG_PN is absent, so such entries
			// are rejected.
			if (DlnaFlags.isFlagBit18Or19Set(param)) {
				// 優先度が決定できる場合のみ、再生可能となる
				if (rank(param) != 300) {
					// 再生優先順位が判断できるリソースである
					if (!FeatureCheck.isRestricted(param)) {
						// このリソースは、再生可能である
						supported = true;
					}
				}
			}
		}
		return supported;
	}

	/**
	 * @param list
	 */
	public DtcpAvcSelector(List list) {
		super(list);
	}

	/**
	 * @see com.belrobex.dixim.android.dmp.selector.ResSelectorBase#accept(com.belrobex.dixim.android.util.ResInfo)
	 */
	@Override
	protected boolean accept(ResInfo info) {
		return DtcpAvcSelector.isSupported(info);
	}

	/**
	 * @see com.belrobex.dixim.android.dmp.selector.ResSelectorBase#compareInfo(com.belrobex.dixim.android.util.ResInfo, com.belrobex.dixim.android.util.ResInfo)
	 */
	@Override
	protected int compareInfo(ResInfo from, ResInfo to) {
		// Lower rank sorts first: a DLPA HD entry (50) against a plain DLNA.ORG_PN entry without
		// conversion (100) gives 50 - 100 = -50, so the HD entry is placed ahead. Ranks stay
		// small, so the subtraction cannot overflow.
		return DtcpAvcSelector.rank(from.getAdditionalInfo()) - DtcpAvcSelector.rank(to.getAdditionalInfo());
	}

	/**
	 * 概ね良い順
	 * @param param
	 * @return
	 */
	private static int rank(String param) {
		// The initial 5 is always replaced, since every branch below assigns a rank. Checks run in
		// a fixed order and the first match wins, so a string carrying both a Sony SD profile and
		// a DLPA HD profile ranks 5, not 50.
		int rank = 5;

		// 特殊なパターンで早く判断できるもの
		String pn_sonyVga = DlnaFlags.getParamValue(param, "SONY.COM_PN");
		if ((pn_sonyVga != null &&
				(pn_sonyVga.equals("DTCP_AVC_TS_SD_30_JP_AAC_T") || pn_sonyVga.equals("DTCP_AVC_MP4_BP_VGA_30_AAC"))) ||
			isDtvSd(param) ||
			isToshibaSq(param)) {
			rank = 5;
		} else if (isToshibaDc(param)) {
			rank = 10;
		} else if (isDixim(param)) {
			rank = 5;
		}
		// HP/MP
		else if (isHdProfile(param)) {
			rank = 50;
		} else if (isSdProfile(param)) {
			rank = 5;
		} else {
			// それ以外
			String pn_pixela = DlnaFlags.getParamValue(param, "PIXELA.CO.JP_PN");
			if (pn_pixela != null && pn_pixela.equals(PN_BL_L3_SD_MULT5)) {
				rank = 50;
			} else {
				String dlna_pn = DlnaFlags.getParamValue(param, "DLNA.ORG_PN");
				if (dlna_pn == null) {
					rank = 300;	// 対象外
				} else if (dlna_pn.equals(PN_BL_CIF30_MULT5)) {
					rank = 5;
				} else if (dlna_pn.equals(PN_MP_SD_LTP)) {
					rank = 5;
				} else if (dlna_pn.equals(PN_MP_HD_LTP)) {
					rank = 50;
				} else {
					// Any other DLNA.ORG_PN value is ranked by whether DlnaFlags finds conversion
					// indicated: 70 if so, 100 if not.
					if (DlnaFlags.isConversionIndicated(param)) {
						// 任意の変換
						rank = 70;
					} else {
						// 変換しない
						rank = 100;
					}
				}
			}
		}
		return rank;
	}

	/**
	 * Each predicate returns false when its key is absent, because getParamValue's null result
	 * fails the null check.
	 */
	private static boolean isToshibaDc(String param) {
		String pn = DlnaFlags.getParamValue(param, PN_TOSHIBA);
		return pn != null && pn.equals(PN_DC);
	}

	private static boolean isToshibaSq(String param) {
		String pn = DlnaFlags.getParamValue(param, PN_TOSHIBA);
		return pn != null && pn.equals(PN_SQ);
	}

	private static boolean isDtvSd(String param) {
		String pn = DlnaFlags.getParamValue(param, PN_DTV_MVP);
		return pn != null && pn.equals(PN_DTCP_AVC_TS_DTV_SD_AAC);
	}

	private static boolean isDixim(String param) {
		String pn = DlnaFlags.getParamValue(param, PN_DIXIM);
		return pn != null && pn.equals(PN_RA);
	}

	private static boolean isMpegTsJp(String param) {
		String pn = DlnaFlags.getParamValue(param, "DLNA.ORG_PN");
		return pn != null && pn.equals(PN_MPEG_TS_JP);
	}

	/**
	 * HD and SD values are both read from the DLPA key; the two value sets do not overlap, so
	 * testing HD first in rank does not change which one matches.
	 */
	private static boolean isHdProfile(String param) {
		String pn = DlnaFlags.getParamValue(param, PN_DLPA);
		if (pn != null && (pn.equals(PN_MP_HD_720P) || pn.equals(PN_MP_HD) || pn.equals(PN_HP_HD))) {
			return true;
		} else {
			return false;
		}
	}

	private static boolean isSdProfile(String param) {
		String pn = DlnaFlags.getParamValue(param, PN_DLPA);
		if (pn != null && (pn.equals(PN_MP_SD_360P) || pn.equals(PN_MP_SD) || pn.equals(PN_HP_SD))) {
			return true;
		} else {
			return false;
		}
	}
}

package com.belrobex.dixim.android.util.customize;

import static org.junit.Assert.assertEquals;

import com.belrobex.dixim.android.util.ResInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;

/** Which resources are left out of an item, and the orders the quality settings give the rest. */
public class ResInfoOrderTest {
	/** bytes per second of 0.5, 1.0, 1.5 and 3.0 Mbps */
	private static final int MBPS_05 = 65536, MBPS_10 = 131072, MBPS_15 = 196608, MBPS_30 = 393216;

	static ResInfo res(String uri, Integer bitrate, String resolution, String additionalInfo) {
		return new ResInfo(additionalInfo, bitrate, null, null, null, "application/x-dtcp1", null, null, "*", null, "http-get",
				resolution, uri, "application/x-dtcp1", null, null, false, false, false, false, false, false,
				"object.item.videoItem");
	}

	static List<String> sorted(Comparator comparator, ResInfo... infos) {
		List list = new ArrayList(Arrays.asList(infos));
		Collections.sort(list, comparator);
		List<String> uris = new ArrayList<String>();
		for (Object o : list) {
			uris.add(((ResInfo) o).getUri());
		}
		return uris;
	}

	@Test
	public void filterLeavesOutWhatABetterResourceCovers() {
		ResInfo dixim = res("dixim", MBPS_30, "1920x1080", "DIXIM.NET_PN=DTCP_AVC_TS_RA_AAC_T");
		ResInfo dlpa = res("dlpa", MBPS_30, "1920x1080", "DLPA.JP_PN=DTCP_AVC_TS_HP_HD_AAC_T");
		ResInfo diximOther = res("dixim-other", MBPS_15, "1920x1080", "DIXIM.NET_PN=DTCP_AVC_TS_RA_AAC_T");
		ResInfo mpHd = res("mp-hd", MBPS_15, "1280x720", "DLPA.JP_PN=DTCP_AVC_TS_MP_HD_AAC_T");
		ResInfo mpHd720 = res("mp-hd-720", MBPS_10, "1280x720", "DLPA.JP_PN=DTCP_AVC_TS_MP_HD_720P_AAC_T");
		// a DiXiM resource with a DLPA twin of the same resolution and bitrate, and the MP HD
		// profiles next to an HP HD one
		List out = ResInfoFilter.filterResources(Arrays.asList(dixim, dlpa, diximOther, mpHd, mpHd720), false);
		assertEquals(Arrays.asList(dixim, mpHd, mpHd720), out);
		// without HP HD the MP HD profiles stay
		assertEquals(0, ResInfoFilter.filterResources(Arrays.asList(diximOther, mpHd, mpHd720), false).size());
	}

	@Test
	public void plainOrderIsHighestBitrateThenLargestPicture() {
		assertEquals(Arrays.asList("3.0", "1.5-hd", "1.5-sd", "1.5-none", "1.0", "unknown"), sorted(new ResInfoComparator(),
				res("unknown", null, "1920x1080", null), res("1.0", MBPS_10, null, null), res("1.5-sd", MBPS_15, "720x480", null),
				res("1.5-none", MBPS_15, null, null), res("3.0", MBPS_30, null, null), res("1.5-hd", MBPS_15, "1920x1080", null)));
	}

	@Test
	public void qualityOrdersAroundTheirThresholds() {
		ResInfo[] all = { res("0.5", MBPS_05, null, null), res("unknown", null, null, null), res("3.0", MBPS_30, null, null),
				res("1.0", MBPS_10, null, null), res("1.5", MBPS_15, null, null) };
		// remote high: the lowest above 1.2 first, then the highest below
		assertEquals(Arrays.asList("1.5", "3.0", "1.0", "0.5", "unknown"), sorted(new ScoreComparator12(), all));
		// remote medium: the highest at or below 1.2 first, then the lowest above
		assertEquals(Arrays.asList("1.0", "0.5", "1.5", "3.0", "unknown"), sorted(new ScoreComparatorInverse12(), all));
		assertEquals(Arrays.asList("0.5", "1.0", "1.5", "3.0", "unknown"), sorted(new ScoreComparator07(), all));
		assertEquals(Arrays.asList("1.5", "1.0", "0.5", "3.0", "unknown"), sorted(new ScoreComparator2(), all));
		assertEquals(Arrays.asList("3.0", "1.5", "1.0", "0.5", "unknown"), sorted(new ScoreComparator8(), all));

		// same bitrate: the remote orders take the smaller picture, the local ones the larger
		ResInfo[] sizes = { res("none", MBPS_15, null, null), res("hd", MBPS_15, "1920x1080", null), res("sd", MBPS_15, "720x480", null) };
		assertEquals(Arrays.asList("sd", "hd", "none"), sorted(new ScoreComparator12(), sizes));
		assertEquals(Arrays.asList("hd", "sd", "none"), sorted(new ScoreComparator8(), sizes));
	}

	@Test
	public void originalOrderAndPreferredResource() {
		// DLNA.ORG_CI=0 (not converted) first, the rest as they came
		assertEquals(Arrays.asList("ci0", "ci1", "none", "bad"), sorted(new DlnaComparator(),
				res("ci1", null, null, "DLNA.ORG_CI=1"), res("none", null, null, null), res("ci0", null, null, "DLNA.ORG_PN=X;DLNA.ORG_CI=0"),
				res("bad", null, null, "DLNA.ORG_CI=x")));
		// the resource the user chose first, the rest as they came
		assertEquals(Arrays.asList("b", "a", "c"), sorted(new PreferredValueComparator("b"),
				res("a", MBPS_30, null, null), res("b", MBPS_05, null, null), res("c", null, null, null)));
	}
}

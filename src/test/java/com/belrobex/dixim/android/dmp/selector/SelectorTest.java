/*
 * Checks, under Robolectric, which resources the selector factory and its three selectors keep
 * from a list of ResInfo objects, and in what order. The `res` and `dtcp` helpers build resources
 * that differ only in protocol, content format, additional info, URI and UPnP class. `uris` reads
 * a selector's result back in order. DTCP AVC selection is checked for the DLNA flag mark, the
 * profile and the rank order. DLNA selection is checked for protocol, protection, profile and the
 * fit with the item's class. File selection is checked for whether a local file exists.
 */
package com.belrobex.dixim.android.dmp.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belrobex.dixim.android.util.DlnaFlags;
import com.belrobex.dixim.android.util.ResInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Which of an item's resources a download, an upload or a history replay takes, best first. */
@RunWith(RobolectricTestRunner.class)
public class SelectorTest {
	/** DLNA.ORG_FLAGS with index 19 (0x00001000) set, the mark DtcpAvcSelector asks for. */
	private static final String MARK = ";DLNA.ORG_FLAGS=00001000000000000000000000000000";

	/**
	 * Sets only the five given values and the literal "*"; every other argument is null or false.
	 * The content format is passed twice, once as given and once after DlnaFlags.stripParameters.
	 */
	static ResInfo res(String protocol, String contentFormat, String additionalInfo, String uri, String upnpClass) {
		return new ResInfo(additionalInfo, null, null, null, null, contentFormat, null, null, "*", null, protocol, null, uri,
				DlnaFlags.stripParameters(contentFormat), null, null, false, false, false, false, false, false, upnpClass);
	}

	/**
	 * Every DTCP resource here is an http-get video item in the DTCP1 format with host and port
	 * parameters, so only the additional info and the URI tell them apart.
	 */
	static ResInfo dtcp(String additionalInfo, String uri) {
		return res("http-get", "application/x-dtcp1;DTCP1HOST=h;DTCP1PORT=5000", additionalInfo, uri, "object.item.videoItem");
	}

	/**
	 * Collects the URI of each kept resource by index from 0 to getCount() - 1, so one
	 * assertEquals checks both which resources were kept and their order.
	 */
	static List uris(ResSelectorBase selector) {
		List uris = new ArrayList();
		for (int i = 0; i < selector.getCount(); i++) {
			uris.add(selector.getItem(i).getUri());
		}
		return uris;
	}

	@Test
	public void factoryPicksTheSelectorByType() {
		SelectorFactory factory = new SelectorFactory();
		assertTrue(factory.create(SelectorFactory.TYPE_DTCP_AVC, null) instanceof DtcpAvcSelector);
		assertTrue(factory.create(SelectorFactory.TYPE_DLNA, null) instanceof DlnaSelector);
		assertTrue(factory.create(SelectorFactory.TYPE_FILE, null) instanceof FileSelector);
		// An unknown type gives null even when a list is supplied.
		assertNull(factory.create(3, new ArrayList()));
		// no list: empty, not null
		assertEquals(0, factory.create(SelectorFactory.TYPE_DLNA, null).getCount());
	}

	@Test
	public void dtcpAvcTakesMarkedRankableResourcesByRank() {
		List list = Arrays.asList(
				dtcp("DLNA.ORG_CI=0" + MARK, "no-profile"),
				dtcp("DLPA.JP_PN=DTCP_AVC_TS_MP_HD_AAC_T" + MARK, "hd-50"),
				dtcp("DLNA.ORG_PN=DTCP_AVC_TS_JP_AAC_T;DLNA.ORG_CI=1" + MARK, "converted-70"),
				dtcp("DLNA.ORG_PN=DTCP_AVC_TS_JP_AAC_T" + MARK, "plain-100"),
				dtcp("DLPA.JP_PN=DTCP_AVC_TS_MP_SD_AAC_T" + MARK, "sd-5"),
				dtcp("DLPA.JP_PN=DTCP_AVC_TS_MP_SD_AAC_T", "unmarked"),
				dtcp("TOSHIBA.CO.JP_PN=DTCP_AVC_TS_DC_AAC_T" + MARK, "toshiba-dc-10"),
				dtcp("DIXIM.NET_PN=DTCP_AVC_TS_RA_AAC_T" + MARK, "ra-5"));
		// Two of the eight are dropped: "no-profile" has the mark but no profile, and "unmarked"
		// has a profile but no mark. The number in each URI is the rank the test expects, and the
		// six kept come out lowest first: 5, 5, 10, 50, 70, 100.
		ResSelectorBase selector = new SelectorFactory().create(SelectorFactory.TYPE_DTCP_AVC, list);
		// equal ranks keep the server's order
		assertEquals(Arrays.asList("sd-5", "ra-5", "toshiba-dc-10", "hd-50", "converted-70", "plain-100"), uris(selector));
		// True as soon as one resource qualifies; false for the two dropped ones alone, and for
		// null.
		assertTrue(DtcpAvcSelector.containsPlayable(list));
		assertFalse(DtcpAvcSelector.containsPlayable(Arrays.asList(list.get(0), list.get(5))));
		assertFalse(DtcpAvcSelector.containsPlayable(null));
	}

	@Test
	public void dlnaTakesUnprotectedHttpResourcesOnly() {
		ResInfo mp4 = res("http-get", "video/mp4", "DLNA.ORG_PN=AVC_MP4_MP_SD_AAC_MULT5;DLNA.ORG_CI=0", "mp4", "object.item.videoItem");
		// Differs from mp4 only in DLNA.ORG_CI=1, which is enough to make it unplayable here.
		ResInfo transcoded = res("http-get", "video/mp4", "DLNA.ORG_PN=AVC_MP4_MP_SD_AAC_MULT5;DLNA.ORG_CI=1", "ci1", "object.item.videoItem");
		ResInfo rtsp = res("rtsp-rtp-udp", "video/mp4", "*", "rtsp", "object.item.videoItem");
		ResInfo protectedRes = dtcp("DLNA.ORG_PN=DTCP_MPEG_TS_JP_T", "dtcp");
		ResInfo dtcpAvc = dtcp("DLNA.ORG_PN=DTCP_AVC_TS_JP_AAC_T" + MARK, "dtcp-avc");
		// With no content type, a profile alone makes a resource playable; with "*" and no type,
		// it is not.
		ResInfo noTypeWithProfile = res("http-get", null, "DLNA.ORG_PN=MP3", "no-type-pn", "object.item.audioItem");
		ResInfo noTypeNoProfile = res("http-get", null, "*", "no-type", "object.item.audioItem");
		assertTrue(DlnaSelector.isPlayable(mp4) && DlnaSelector.isPlayable(noTypeWithProfile));
		// The null entry shows that isPlayable rejects null instead of failing.
		for (ResInfo no : new ResInfo[] { transcoded, rtsp, protectedRes, dtcpAvc, noTypeNoProfile, null }) {
			assertFalse(DlnaSelector.isPlayable(no));
		}
		// An RTSP resource next to a playable HTTP one does not spoil the item.
		assertTrue(DlnaSelector.hasPlayableUnprotected(Arrays.asList(mp4, rtsp)));
		// one protected resource makes the whole item protected
		assertFalse(DlnaSelector.hasPlayableUnprotected(Arrays.asList(mp4, protectedRes)));
		// An item whose only resource is unplayable has nothing unprotected to offer.
		assertFalse(DlnaSelector.hasPlayableUnprotected(Arrays.asList(rtsp)));
	}

	@Test
	public void dlnaPutsResourcesNotFittingTheClassLast() {
		// Three mismatches: audio in a video item, no class at all, and video in an image item.
		ResInfo audioInVideo = res("http-get", "audio/mpeg", "DLNA.ORG_PN=MP3", "audio-in-video", "object.item.videoItem");
		ResInfo noClass = res("http-get", "video/mp4", "DLNA.ORG_PN=AVC", "no-class", null);
		ResInfo video = res("http-get", "video/mp4", "DLNA.ORG_PN=AVC", "video", "object.item.videoItem");
		ResInfo image = res("http-get", "image/jpeg", "DLNA.ORG_PN=JPEG_LRG", "image", "object.item.imageItem");
		ResInfo videoInImage = res("http-get", "video/mp4", "DLNA.ORG_PN=AVC", "video-in-image", "object.item.imageItem");
		// The mismatches are placed first so that the result shows them moved behind the fitting
		// resources.
		ResSelectorBase selector = new DlnaSelector(Arrays.asList(audioInVideo, noClass, video, videoInImage, image));
		List uris = uris(selector);
		// Fitting resources keep their input order at the front; the order of the mismatched ones
		// is not checked.
		assertEquals(Arrays.asList("video", "image"), uris.subList(0, 2));
		assertTrue(uris.containsAll(Arrays.asList("audio-in-video", "no-class", "video-in-image")));
	}

	@Test
	public void fileTakesExistingLocalFilesOnly() throws Exception {
		File file = File.createTempFile("selector", ".mp4");
		file.deleteOnExit();
		ResInfo local = res("http-get", "video/mp4", "*", "file://" + file.getAbsolutePath(), "object.item.videoItem");
		ResInfo gone = res("http-get", "video/mp4", "*", "file:///no/such/file.mp4", "object.item.videoItem");
		ResInfo http = res("http-get", "video/mp4", "*", "http://h/a.mp4", "object.item.videoItem");
		// Of an http URI, a file URI with no file, and a file URI with a file, only the last is
		// kept.
		ResSelectorBase selector = new SelectorFactory().create(SelectorFactory.TYPE_FILE, Arrays.asList(http, gone, local));
		assertEquals(1, selector.getCount());
		assertSame(local, selector.getItem(0));
		assertTrue(FileSelector.containsPlayable(Arrays.asList(http, local)));
		assertFalse(FileSelector.containsPlayable(Arrays.asList(http, gone)));
		// A resource with a null URI is not a file resource, and checking it does not throw.
		assertFalse(FileSelector.isFileResource(res("http-get", "video/mp4", "*", null, null)));
	}
}

/*
 * Tests of ResInfo: DIDL-Lite documents are built from the didl, item and res helpers and given to
 * ResInfo.parseResources with an item index, an upnp class and a remote-access switch, and the
 * returned list is checked field by field. Other tests cover the Panasonic VGA and HD alternates
 * added after a main res, the remote-access and thumbnail drops, the stop at an empty res, and the
 * bitrate and size figures the chooser derives. ResInfo objects built directly through info skip
 * the parse to test those figures. The last test checks how decryptIfEncrypted rewrites an
 * encrypted-data res and leaves a DTCP one alone.
 */
package com.belrobex.dixim.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The res elements of an item as the players, the resource chooser and the downloads get them. */
@RunWith(RobolectricTestRunner.class)
public class ResInfoTest {
	/**
	 * The fourth protocolInfo field that the first test appends; the streaming and seek flags
	 * asserted below are read from it.
	 */
	static final String FLAGS = "DLNA.ORG_FLAGS=01700000000000000000000000000000";
	/**
	 * The first three protocolInfo fields, ending in a colon so a caller appends the fourth; the
	 * content format carries DTCP1HOST and DTCP1PORT parameters.
	 */
	static final String DTCP = "http-get:*:application/x-dtcp1;DTCP1HOST=192.168.0.5;DTCP1PORT=5000;CONTENTFORMAT=video/mpeg:";

	/**
	 * Declares every namespace the res attributes use (dc, upnp, dlna, pxn), so the prefixed
	 * attributes parse; each item goes on its own line, leaving text nodes between the items.
	 */
	static String didl(String... items) {
		StringBuilder sb = new StringBuilder("<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
				+ " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\""
				+ " xmlns:dlna=\"urn:schemas-dlna-org:metadata-1-0/\" xmlns:arib=\"urn:schemas-arib-or-jp:elements-1-0/\""
				+ " xmlns:pxn=\"urn:schemas-panasonic-com:pxn\">\n");
		for (String item : items) {
			sb.append(item).append('\n');
		}
		return sb.append("</DIDL-Lite>").toString();
	}

	/**
	 * The res strings are appended in argument order, and the parsed list keeps that order, which
	 * the tests' list indexes rely on.
	 */
	static String item(String id, String upnpClass, String... res) {
		StringBuilder sb = new StringBuilder("<item id=\"" + id + "\" parentID=\"10\" restricted=\"1\"><dc:title>Title " + id
				+ "</dc:title><upnp:class>" + upnpClass + "</upnp:class>");
		for (String r : res) {
			sb.append(r);
		}
		return sb.append("</item>").toString();
	}

	/**
	 * The uri goes in as element text without escaping, so a query's ampersand must be passed as
	 * &amp;, as the HD alternate is.
	 */
	static String res(String protocolInfo, String attributes, String uri) {
		return "<res protocolInfo=\"" + protocolInfo + "\" " + attributes + ">" + uri + "</res>";
	}

	@Test
	public void resAttributesAndProtocolInfoFieldsAreParsed() {
		String doc = didl(item("1", "object.container"), item("2", "object.item.videoItem",
				res(DTCP + "DLNA.ORG_PN=DTCP_MPEG_TS_JP_T;DLNA.ORG_OP=01;" + FLAGS,
						"size=\"1000\" dlna:cleartextSize=\"900\" duration=\"0:10:00\" bitrate=\"250000\" resolution=\"1440x1080\""
						+ " nrAudioChannels=\"2\" pxn:ChapterList=\"http://h/ch\"", "http://h/main")));
		// the index counts element children only: the item is the second
		List list = ResInfo.parseResources(doc, 1, "object.item.videoItem", false);
		assertEquals(1, list.size());
		ResInfo r = (ResInfo) list.get(0);
		assertEquals("http://h/main", r.getUri());
		assertEquals("http-get", r.getProtocol());
		assertEquals("*", r.getNetwork());
		// The whole third protocolInfo field, parameters included, while the media type is only
		// its part before the first semicolon.
		assertEquals("application/x-dtcp1;DTCP1HOST=192.168.0.5;DTCP1PORT=5000;CONTENTFORMAT=video/mpeg", r.getContentFormat());
		assertEquals("application/x-dtcp1", r.getMediaType());
		assertTrue(r.isDtcpMimeType() && r.isMpegTsJp());
		assertEquals(Long.valueOf(1000), r.getSize());
		assertEquals(Long.valueOf(900), r.getCleartextSize());
		assertEquals(Integer.valueOf(250000), r.getBitrate());
		assertEquals(Integer.valueOf(2), r.getAudioChannels());
		assertEquals("1440x1080", r.getResolution());
		assertEquals("http://h/ch", r.getChapterList());
		assertEquals("object.item.videoItem", r.getDlnaFlags());
		assertTrue(r.getTimeSeekable() && !r.getLimitedDuration());
		assertTrue(r.getStreamingMode() && r.getMultiplexed() && r.getRandomSeekable() && !r.getInterleaved());

		// no such item, no document: nothing
		assertEquals(0, ResInfo.parseResources(doc, 2, "object.item.videoItem", false).size());
		assertEquals(0, ResInfo.parseResources(null, 0, "object.item.videoItem", false).size());
		// Index 0 is the container, which has no res, so even its own class gives an empty list.
		assertEquals(0, ResInfo.parseResources(doc, 0, "object.container", false).size());
	}

	@Test
	public void vgaAndHdAlternatesAreAddedOnce() {
		// Has no CONTENTFORMAT and an AVC profile, so the alternates built from it report the AVC
		// profile and the bare DTCP media type.
		String alt = "http-get:*:application/x-dtcp1;DTCP1HOST=192.168.0.5;DTCP1PORT=5000:DLNA.ORG_PN=DTCP_AVC_TS_JP_AAC_T";
		String main = res(DTCP + "DLNA.ORG_PN=DTCP_MPEG_TS_JP_T", "size=\"1000\" duration=\"0:10:00\""
				+ " pxn:VgaContentUri=\"http://h/vga\" pxn:VgaContentProtocolInfo=\"" + alt + "\" pxn:VgaContentVideoBitrate=\"4000\""
				+ " pxn:VgaContentCleartextSize=\"300\" pxn:HDContentUri=\"http://h/hd?a=1&amp;resolution=360\""
				+ " pxn:HDContentProtocolInfo=\"" + alt + "\" pxn:HDContentVideoBitrate=\"8000\"", "http://h/main");
		List list = ResInfo.parseResources(didl(item("1", "object.item.videoItem", main)), 0, "object.item.videoItem", false);
		// The main res, then the VGA and HD alternates in that order.
		assertEquals(3, list.size());
		ResInfo vga = (ResInfo) list.get(1);
		assertEquals("http://h/vga", vga.getUri());
		assertEquals("640x360", vga.getResolution());
		// VgaContentVideoBitrate 4000 becomes bytes per second: 4000 * 1000 / 8 = 500000; the HD
		// value 8000 gives 1000000 the same way.
		assertEquals(Integer.valueOf(500000), vga.getBitrate());
		assertEquals("0:10:00", vga.getDuration());
		// No size is carried over to the alternate, but its own cleartext size is, and the
		// duration comes from the main res.
		assertNull(vga.getSize());
		assertEquals(Long.valueOf(300), vga.getCleartextSize());
		assertTrue(vga.isAvcTsJpAac() && "application/x-dtcp1".equals(vga.getMediaType()));
		ResInfo hd = (ResInfo) list.get(2);
		// The XML parser turns &amp; back into a plain ampersand.
		assertEquals("http://h/hd?a=1&resolution=360", hd.getUri());
		assertEquals("640x360", hd.getResolution());
		assertEquals(Integer.valueOf(1000000), hd.getBitrate());

		// an alternate the server also lists as its own res is not added again
		String again = res(alt, "", "http://h/vga");
		list = ResInfo.parseResources(didl(item("1", "object.item.videoItem", main, again)), 0, "object.item.videoItem", false);
		// Still three: the res whose uri matches the VGA alternate is not added again.
		assertEquals(3, list.size());
		assertEquals("http://h/vga", ((ResInfo) list.get(1)).getUri());
		assertEquals("http://h/hd?a=1&resolution=360", ((ResInfo) list.get(2)).getUri());
	}

	@Test
	public void remoteAccessDropsDtcpWithoutRaPortAndThumbnailsAreDropped() {
		String withRa = res("http-get:*:application/x-dtcp1;DTCP1HOST=h;DTCP1PORT=5000;DTCP1RAPORT=5001:DLNA.ORG_PN=DTCP_MPEG_TS_JP_T",
				"", "http://h/ra");
		String noRa = res(DTCP + "DLNA.ORG_PN=DTCP_MPEG_TS_JP_T", "", "http://h/local");
		String thumb = res("http-get:*:image/jpeg:DLNA.ORG_PN=JPEG_TN", "", "http://h/tn.jpg");
		String doc = didl(item("1", "object.item.videoItem", withRa, noRa, thumb));
		List local = ResInfo.parseResources(doc, 0, "object.item.videoItem", false);
		// The JPEG_TN thumbnail is dropped for a video class, leaving the res with the RA port and
		// the one without it.
		assertEquals(2, local.size());
		assertEquals("http://h/local", ((ResInfo) local.get(1)).getUri());
		List remote = ResInfo.parseResources(doc, 0, "object.item.videoItem", true);
		// With remote access on, a DTCP res without DTCP1RAPORT is dropped as well.
		assertEquals(1, remote.size());
		assertEquals("http://h/ra", ((ResInfo) remote.get(0)).getUri());
		// an image class keeps its JPEG_TN res
		assertEquals(1, ResInfo.parseResources(didl(item("2", "object.item.imageItem", thumb)), 0, "object.item.imageItem", false).size());
	}

	@Test
	public void emptyResEndsTheParseWithWhatCameBefore() {
		// The middle res closes itself with no uri; parsing stops there, so the third res is never
		// read.
		String doc = didl(item("1", "object.item.videoItem", res("http-get:*:video/mp4:*", "", "http://h/1"),
				"<res protocolInfo=\"http-get:*:video/mp4:*\"/>", res("http-get:*:video/mp4:*", "", "http://h/3")));
		List list = ResInfo.parseResources(doc, 0, "object.item.videoItem", false);
		assertEquals(1, list.size());
		assertEquals("http://h/1", ((ResInfo) list.get(0)).getUri());
	}

	/**
	 * Only additional info, bitrate, duration, resolution and size vary; uri, protocol, network
	 * and class are fixed.
	 */
	static ResInfo info(Integer bitrate, Long size, String duration, String additionalInfo, String resolution) {
		return new ResInfo(additionalInfo, bitrate, null, null, null, "video/mp4", null, duration, "*", null, "http-get",
				resolution, "http://h/x", "video/mp4", null, size, false, false, false, false, false, false,
				"object.item.videoItem");
	}

	@Test
	public void bitrateLevelsAndSizesForTheChooser() {
		// bytes per second; 196608 B/s is 1.5 Mbps
		ResInfo low = info(196608, null, "0:01:04", null, null);
		// 196608 * 8 / 1048576 = 1.5.
		assertEquals(1.5f, low.getBitrateMbps(), 0.001f);
		assertEquals("1.5Mbps", low.formatBitrate());
		assertEquals(2, low.getBitrateLevel());
		assertTrue(low.isLowBitrate() && !low.isHighBitrate() && low.hasBitrateLevel());
		// no size: duration times bitrate
		assertEquals(Long.valueOf(64 * 196608L), low.getSizeBytes());
		// 64 seconds * 196608 B/s = 12582912 bytes, and 12582912 / 1048576 = 12.0.
		assertEquals("12.0MB", low.formatSize());

		// no bitrate: size over duration
		ResInfo bySize = info(null, 78643200L, "0:01:00", null, null);
		// 78643200 bytes over 60 s is 1310720 B/s, and 1310720 * 8 / 1048576 = 10.
		assertEquals(10f, bySize.getBitrateMbps(), 0.001f);
		assertEquals(5, bySize.getBitrateLevel());
		assertTrue(bySize.isHighBitrate());
		// 1703936 * 8 / 1048576 = 13 Mbps, which is level 6.
		assertEquals(6, info(1703936, null, null, null, null).getBitrateLevel());
		// 1536 / 1024 = 1.5.
		assertEquals("1.5KB", info(null, 1536L, null, null, null).formatSize());

		// nothing to go by
		ResInfo unknown = info(null, null, "0:00:00.5", null, null);
		// Half a second with neither size nor bitrate leaves nothing to derive, so the rate is -1
		// and the level is 0.
		assertEquals(-1f, unknown.getBitrateMbps(), 0f);
		assertEquals(0, unknown.getBitrateLevel());
		assertFalse(unknown.hasBitrateLevel() || unknown.isLowBitrate());
		assertNull(unknown.formatBitrate());
		assertNull(unknown.formatSize());

		// a Sony profile without resolution or bitrate gets the profile's own
		ResInfo sony = info(null, null, null, "SONY.COM_PN=DTCP_AVC_TS_SD_30_JP_AAC_T", null);
		assertEquals("720x480", sony.getResolution());
		// 6144 * 64 = 393216 B/s, which is 393216 * 8 / 1048576 = 3 Mbps.
		assertEquals(Integer.valueOf(6144 * 64), sony.getBitrate());
		assertEquals("1280x720", info(null, null, null, "SONY.COM_PN=DTCP_AVC_TS_BP_720p_30_AAC_T", null).getResolution());
		// A resolution the res gives itself is kept over the profile's.
		assertEquals("1920x1080", info(5, null, null, "SONY.COM_PN=DTCP_AVC_TS_SD_30_JP_AAC_T", "1920x1080").getResolution());
	}

	@Test
	public void encryptedDataIsFetchedThroughThisMachine() {
		String doc = didl(item("1", "object.item.videoItem",
				res("http-get:*:application/x-dixim-encrypted-data;DTCP1HOST=192.168.0.5;DTCP1PORT=5000:DLNA.ORG_PN=X", "",
						"http://192.168.0.5:8080/enc.ts"),
				res(DTCP + "DLNA.ORG_PN=DTCP_MPEG_TS_JP_T", "", "http://192.168.0.5:8080/dtcp.ts")));
		List list = ResInfo.parseResources(doc, 0, "object.item.videoItem", false);
		ResInfo enc = (ResInfo) list.get(0);
		ResInfo dtcp = (ResInfo) list.get(1);
		// Called on both resources: only the encrypted-data type is rewritten.
		enc.decryptIfEncrypted();
		dtcp.decryptIfEncrypted();
		// The host in the uri and in DTCP1HOST becomes the loopback address, and the ports stay as
		// they were.
		assertEquals("http://127.0.0.1:8080/enc.ts", enc.getUri());
		assertEquals("application/x-dixim-encrypted-data;DTCP1HOST=127.0.0.1;DTCP1PORT=5000", enc.getContentFormat());
		assertEquals("http://192.168.0.5:8080/dtcp.ts", dtcp.getUri());
		assertTrue(dtcp.getContentFormat().contains("DTCP1HOST=192.168.0.5"));
	}
}

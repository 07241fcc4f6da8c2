/*
 * Tests how DmpHelper.parseDidl picks one object out of a DIDL-Lite document by index and how
 * DidlObjectInfo reads the resulting map. The cases cover item and container properties, thumbnail
 * choice, ARIB ratings, seek flags, resource ordering and host rewriting, and the copy count.
 * Documents are put together with helpers from ResInfoTest, and info() parses one index and builds
 * the object from the map. The chosen resource is the first in the list, and getters such as
 * getResourceUrl and getResolution report that first resource.
 */
package com.belrobex.dixim.android.util;

import static com.belrobex.dixim.android.util.ResInfoTest.DTCP;
import static com.belrobex.dixim.android.util.ResInfoTest.didl;
import static com.belrobex.dixim.android.util.ResInfoTest.item;
import static com.belrobex.dixim.android.util.ResInfoTest.res;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.customize.PreferredValueComparator;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A browse result's object as the lists and players see it: DmpHelper.parseDidl's map read by DidlObjectInfo. */
@RunWith(RobolectricTestRunner.class)
public class DidlObjectInfoTest {

	/**
	 * Passes the index twice, once for parsing and once to DidlObjectInfo; fetchRating asks for
	 * the rating to be read.
	 */
	static DidlObjectInfo info(String didl, int index, boolean fetchRating) {
		Map map = DmpHelper.parseDidl(didl, index);
		return new DidlObjectInfo("uuid:server", didl, index, index, map, fetchRating, false, false);
	}

	@Test
	public void browsedItemCarriesItsPropertiesResourceAndThumbnail() {
		String video = item("v1", "object.item.videoItem",
				"<upnp:albumArtURI>http://h/art.jpg</upnp:albumArtURI>",
				res("http-get:*:image/jpeg:DLNA.ORG_PN=JPEG_TN", "", "http://h/tn.jpg"),
				"<dc:date>2013-05-06</dc:date><upnp:genre>News</upnp:genre><upnp:channelName>NHK</upnp:channelName>",
				res("http-get:*:video/mp4:DLNA.ORG_PN=AVC_MP4_MP_SD;DLNA.ORG_OP=01", "size=\"2048\" duration=\"0:01:00\" resolution=\"720x480\"",
						"http://h/v1.mp4"));
		String doc = didl("<container id=\"c1\" parentID=\"10\" childCount=\"3\"><dc:title>Folder</dc:title>"
				+ "<upnp:class>object.container.storageFolder</upnp:class></container>", video);

		// Index 1 is the second object counting containers and items together, so it is the item
		// v1, and the index is kept in the map as the string "1".
		Map map = DmpHelper.parseDidl(doc, 1);
		assertEquals("1", map.get("index"));
		assertEquals("v1", map.get(DidlObjectInfo.ID));
		assertNull(DmpHelper.parseDidl(doc, 2));
		assertNull(DmpHelper.parseDidl(doc, -1));
		assertNull(DmpHelper.parseDidl("<DIDL-Lite><item>", 0));
		// An index past the last object, a negative index, broken XML and null input all give null
		// rather than throwing.
		assertNull(DmpHelper.parseDidl(null, 0));

		DidlObjectInfo folder = info(doc, 0, false);
		assertTrue(folder.isContainer() && !folder.isVideoItem());
		assertEquals("Folder", folder.getTitle());
		assertEquals("c1", folder.getObjectId());
		assertNull(folder.getResourceUrl());
		// A container has no resource, so its URL is null and its list of resources is empty.
		assertEquals(0, folder.getResInfos().size());

		DidlObjectInfo item = info(doc, 1, false);
		assertTrue(item.isVideoItem() && !item.isContainer() && !item.isVideoBroadcast());
		assertEquals("Title v1", item.getTitle());
		assertEquals("10", item.getParentId());
		assertEquals("2013-05-06", item.getDate());
		assertEquals("News", item.getGenre());
		assertEquals("NHK", item.getChannelName());
		assertEquals("http://h/v1.mp4", item.getResourceUrl());
		assertEquals("video/mp4", item.getResourceMimetype());
		assertEquals("http-get", item.getProtocol());
		assertEquals(Long.valueOf(2048), item.getSize());
		assertEquals("0:01:00", item.getDuration());
		assertEquals("720x480", item.getResolution());
		// the JPEG_TN res is the thumbnail, not a resource of the video
		assertEquals("http://h/tn.jpg", item.getThumbnailUrl());
		assertEquals("image/jpeg", item.getThumbnailMimetype());
		// Only the video res counts, so the item's size, duration and resolution come from it:
		// 2048 bytes, "0:01:00" and "720x480".
		assertEquals(1, item.getResInfos().size());

		// without a thumbnail res the album art is the thumbnail
		DidlObjectInfo song = info(didl(item("a1", "object.item.audioItem.musicTrack",
				"<upnp:albumArtURI>http://h/art.jpg</upnp:albumArtURI><upnp:artist>Band</upnp:artist><upnp:album>LP</upnp:album>",
				res("http-get:*:audio/mpeg:DLNA.ORG_PN=MP3", "", "http://h/a1.mp3"))), 0, false);
		// The album art becomes the thumbnail here only because the track has no thumbnail res.
		assertTrue(song.isAudioItem() && !song.isImageItem());
		assertEquals("http://h/art.jpg", song.getThumbnailUrl());
		assertEquals("Band", song.getArtist());
		assertEquals("LP", song.getAlbum());
		assertTrue(info(didl(item("p1", "object.item.imageItem.photo", res("http-get:*:image/jpeg:*", "", "http://h/p.jpg"))), 0, false)
				.isImageItem());
		// An item whose class is videoBroadcast reports isVideoBroadcast even though it has no
		// resource.
		assertTrue(info(didl(item("b1", "object.item.videoItem.videoBroadcast")), 0, false).isVideoBroadcast());
	}

	@Test
	public void ratingIsReadForBroadcastObjectsOrWhenAsked() {
		String sptv = didl(item("r1", "object.item.videoItem", "<arib:objectType>SPTV_CS</arib:objectType><upnp:rating>10</upnp:rating>"),
				item("r2", "object.item.videoItem", "<arib:objectType>CATV_JA</arib:objectType><upnp:rating>0x0C</upnp:rating>"),
				item("r3", "object.item.videoItem", "<upnp:rating>10</upnp:rating>"),
				item("r4", "object.item.videoItem", "<arib:objectType>SPTV_CS</arib:objectType><upnp:rating>PG</upnp:rating>"));
		// hexadecimal, or a 0x literal
		assertEquals(Integer.valueOf(16), info(sptv, 0, false).getRating());
		// "0x0C" is read as the hexadecimal literal 12, while the bare "10" above is read as 16.
		assertEquals(Integer.valueOf(12), info(sptv, 1, false).getRating());
		// only ARIB broadcast objects have a rating, asked for or not
		assertNull(info(sptv, 2, true).getRating());
		// A value that is not a number, such as "PG", gives no rating either.
		assertNull(info(sptv, 3, true).getRating());
	}

	@Test
	public void seekFlagsAreTheSameWhateverTheNumberOfResources() {
		String time = "http-get:*:video/mpeg:DLNA.ORG_PN=MPEG_TS_SD_JP_ISO;DLNA.ORG_OP=10";
		String range = "http-get:*:video/mpeg:DLNA.ORG_PN=MPEG_TS_SD_JP_ISO;DLNA.ORG_OP=01";
		String doc = didl(item("1", "object.item.videoItem", res(time, "", "http://h/1")),
				item("2", "object.item.videoItem", res(time, "", "http://h/2a"), res(time, "", "http://h/2b")),
				item("3", "object.item.videoItem", res(range, "", "http://h/3")),
				item("4", "object.item.videoItem", res(range, "", "http://h/4a"), res(range, "", "http://h/4b")));
		for (int i = 0; i < 4; i++) {
			DidlObjectInfo info = info(doc, i, false);
			// DLNA.ORG_OP "10" is time seek, "01" byte (range) seek
			boolean timeSeek = i < 2;
			assertEquals("item " + (i + 1), timeSeek, info.getSupportedTimeSeek());
			assertEquals("item " + (i + 1), !timeSeek, info.getSupportedByteSeek());
		}
	}

	@Test
	public void resourceOrderDecidesWhatIsPlayed() throws Exception {
		String encrypted = "http-get:*:application/x-dixim-encrypted-data;DTCP1HOST=192.168.0.5;DTCP1PORT=5000:DLNA.ORG_PN=X";
		String doc = didl(item("1", "object.item.videoItem",
				res(DTCP + "DLNA.ORG_PN=A", "resolution=\"1920x1080\"", "http://192.168.0.5:80/a"),
				res(DTCP + "DLNA.ORG_PN=B", "resolution=\"720x480\"", "http://192.168.0.5:80/b")),
				item("2", "object.item.videoItem",
				res(DTCP + "DLNA.ORG_PN=A", "", "http://192.168.0.5:80/a"),
				res(encrypted, "", "http://192.168.0.5:80/e")));
		// the chosen resource first, and its fields become the object's
		DidlObjectInfo info = info(doc, 0, false);
		// Before any sorting the first res, /a, is the chosen resource.
		assertEquals("http://192.168.0.5:80/a", info.getResourceUrl());
		info.sortResInfos(new PreferredValueComparator("http://192.168.0.5:80/b"));
		// The comparator prefers the given URL, so /b moves first and its resolution of 720x480
		// replaces the 1920x1080 of /a.
		assertEquals("http://192.168.0.5:80/b", info.getResourceUrl());
		assertEquals("720x480", info.getResolution());
		// After sorting, the resource now second is still found in the list.
		assertTrue(info.containsResInfo((ResInfo) info.getResInfos().get(1)));

		// encrypted data goes first whatever was chosen, and is fetched through this machine
		DidlObjectInfo enc = info(doc, 1, false);
		enc.sortResInfos(new PreferredValueComparator("http://192.168.0.5:80/a"));
		// Although /a is preferred, the encrypted resource stays first.
		assertEquals("http://192.168.0.5:80/e", enc.getResourceUrl());
		enc.normalizeResInfos();
		assertEquals("http://127.0.0.1:80/e", enc.getResourceUrl());
		assertEquals("application/x-dixim-encrypted-data;DTCP1HOST=127.0.0.1;DTCP1PORT=5000", enc.getContentFormat());

		// a local copy is played before the server's
		File file = File.createTempFile("didl", ".mp4");
		file.deleteOnExit();
		DidlObjectInfo local = info(didl(item("3", "object.item.videoItem", res("http-get:*:video/mp4:*", "", "http://h/3"),
				res("http-get:*:video/mp4:*", "", "file://" + file.getAbsolutePath()))), 0, false);
		// The local file res comes second in the document but is chosen over the server's http
		// resource.
		assertEquals("file://" + file.getAbsolutePath(), local.getResourceUrl());
	}

	@Test
	public void copyCountComesFromTheFirstSourceThatHasOne() {
		// The two flag strings differ only in one hex digit, 1 against 2, which sets bit index 19
		// in the first and index 18 in the second.
		String once = "http-get:*:application/x-dtcp1;DTCP1HOST=h:DLNA.ORG_PN=X;DLNA.ORG_FLAGS=00001000000000000000000000000000";
		String never = "http-get:*:application/x-dtcp1;DTCP1HOST=h:DLNA.ORG_PN=X;DLNA.ORG_FLAGS=00002000000000000000000000000000";
		String doc = didl(item("1", "object.item.videoItem", "<av:COGCount>3</av:COGCount><pxn:CopyCount>9</pxn:CopyCount>", res(once, "", "u1")),
				item("2", "object.item.videoItem", "<pxn:CopyCount>CF</pxn:CopyCount>", res(once, "", "u2")),
				item("3", "object.item.videoItem", "<shp:ccnum>0A</shp:ccnum>", res(once, "", "u3")),
				item("4", "object.item.videoItem", res(once, "allowedUse=\"MOVE:1,COPY:5\"", "u4")),
				item("5", "object.item.videoItem", res(never, "", "u5")),
				item("6", "object.item.videoItem", "<av:COGCount>3</av:COGCount>", res("http-get:*:video/mp4:*", "", "u6")));
		// COGCount 3 is used even though CopyCount 9 is also present.
		assertEquals(3, info(doc, 0, false).getCopyCount("u1"));
		// The CopyCount text "CF" gives -1.
		assertEquals(-1, info(doc, 1, false).getCopyCount("u2"));
		// ccnum "0A" is read as hexadecimal, giving 10.
		assertEquals(10, info(doc, 2, false).getCopyCount("u3"));
		assertEquals(5, info(doc, 3, false).getCopyCount("u4"));
		// allowedUse gives COPY:5 only for the URL of its own res; any other URL gives -2.
		assertEquals(-2, info(doc, 3, false).getCopyCount("other"));
		// The bit-18 flags give -1 when no count element is present.
		assertEquals(-1, info(doc, 4, false).getCopyCount("u5"));
		// A plain mp4 resource gives -2 even when a COGCount is present.
		assertEquals(-2, info(doc, 5, false).getCopyCount("u6"));
		assertFalse(info(doc, 5, false).isSmartTvBox());
	}
}

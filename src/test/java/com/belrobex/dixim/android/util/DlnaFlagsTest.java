package com.belrobex.dixim.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The protocolInfo fourth-field rules that resource parsing, the selectors and the players read. */
public class DlnaFlagsTest {
	/**
	 * FLAGS starts with 0x01700000, which in binary is 0000 0001 0111 0000 followed by zeros, so
	 * bit indexes 7, 9, 10 and 11 are set and index 8 is clear.
	 */
	private static final String INFO = "DLNA.ORG_PN=AVC_TS_HD_24_AC3_ISO;DLNA.ORG_OP=10;DLNA.ORG_CI=1;"
			+ "DLNA.ORG_FLAGS=01700000000000000000000000000000";

	@Test
	public void paramValuesMatchWholeNamesOnly() {
		assertEquals("AVC_TS_HD_24_AC3_ISO", DlnaFlags.getParamValue(INFO, "DLNA.ORG_PN"));
		assertEquals("1", DlnaFlags.getParamValue(INFO, "DLNA.ORG_CI"));
		// The name must match up to "=", so the prefix "DLNA.ORG", a lower-case name and a null
		// info all give null.
		assertNull(DlnaFlags.getParamValue(INFO, "DLNA.ORG"));
		assertNull(DlnaFlags.getParamValue(INFO, "dlna.org_pn"));
		assertNull(DlnaFlags.getParamValue(null, "DLNA.ORG_PN"));
		// DLNA.ORG_CI=1 indicates conversion, while "0" or a missing CI does not.
		assertTrue(DlnaFlags.isConversionIndicated(INFO));
		assertFalse(DlnaFlags.isConversionIndicated("DLNA.ORG_CI=0"));
		assertFalse(DlnaFlags.isConversionIndicated("DLNA.ORG_PN=MP3"));
	}

	@Test
	public void operationBitsAreReadInBaseTwo() {
		// "10" is the high bit, "01" the low one; each method reads its own bit, "11" sets both.
		assertFalse(DlnaFlags.supportsTimeSeek("DLNA.ORG_OP=10"));
		// By these assertions, "10" sets byte seek only and "01" sets time seek only.
		assertTrue(DlnaFlags.supportsByteSeek("DLNA.ORG_OP=10"));
		assertTrue(DlnaFlags.supportsTimeSeek("DLNA.ORG_OP=01"));
		assertFalse(DlnaFlags.supportsByteSeek("DLNA.ORG_OP=01"));
		assertTrue(DlnaFlags.supportsTimeSeek("DLNA.ORG_OP=11") && DlnaFlags.supportsByteSeek("DLNA.ORG_OP=11"));
		// missing or not binary: unsupported, no exception
		assertFalse(DlnaFlags.supportsTimeSeek("DLNA.ORG_PN=MP3") || DlnaFlags.supportsByteSeek("DLNA.ORG_OP=zz"));
	}

	@Test
	public void flagBitsCountFromTheLeftOfTheFirstEightHexDigits() {
		// Each of the first eight hex digits becomes four binary digits, 8 × 4 = 32, and the
		// digits after them are not used.
		assertEquals("00000001011100000000000000000000", DlnaFlags.getFlagsBinary(INFO));
		// A value shorter than eight hex digits, or no FLAGS at all, gives null.
		assertNull(DlnaFlags.getFlagsBinary("DLNA.ORG_FLAGS=0170"));
		assertNull(DlnaFlags.getFlagsBinary("DLNA.ORG_PN=MP3"));
		assertTrue(DlnaFlags.isFlagBit9Set(INFO) && DlnaFlags.isFlagBit10Set(INFO) && DlnaFlags.isFlagBit11Set(INFO));
		// index 18 is 0x00002000, index 19 is 0x00001000: the DTCP copy-control marks
		String bit18 = "DLNA.ORG_FLAGS=00002000000000000000000000000000";
		String bit19 = "DLNA.ORG_FLAGS=00001000000000000000000000000000";
		// 0x00002000 sets the fifth digit to binary 0010, so index 18 is set; 0x00001000 gives
		// 0001, so index 19 is set.
		assertTrue(DlnaFlags.isFlagBit18Set(bit18) && !DlnaFlags.isFlagBit19Set(bit18));
		assertTrue(DlnaFlags.isFlagBit19Set(bit19) && !DlnaFlags.isFlagBit18Set(bit19));
		assertTrue(DlnaFlags.isFlagBit18Or19Set(bit18) && DlnaFlags.isFlagBit18Or19Set(bit19));
		// INFO sets neither bit, and a null info sets neither.
		assertFalse(DlnaFlags.isFlagBit18Or19Set(INFO) || DlnaFlags.isFlagBit18Or19Set(null));
	}

	@Test
	public void streamingAndInteractiveFollowTheClassUnlessFlagged() {
		// index 11 (DLNA 1.5 flags present) clear: audio/image classes count on their own
		String noFlags = "DLNA.ORG_FLAGS=00000000000000000000000000000000";
		// With index 11 clear the class alone decides, so a videoItem is not audio.
		assertTrue(DlnaFlags.isAudioItem("object.item.audioItem.musicTrack", noFlags));
		assertTrue(DlnaFlags.isImageItem("object.item.imageItem.photo", noFlags));
		assertFalse(DlnaFlags.isAudioItem("object.item.videoItem", noFlags));
		// with index 11 set only index 7 (streaming) and 8 (interactive) decide
		assertTrue(DlnaFlags.isAudioItem("object.item.videoItem", INFO));
		assertFalse(DlnaFlags.isImageItem("object.item.imageItem", INFO));
		// without DLNA.ORG_FLAGS the class alone decides
		assertTrue(DlnaFlags.isAudioItem("object.item.audioItem", "DLNA.ORG_PN=MP3"));
		assertFalse(DlnaFlags.isImageItem("object.item.videoItem", "DLNA.ORG_PN=MP3"));
	}

	@Test
	public void hostsAreRewrittenToThisMachine() {
		// Only the DTCP1HOST value is replaced, and a format with no DTCP1HOST is returned
		// unchanged.
		assertEquals("application/x-dixim-encrypted-data;DTCP1HOST=127.0.0.1;DTCP1PORT=5000",
				DlnaFlags.rewriteDtcpHost("application/x-dixim-encrypted-data;DTCP1HOST=192.168.0.5;DTCP1PORT=5000"));
		assertEquals("video/mpeg", DlnaFlags.rewriteDtcpHost("video/mpeg"));
		assertEquals("http://127.0.0.1:8080/a.ts", DlnaFlags.rewriteHostToLocal("http://192.168.0.5:8080/a.ts"));
		// without a port the URI stays as it is
		assertEquals("http://server/a.ts", DlnaFlags.rewriteHostToLocal("http://server/a.ts"));
		// A relative name has no host to change, and null stays null.
		assertEquals("a.ts", DlnaFlags.rewriteHostToLocal("a.ts"));
		assertNull(DlnaFlags.rewriteHostToLocal(null));
	}

	@Test
	public void mimeTypesAndResolutions() {
		// Everything from the first ";" on is dropped, a type with no parameters is unchanged, and
		// null stays null.
		assertEquals("application/x-dtcp1", DlnaFlags.stripParameters("application/x-dtcp1;DTCP1HOST=h;CONTENTFORMAT=video/mpeg"));
		assertEquals("video/mp4", DlnaFlags.stripParameters("video/mp4"));
		assertNull(DlnaFlags.stripParameters(null));
		// "1920x1080" gives 1920 × 1080 = 2073600; only a lower-case x is accepted, so "1920X1080"
		// and null give -1.
		assertEquals(1920 * 1080, DlnaFlags.getPixelCount("1920x1080"));
		assertEquals(-1, DlnaFlags.getPixelCount("1920X1080"));
		assertEquals(-1, DlnaFlags.getPixelCount(null));
	}
}

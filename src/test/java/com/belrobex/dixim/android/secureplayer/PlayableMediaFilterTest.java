/*
 * Tests PlayableMediaFilter.matches, which decides which browsed items the secure player keeps.
 * item() builds a one-item DIDL-Lite document, parses it, wraps it in the intent the player
 * receives and reads it back as MediaInfo, so the filter sees the same fields as in real use.
 * filter() sets the parental lock fields on an activity that has not been created and builds the
 * filter from it. Items pass only if they are protected video with a resource and, when the lock
 * is on, a rating within the level.
 */
package com.belrobex.dixim.android.secureplayer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.DidlObjectInfoIntent;
import com.belrobex.dixim.android.util.MediaInfo;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Which items of the folder the secure player takes, before any licence: protected video only, and
 * within the parental level. Items come as the player gets them: a browsed object put into the
 * intent's extras and read back as MediaInfo.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayableMediaFilterTest {
	/**
	 * A DTCP protocolInfo whose content format names MPEG video; items using it count as protected
	 * video.
	 */
	private static final String DTCP = "http-get:*:application/x-dtcp1;DTCP1HOST=192.168.0.5;DTCP1PORT=5000;CONTENTFORMAT=video/mpeg:DLNA.ORG_PN=DTCP_MPEG_TS_JP_T";

	/**
	 * extra is inserted inside the item for ARIB or rating elements, and a null protocolInfo
	 * leaves the item with no res element at all.
	 */
	static MediaInfo item(String upnpClass, String extra, String protocolInfo) {
		String didl = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\""
				+ " xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\" xmlns:arib=\"urn:schemas-arib-or-jp:elements-1-0/\">"
				+ "<item id=\"1\" parentID=\"0\" restricted=\"1\"><dc:title>Programme</dc:title><upnp:class>" + upnpClass + "</upnp:class>"
				+ extra + (protocolInfo == null ? "" : "<res protocolInfo=\"" + protocolInfo + "\">http://192.168.0.5:80/1</res>")
				+ "</item></DIDL-Lite>";
		// Parses object 0, the only object in the document, into the property map that
		// DidlObjectInfo reads.
		Map map = DmpHelper.parseDidl(didl, 0);
		DidlObjectInfo info = new DidlObjectInfo("uuid:server", didl, 0, 0, map, false, false, false);
		// Going through the intent's extras makes the test follow the same path as the items the
		// player gets.
		Bundle extras = new DidlObjectInfoIntent("android.intent.action.VIEW", "uuid:server", 1, "", info).getExtras();
		return new MediaInfo(extras);
	}

	static PlayableMediaFilter filter(boolean locked, int level) {
		// get() without create() skips the activity lifecycle, so only the two fields set below
		// decide the parental check.
		VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class).get();
		activity.parentalLockEnabled = locked;
		activity.parentalLevel = level;
		return new PlayableMediaFilter(activity);
	}

	@Test
	public void ratedItemsPlayOnlyWithinTheParentalLevel() {
		// ARIB ratings are hexadecimal: 0x10 is 16
		MediaInfo rated16 = item("object.item.videoItem", "<arib:objectType>SPTV_CS</arib:objectType><upnp:rating>10</upnp:rating>", DTCP);
		// "0C" read as hexadecimal is 12, exactly the level of the filter below.
		MediaInfo rated12 = item("object.item.videoItem", "<arib:objectType>CATV_JA</arib:objectType><upnp:rating>0C</upnp:rating>", DTCP);
		MediaInfo unrated = item("object.item.videoItem", "", DTCP);
		PlayableMediaFilter level12 = filter(true, 12);
		assertFalse(level12.matches(rated16));
		assertTrue(level12.matches(rated12));
		// Level 12 refuses 16 but lets 12 through, and an item with no rating always passes.
		assertTrue(level12.matches(unrated));
		assertTrue(filter(true, 16).matches(rated16));
		// 17 is no limit, and no lock is no limit
		assertTrue(filter(true, 17).matches(rated16));
		assertTrue(filter(false, 0).matches(rated16));
	}

	@Test
	public void onlyProtectedVideoWithAResourceIsTaken() {
		PlayableMediaFilter filter = filter(true, 17);
		// Subclasses of videoItem, such as videoBroadcast, count as video.
		assertTrue(filter.matches(item("object.item.videoItem.videoBroadcast", "", DTCP)));
		// DiXiM encrypted data is accepted like DTCP.
		assertTrue(filter.matches(item("object.item.videoItem",
				"", "http-get:*:application/x-dixim-encrypted-data;DTCP1HOST=192.168.0.5;DTCP1PORT=5000:DLNA.ORG_PN=X")));
		// plain video is the other player's
		assertFalse(filter.matches(item("object.item.videoItem", "", "http-get:*:video/mp4:DLNA.ORG_PN=AVC_MP4_MP_SD")));
		assertFalse(filter.matches(item("object.item.audioItem.musicTrack", "", DTCP)));
		// A video item with no res element is refused, as is a null item.
		assertFalse(filter.matches(item("object.item.videoItem", "", null)));
		assertFalse(filter.matches(null));
	}
}

/*
 * Starts the settings provider under its authority and works on it only through PreferenceStore,
 * apart from one direct query on ValueTable. Settings must hold one row per name, with null
 * removing it. Bookmarks must be one per folder and server, listed in title order.
 */
package com.belrobex.dixim.android.player2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.pm.ProviderInfo;
import android.database.Cursor;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings and bookmarks as PreferenceStore keeps them in the settings provider (setting.db). */
@RunWith(RobolectricTestRunner.class)
public class SettingProviderTest {
	private ContentResolver cr;

	@Before
	public void startProvider() {
		// PreferenceStore reaches the provider by this authority.
		ProviderInfo info = new ProviderInfo();
		info.authority = "com.belrobex.dixim.android.dmp.fujitsu.q5.SettingProvider";
		Robolectric.buildContentProvider(SettingProvider.class).create(info);
		cr = RuntimeEnvironment.getApplication().getContentResolver();
	}

	/**
	 * Writes the bookmarks as "title@udn/containerId", comma-joined in the order loadBookmarks
	 * returns them.
	 */
	private String bookmarks() {
		ArrayList<Bookmark> list = new ArrayList<Bookmark>();
		PreferenceStore.loadBookmarks(cr, list);
		StringBuilder sb = new StringBuilder();
		for (Bookmark b : list) {
			// A comma goes before every entry but the first.
			sb.append(sb.length() == 0 ? "" : ",").append(b.getTitle()).append('@').append(b.getUdn()).append('/').append(b.getContainerId());
		}
		return sb.toString();
	}

	@Test
	public void aSettingHasOneValueThatIsOverwrittenAndRemoved() {
		assertNull(PreferenceStore.getSettingValue(cr, "PinCode"));
		PreferenceStore.saveSettingValue(cr, "PinCode", "1");
		PreferenceStore.saveSettingValue(cr, "PinCode", "2");
		PreferenceStore.saveSettingValue(cr, "RatingSetting", "9");
		assertEquals("2", PreferenceStore.getSettingValue(cr, "PinCode"));
		// Asked directly, the table holds one row for the name after two saves.
		Cursor c = cr.query(ValueTable.CONTENT_URI, null, "name = ?", new String[] {"PinCode"}, null);
		assertEquals(1, c.getCount());
		c.close();
		// Saving null removes the setting.
		PreferenceStore.saveSettingValue(cr, "PinCode", null);
		assertNull(PreferenceStore.getSettingValue(cr, "PinCode"));
		assertEquals("9", PreferenceStore.getSettingValue(cr, "RatingSetting"));
	}

	@Test
	public void aFolderHasOneBookmarkPerServerListedByTitleAndDeletedAlone() {
		// Arguments are title, container id, UDN, then name.
		PreferenceStore.saveBookmark(cr, "Music", "2", "uuid:a", "A");
		PreferenceStore.saveBookmark(cr, "Movies", "1", "uuid:a", "A");
		PreferenceStore.saveBookmark(cr, "Video", "1", "uuid:b", "B");
		// Listed by title, not in the order saved.
		assertEquals("Movies@uuid:a/1,Music@uuid:a/2,Video@uuid:b/1", bookmarks());
		// the same folder again takes the new title
		PreferenceStore.saveBookmark(cr, "Films", "1", "uuid:a", "A");
		assertEquals("Films@uuid:a/1,Music@uuid:a/2,Video@uuid:b/1", bookmarks());
		// The Bookmark constructor takes title, UDN, container id and name, a different order from
		// saveBookmark.
		PreferenceStore.deleteBookmark(cr, new Bookmark("Films", "uuid:a", "1", "A"));
		assertEquals("Music@uuid:a/2,Video@uuid:b/1", bookmarks());
	}
}

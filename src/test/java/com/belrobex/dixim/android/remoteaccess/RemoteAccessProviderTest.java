/*
 * Tests the provider behind the remote device table by starting it under Robolectric and driving
 * it only through the application's ContentResolver. startProvider must run first in each test,
 * because it creates the provider and sets the shared resolver field. The cases cover inserting,
 * querying by list URI and item URI, updating, deleting, MIME types and the authority check. The
 * last case writes an old-version database file before the provider starts, so that opening it
 * carries the old rows over to the current columns.
 */
package com.belrobex.dixim.android.remoteaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.belrobex.dixim.android.definitions.DeviceTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The remote device table as RemoteAccessService and the server list read and write it. */
@RunWith(RobolectricTestRunner.class)
public class RemoteAccessProviderTest {
	/**
	 * The provider is created with exactly this authority, and creating it with any other
	 * authority throws, as typesFollowTheUriAndOtherAuthoritiesAreRefused checks.
	 */
	private static final String AUTHORITY = "com.belrobex.dixim.android.dmp.fujitsu.q5.RemoteAccessProvider";

	/**
	 * Stays null until startProvider runs, so every test calls startProvider before it touches the
	 * resolver.
	 */
	private ContentResolver resolver;

	private static ProviderInfo info(String authority) {
		ProviderInfo info = new ProviderInfo();
		info.authority = authority;
		return info;
	}

	private void startProvider() {
		// Creating the provider with a ProviderInfo that carries the authority registers it, so
		// the application's resolver sends DeviceTable.CONTENT_URI calls to this instance.
		Robolectric.buildContentProvider(RemoteAccessProvider.class).create(info(AUTHORITY));
		resolver = RuntimeEnvironment.getApplication().getContentResolver();
	}

	/**
	 * Fills udn, friendly_name and expire_date and returns the URI the provider gives back for the
	 * new row.
	 */
	private Uri insert(String udn, String friendlyName, long expireDate) {
		ContentValues values = new ContentValues();
		values.put("udn", udn);
		values.put("friendly_name", friendlyName);
		values.put("expire_date", expireDate);
		return resolver.insert(DeviceTable.CONTENT_URI, values);
	}

	/**
	 * Joins the udn of each row in cursor order with single spaces and then closes the cursor, so
	 * an empty result gives an empty string.
	 */
	private static String udns(Cursor c) {
		StringBuilder sb = new StringBuilder();
		while (c.moveToNext()) {
			sb.append(c.getString(c.getColumnIndexOrThrow("udn"))).append(' ');
		}
		c.close();
		return sb.toString().trim();
	}

	@Test
	public void insertNeedsUdnAndNameOnTheListUriAndKeepsUdnUnique() {
		startProvider();
		Uri first = insert("uuid:1", "Server 1", 0);
		// The first row gets id 1, so insert returns the list URI with "/1" appended, and the
		// change notification is sent for that same item URI.
		assertEquals(ContentUris.withAppendedId(DeviceTable.CONTENT_URI, 1), first);
		assertEquals(first, shadowOf(resolver).getNotifiedUris().get(0).uri);

		ContentValues noName = new ContentValues();
		noName.put("udn", "uuid:2");
		// A row without friendly_name is refused with IllegalArgumentException on the list URI,
		// and an item URI is refused for insert as well.
		for (Uri uri : new Uri[] { DeviceTable.CONTENT_URI, first }) {
			try {
				resolver.insert(uri, noName);
				fail("insert accepted " + uri);
			} catch (IllegalArgumentException expected) {
			}
		}
		// udn is unique: a second row with "uuid:1" makes the database throw SQLException instead
		// of replacing the first row.
		try {
			insert("uuid:1", "Same udn", 0);
			fail("a second row with the same udn was accepted");
		} catch (SQLException expected) {
		}

		Cursor c = resolver.query(first, null, null, null, null);
		assertTrue(c.moveToFirst());
		// The table's defaults: registered, not connected, no tuner.
		assertEquals(1, c.getInt(c.getColumnIndexOrThrow("register_status")));
		assertEquals(0, c.getInt(c.getColumnIndexOrThrow("connection_status")));
		assertEquals(0, c.getInt(c.getColumnIndexOrThrow("has_tuner")));
		assertEquals("", c.getString(c.getColumnIndexOrThrow("register_name")));
		assertEquals(1, c.getCount());
		c.close();
	}

	@Test
	public void queriesSortByIdOrGivenOrderAndItemUriSelectsOneRow() {
		startProvider();
		insert("uuid:c", "C", 30);
		Uri b = insert("uuid:b", "B", 0);
		insert("uuid:a", "A", 10);

		// With no sort order, rows come back in _id order, which is insertion order c, b, a and
		// not udn order.
		assertEquals("uuid:c uuid:b uuid:a", udns(resolver.query(DeviceTable.CONTENT_URI, null, null, null, null)));
		// RemoteAccessService's query of devices to re-register.
		assertEquals("uuid:a uuid:c", udns(resolver.query(DeviceTable.CONTENT_URI,
				new String[] { "udn", "friendly_name", "register_name", "register_date", "expire_date" },
				"expire_date > 0 AND register_status = 1 AND connection_status = 0", null, "expire_date")));
		// The item URI selects only the row whose _id is in the path, here the second row
		// inserted.
		assertEquals("uuid:b", udns(resolver.query(b, null, null, null, null)));

		try {
			// A path segment that is not a number is refused with IllegalArgumentException instead
			// of returning an empty cursor.
			resolver.query(Uri.withAppendedPath(DeviceTable.CONTENT_URI, "x"), null, null, null, null);
			fail("a non-numeric item id was accepted");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void updateAndDeleteByUdnOnListAndItemUris() {
		startProvider();
		Uri one = insert("uuid:1", "One", 5);
		insert("uuid:2", "Two", 5);

		ContentValues connected = new ContentValues();
		connected.put("connection_status", 1);
		assertEquals(1, resolver.update(DeviceTable.CONTENT_URI, connected, "udn = ?", new String[] { "uuid:2" }));
		// On an item URI the caller's where narrows the row further.
		assertEquals(0, resolver.update(one, connected, "udn = ?", new String[] { "uuid:2" }));
		// On the list URI the caller's where clause alone chooses rows; on the item URI it is
		// combined with the id, so "uuid:2" matches nothing there and "uuid:1" matches one row.
		assertEquals(1, resolver.update(one, connected, "udn = ?", new String[] { "uuid:1" }));
		ContentValues reset = new ContentValues();
		reset.put("connection_status", 0);
		// A null where clause on the list URI updates every row, which is both rows here.
		assertEquals(2, resolver.update(DeviceTable.CONTENT_URI, reset, null, null));

		assertEquals(0, resolver.delete(one, "udn = ?", new String[] { "uuid:2" }));
		assertEquals(1, resolver.delete(DeviceTable.CONTENT_URI, "udn = ?", new String[] { "uuid:2" }));
		// After "uuid:2" is deleted through the list URI, the item URI with no where clause
		// removes its own row, leaving the table empty.
		assertEquals(1, resolver.delete(one, null, null));
		assertEquals("", udns(resolver.query(DeviceTable.CONTENT_URI, null, null, null, null)));
	}

	@Test
	public void typesFollowTheUriAndOtherAuthoritiesAreRefused() {
		startProvider();
		String suffix = "/vnd.belrobex.dixim.android.remoteaccess.RemoteAccessProvider.remotedevice";
		// Each type is the platform's dir or item base type followed by one shared suffix; id 3
		// does not exist, yet the item type is still returned.
		assertEquals(ContentResolver.CURSOR_DIR_BASE_TYPE + suffix, resolver.getType(DeviceTable.CONTENT_URI));
		assertEquals(ContentResolver.CURSOR_ITEM_BASE_TYPE + suffix,
				resolver.getType(ContentUris.withAppendedId(DeviceTable.CONTENT_URI, 3)));
		// A path that matches neither URI form gives an empty type rather than throwing.
		assertEquals("", resolver.getType(Uri.parse("content://" + AUTHORITY + "/other")));

		try {
			Robolectric.buildContentProvider(RemoteAccessProvider.class).create(info(AUTHORITY + ".other"));
			fail("another authority was accepted");
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void upgradeFromVersion4KeepsUdnAndDescription() {
		// Writes remoteaccess.db with the old remotedevice layout before the provider exists, so
		// the provider's first open finds this file.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
				RuntimeEnvironment.getApplication().getDatabasePath("remoteaccess.db"), null);
		old.execSQL("CREATE TABLE remotedevice (_id INTEGER PRIMARY KEY AUTOINCREMENT, udn TEXT UNIQUE NOT NULL, description TEXT)");
		old.execSQL("INSERT INTO remotedevice (udn, description) VALUES ('uuid:old', 'http://host/desc.xml')");
		// The stored version is what marks this file as the old schema when the provider opens it.
		old.setVersion(4);
		old.close();

		startProvider();
		Cursor c = resolver.query(DeviceTable.CONTENT_URI, null, null, null, null);
		assertTrue(c.moveToFirst());
		assertEquals("uuid:old", c.getString(c.getColumnIndexOrThrow("udn")));
		assertEquals("http://host/desc.xml", c.getString(c.getColumnIndexOrThrow("description")));
		// register_status did not exist in the old table, so the carried-over row gets the
		// column's default of 1, while udn and description keep their values.
		assertEquals(1, c.getInt(c.getColumnIndexOrThrow("register_status")));
		assertFalse(c.moveToNext());
		c.close();
	}
}

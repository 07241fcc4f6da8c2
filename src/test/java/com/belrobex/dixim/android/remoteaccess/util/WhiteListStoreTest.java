/*
 * Tests WhiteListStore.getWhiteList, which parses a CSV white list into WhiteListInfo entries and
 * caches the last non-empty list for calls where no list is passed. Each row is a run of key/value
 * pairs, so fields are found by key and not by position. A null or empty argument returns the
 * cached list, and a list with no rows returns empty without changing the cache.
 */
package com.belrobex.dixim.android.remoteaccess.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.belrobex.dixim.android.remoteaccess.WhiteListInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The relay's white list: CSV rows of key/value pairs, kept in a cache file for when none comes. */
@RunWith(RobolectricTestRunner.class)
public class WhiteListStoreTest {

	private static void assertInfo(WhiteListInfo info, String manufacturer, String modelName, String modelNumber) {
		assertEquals(manufacturer, info.getManufacturer());
		assertEquals(modelName, info.getModelName());
		assertEquals(modelNumber, info.getModelNumber());
	}

	@Test
	public void newListIsParsedByKeyAndServedFromCacheWhenNoneComes() {
		Context context = RuntimeEnvironment.getApplication();
		// With no list passed and nothing cached yet, the result is null rather than an empty
		// list.
		assertNull(WhiteListStore.getWhiteList(context, null));

		// Keys appear in a different order in each row, the unknown key "colour" is skipped, and a
		// quoted value keeps its comma; rows end with CRLF.
		String csv = "modelName,DMR-1,manufacturer,Maker A,colour,red,modelNumber,X1\r\n"
				+ "manufacturer,\"Maker, B\",modelName,BD-2,modelNumber,Y2\r\n";
		List fresh = WhiteListStore.getWhiteList(context, csv);
		assertEquals(2, fresh.size());
		assertInfo((WhiteListInfo) fresh.get(0), "Maker A", "DMR-1", "X1");
		assertInfo((WhiteListInfo) fresh.get(1), "Maker, B", "BD-2", "Y2");

		// Both null and "" mean no list came, so the two rows parsed before are read back from the
		// cache.
		for (String none : new String[] { null, "" }) {
			List cached = WhiteListStore.getWhiteList(context, none);
			assertEquals(2, cached.size());
			assertInfo((WhiteListInfo) cached.get(0), "Maker A", "DMR-1", "X1");
			assertInfo((WhiteListInfo) cached.get(1), "Maker, B", "BD-2", "Y2");
		}
	}

	@Test
	public void listWithoutRowsLeavesTheCacheAsItWas() {
		Context context = RuntimeEnvironment.getApplication();
		WhiteListStore.getWhiteList(context, "manufacturer,Maker A,modelName,DMR-1,modelNumber,X1\r\n");

		// A text holding only a line break parses to zero rows, and those zero rows are not
		// written over the cache, as the null call that follows shows.
		assertEquals(0, WhiteListStore.getWhiteList(context, "\r\n").size());

		List cached = WhiteListStore.getWhiteList(context, null);
		assertEquals(1, cached.size());
		assertInfo((WhiteListInfo) cached.get(0), "Maker A", "DMR-1", "X1");
	}
}

/*
 * Checks the StorageDirectoryManager singleton. getInstance returns the same object each time, and
 * refresh replaces the list of roots instead of adding to it. findDeviceByPath matches only an
 * exact root path, and getDevice gives null outside 0 to count - 1. onStorageEvent passes an event
 * on only when a listener is set and the event's path is a known root.
 */
package com.belrobex.dixim.android.dms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.belrobex.dixim.android.util.DirectoryLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The storage roots that DmsService shares and uploads to, and the media events passed on for them. */
@RunWith(RobolectricTestRunner.class)
public class StorageDirectoryManagerTest {
	private Context context;

	@Before
	public void setUp() {
		// Clears the singleton so that each test starts from a new instance.
		ReflectionHelpers.setStaticField(StorageDirectoryManager.class, "instance", null);
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void refreshReplacesTheRootsAndLookupsMatchExactly() {
		StorageDirectoryManager sdm = StorageDirectoryManager.getInstance(context);
		assertSame(sdm, StorageDirectoryManager.getInstance(context));
		int count = sdm.getDeviceCount();
		// Robolectric's external storage gives at least one root.
		assertTrue(count > 0);

		// DmsService refreshes on every start: the list must not grow.
		sdm.refresh(context);
		sdm.refresh(context);
		assertEquals(count, sdm.getDeviceCount());

		String root = Environment.getExternalStorageDirectory().getAbsolutePath();
		DirectoryLayout primary = sdm.findDeviceByPath(root);
		assertEquals(root, primary.getRootPath());
		// The primary external storage is the last root in the list.
		assertSame(primary, sdm.getDevice(count - 1));
		// Neither a folder below the root nor its parent matches: the lookup compares whole paths,
		// not prefixes.
		assertNull(sdm.findDeviceByPath(root + File.separator + "Music"));
		assertNull(sdm.findDeviceByPath(new File(root).getParent()));

		// Both -1 and count are out of range and give null.
		assertNull(sdm.getDevice(-1));
		assertNull(sdm.getDevice(count));
	}

	@Test
	public void storageEventsReachTheListenerOnlyForKnownRoots() {
		StorageDirectoryManager sdm = StorageDirectoryManager.getInstance(context);
		String root = Environment.getExternalStorageDirectory().getAbsolutePath();
		Intent atRoot = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(new File(root)));
		// A file URI outside every known root.
		Intent elsewhere = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(new File("/storage/usb1")));

		// No listener yet: dropped.
		sdm.onStorageEvent(context, atRoot);

		// Final so that the anonymous listener can add to it.
		final List<DirectoryLayout> changed = new ArrayList<DirectoryLayout>();
		sdm.setListener(new StorageChangeListener() {
			@Override
			public void onStorageChanged(DirectoryLayout dir) {
				changed.add(dir);
			}
		});
		sdm.onStorageEvent(context, elsewhere);
		// An event for an unknown root is dropped even with a listener set.
		assertEquals(0, changed.size());
		sdm.onStorageEvent(context, atRoot);
		assertEquals(1, changed.size());
		// The listener gets the DirectoryLayout whose root matches the event's path.
		assertEquals(root, changed.get(0).getRootPath());
	}
}

/*
 * Checks DirSelection, built from parallel lists of DirectoryLayouts, temp-dir paths and names. An
 * entry counts as checked only when its index is in range and its root is mounted, and
 * findCheckedIndex gives the first such index or -1. Index labels are the positions as strings;
 * parseIndex turns them back into numbers and falls back to 0 for values it cannot use.
 */
package com.belrobex.dixim.android.dms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.belrobex.dixim.android.util.DirectoryLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** How DmsService and the upload folder screen pick an upload folder from a DirSelection. */
@RunWith(RobolectricTestRunner.class)
public class DirSelectionTest {

	/**
	 * Marks the root mounted in Robolectric's shadow environment only when asked; otherwise the
	 * root keeps the shadow's default state, which these tests treat as unmounted.
	 */
	private static DirectoryLayout layout(String name, boolean mounted) {
		File root = new File("/storage/" + name);
		if (mounted) {
			ShadowEnvironment.setExternalStorageState(root, Environment.MEDIA_MOUNTED);
		}
		return new DirectoryLayout(name, root, new File(root, "h"), new File(root, "t"), new File(root, "s"));
	}

	/**
	 * Builds the three lists DirSelection takes in layout order: the layouts, each layout's
	 * temp-dir path and each layout's name.
	 */
	private static DirSelection selection(DirectoryLayout... layouts) {
		ArrayList items = new ArrayList(Arrays.asList(layouts));
		ArrayList values = new ArrayList();
		ArrayList labels = new ArrayList();
		for (DirectoryLayout l : layouts) {
			values.add(l.getTempDir().getAbsolutePath());
			labels.add(l.getName());
		}
		return new DirSelection(items, values, labels);
	}

	@Test
	public void onlyMountedRootsInRangeAreCheckedAndTheFirstIsTheFallback() {
		DirSelection dirs = selection(layout("sd", false), layout("internal", true), layout("usb", true));

		assertFalse(dirs.isItemChecked(0));
		assertTrue(dirs.isItemChecked(1));
		assertFalse(dirs.isItemChecked(-1));
		assertFalse(dirs.isItemChecked(3));
		// The sd root at 0 is unmounted, so the first mounted root, internal at 1, is found.
		assertEquals(1, dirs.findCheckedIndex());

		DirSelection none = selection(layout("sd", false));
		assertEquals(-1, none.findCheckedIndex());
		// An empty selection has nothing checked and no checked index.
		assertFalse(selection().isItemChecked(0));
		assertEquals(-1, selection().findCheckedIndex());
	}

	@Test
	public void storedIndexLabelsParseBackAndBadValuesFallBackToZero() {
		DirSelection dirs = selection(layout("internal", true), layout("sd", true), layout("usb", false));

		CharSequence[] indexLabels = dirs.getIndexLabels();
		// Labels depend only on position: "usb" at 2 is unmounted but still gets "2".
		assertArrayEquals(new String[] { "0", "1", "2" }, indexLabels);
		for (int i = 0; i < indexLabels.length; i++) {
			assertEquals(i, dirs.parseIndex(indexLabels[i].toString()));
		}
		assertArrayEquals(new String[] { "internal", "sd", "usb" }, dirs.getLabels());

		// "3" is one past the end and "sd" is no number; both give 0.
		assertEquals(0, dirs.parseIndex("3"));
		assertEquals(0, dirs.parseIndex("sd"));
	}
}

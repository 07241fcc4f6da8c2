package com.belrobex.dixim.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The players' folder list: next and previous, the end, repeat and shuffle, items loaded one by one
 * as the media service answers (answers are given here the way DmpService gives them).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayListTest {
	private final List<String> selected = new ArrayList<String>();
	private final List<Integer> browsed = new ArrayList<Integer>();
	private int ends;
	/** titles the player refuses (the media filter) */
	private final HashSet<String> refused = new HashSet<String>();

	@Before
	public void runTasksAtOnce() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void restoreTasks() {
		ShadowPausedAsyncTask.reset();
	}

	static Bundle item(int index) {
		Bundle b = new Bundle();
		b.putString("title", "item" + index);
		b.putString("class", "object.item.videoItem");
		b.putString("resourceUrl", "http://h/" + index);
		b.putInt("index", index);
		return b;
	}

	private PlayList list(int position, int total) {
		PlayList list = new PlayList(RuntimeEnvironment.getApplication(), item(position),
				new BrowseContainerParams(position, total, "", "ACTION.browse")) {
			@Override
			public PlaylistInfo getParams() {
				return null;
			}

			@Override
			protected void onBrowseRequested(int index) {
				browsed.add(index);
			}
		};
		list.setPlayListListener(new PlayListListener() {
			@Override
			public void onItemSelected(MediaInfo mediaInfo) {
				selected.add(mediaInfo.getTitle());
			}

			@Override
			public void onEndReached() {
				ends++;
			}
		});
		list.setMediaFilter(new MediaInfoFilter() {
			@Override
			public boolean matches(MediaInfo info) {
				return !refused.contains(info.getTitle());
			}
		});
		return list;
	}

	/** A browse answer for an item, as DmpService sends it. */
	static void answer(PlayList list, int index) throws Exception {
		Intent intent = new Intent();
		intent.putExtras(item(index));
		intent.putExtra("resultCode", -1);
		intent.putExtra("requestedIndex", index);
		list.serviceListener.onBrowseResponsePlayList(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void failure(PlayList list, int index) throws Exception {
		Intent intent = new Intent();
		intent.putExtra("resultCode", 3);
		intent.putExtra("requestedIndex", index);
		list.serviceListener.onErrorBrowse(intent);
	}

	@Test
	public void nextAndPreviousLoadItemsOnDemand() throws Exception {
		PlayList list = list(1, 4);
		assertTrue(list.next());
		assertEquals(2, list.getCurrentIndex());
		assertEquals(Arrays.asList(2), browsed);
		// while the item is on its way the list is busy
		assertFalse(list.next());
		assertFalse(list.previous());
		answer(list, 2);
		assertEquals(Arrays.asList("item2"), selected);
		// a loaded item is selected at once
		assertTrue(list.previous());
		assertEquals(1, list.getCurrentIndex());
		assertEquals(Arrays.asList("item2", "item1"), selected);
		assertEquals(Arrays.asList(2), browsed);
		// an answer for another item only updates it
		answer(list, 3);
		assertEquals(Arrays.asList("item2", "item1"), selected);
	}

	@Test
	public void endOfListAndRepeat() throws Exception {
		PlayList list = list(2, 3);
		assertFalse(list.next());
		assertEquals(1, ends);
		assertEquals(2, list.getCurrentIndex());
		// with repeat the end goes on at the start
		list.setRepeatEnabled(true);
		assertTrue(list.next());
		assertEquals(0, list.getCurrentIndex());
		answer(list, 0);
		assertEquals(Arrays.asList("item0"), selected);
		// without repeat the start is not reported
		list.setRepeatEnabled(false);
		assertFalse(list.previous());
		assertEquals(1, ends);
		assertEquals(0, list.getCurrentIndex());

		// a single item repeats itself
		PlayList one = list(0, 1);
		one.setRepeatEnabled(true);
		selected.clear();
		assertTrue(one.next());
		assertEquals(Arrays.asList("item0"), selected);
	}

	@Test
	public void failedAndRefusedItemsAreSkipped() throws Exception {
		PlayList list = list(0, 4);
		// item 1 could not be browsed
		failure(list, 1);
		assertTrue(list.next());
		assertEquals(2, list.getCurrentIndex());
		// the failure asked at once for the item after it, and next asks again (the real lists skip a repeat)
		assertEquals(Arrays.asList(2, 2), browsed);
		// item 2 is refused by the player: not selected, and passed over afterwards
		refused.add("item2");
		answer(list, 2);
		assertTrue(selected.isEmpty());
		assertTrue(list.next());
		assertEquals(3, list.getCurrentIndex());
		answer(list, 3);
		assertTrue(list.previous());
		assertEquals(0, list.getCurrentIndex());
		assertEquals(Arrays.asList("item3", "item0"), selected);
	}

	@Test
	public void shuffleStartsFromTheCurrentItemAndUnshuffleFindsItAgain() throws Exception {
		PlayList list = list(3, 6);
		list.setShuffleEnabled(true);
		assertTrue(list.isShuffleEnabled());
		assertEquals(0, list.getCurrentIndex());
		assertEquals("item3", list.getCurrentMediaInfo().getTitle());
		assertEquals(new HashSet<Integer>(Arrays.asList(0, 1, 2, 3, 4, 5)), new HashSet<Integer>(list.order));
		// next goes to the item shuffled into the next place
		int nextItem = list.order.get(1);
		assertTrue(list.next());
		assertEquals(Arrays.asList(nextItem), browsed);
		answer(list, nextItem);
		assertEquals("item" + nextItem, list.getCurrentMediaInfo().getTitle());
		list.setShuffleEnabled(false);
		assertEquals(nextItem, list.getCurrentIndex());
		assertEquals("item" + nextItem, list.getCurrentMediaInfo().getTitle());
	}
}

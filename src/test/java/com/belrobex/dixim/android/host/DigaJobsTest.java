/*
 * Drives the app's recorder features through a Host, against a shared folder whose server is
 * marked as a recorder. Tests start either from a splash intent carrying bookmark extras, or from
 * a normal launch followed by the navigation drawer. Record schedules are read through
 * ShadowDigaServiceHelper. The transfer is read through the SecureDownloadService instance that
 * the host context created. Settings are read through PreferenceStore, the SettingsActivity
 * preferences and DigaTermDialog. The transfer test lowers a static timeout on the downloader and
 * restores it in a finally block, so the lowered value does not stay in effect for later tests in
 * the same JVM.
 */
package com.belrobex.dixim.android.host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.belrobex.dixim.android.dmp.customize.DirectoryCache;
import com.belrobex.dixim.android.host.server.MediaServer;
import com.belrobex.dixim.android.host.shadows.ShadowDigaServiceHelper;
import com.belrobex.dixim.android.host.shadows.ShadowHostContextImpl;
import com.belrobex.dixim.android.player2.BootupSplashActivity;
import com.belrobex.dixim.android.player2.DidlObjectListActivity;
import com.belrobex.dixim.android.player2.DigaTermDialog;
import com.belrobex.dixim.android.player2.PreferenceStore;
import com.belrobex.dixim.android.player2.SettingsActivity;
import com.belrobex.dixim.android.securedownloader.SecureDownloadService;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/** From the start: a recorder's tuner list and record schedules, the transfer from its export container, its settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DigaJobsTest {
	/**
	 * A folder for each test; recorder() creates Recorder inside it, so every test gets its own
	 * tuner and export folders.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * JUnit makes a new instance for each test method, so every test starts with a new Host.
	 */
	private final Host host = new Host();

	/** A recorder over "Recorder": its tuner "TB0" with two channels, its export container "AV_EXPORT". */
	private MediaServer recorder() throws Exception {
		File root = tmp.newFolder("Recorder");
		new File(root, "TB0").mkdirs();
		new File(root, "AV_EXPORT").mkdirs();
		Files.write(new File(root, "TB0/Channel 1.ts").toPath(), new byte[1000]);
		Files.write(new File(root, "TB0/Channel 2.ts").toPath(), new byte[1000]);
		host.printing = false;
		MediaServer server = host.share(root);
		// Marks the server as a recorder; the codes in this string come back in the schedules, and
		// the first test expects HD quality to be scheduled as "MHD".
		server.setRecorder("MHD,MVGA,MS");
		return server;
	}

	/** The titles of the rows shown (a list's, or the open dialog's choices), top to bottom. */
	private String rows() {
		StringBuilder sb = new StringBuilder();
		String screen = host.screen();
		// Starts reading at the "--- dialog" marker when the dump has one, so an open dialog's
		// choices are read instead of the list beneath it; without a dialog, indexOf gives -1 and
		// Math.max turns that into 0, the whole screen.
		for (String line : screen.substring(Math.max(0, screen.indexOf("--- dialog"))).split("\n")) {
			// list_title lines are list rows and text1 lines are dialog choices; either kind is
			// joined with commas in screen order.
			if (line.contains("#list_title: ") || line.contains("#text1: ")) {
				sb.append(sb.length() == 0 ? "" : ",").append(line.substring(line.indexOf(": ") + 2));
			}
		}
		return sb.toString();
	}

	@Test
	public void tunerBookmarkListsChannelsRecordsOneAndCancellingDeletes() throws Exception {
		MediaServer rec = recorder();
		// This setting is stored as "select" before the quality choices that are checked below.
		SettingsActivity.getSettingsPreferences(host.app()).edit().putString("prefrence_auto_select_res", "select").commit();
		// a home-screen shortcut of the tuner: the splash with the recorder and the tuner code
		host.launch(new Intent().setClass(host.app(), BootupSplashActivity.class)
				.putExtra(DidlObjectListActivity.EXTRA_DEVICE_UDN, rec.getUdn())
				.putExtra(DidlObjectListActivity.EXTRA_BOOKMARK_CONTAINER_ID, "TB0").putExtra("title", "Terrestrial"));
		// OK on the splash leads straight to the tuner list for TB0, the container that the
		// bookmark extras name.
		host.tap("OK");
		assertEquals("DigaTunerListActivity", host.top().getClass().getSimpleName());
		assertEquals("Channel 1,Channel 2", rows());
		host.tap("Channel 1");
		assertEquals("Fast startup (current stream),HD quality,VGA quality,Standard quality", rows());
		host.tap("HD quality");
		// the schedule is made, and its recording plays
		String channel1 = Base64.getUrlEncoder().withoutPadding().encodeToString("TB0/Channel 1.ts".getBytes("UTF-8"));
		assertEquals(1, ShadowDigaServiceHelper.schedules().size());
		// Each schedule value holds the recorder UDN, the channel ID and the quality code; with
		// only one schedule, the iterator's first value is that schedule.
		assertArrayEquals(new String[] { rec.getUdn(), channel1, "MHD" }, ShadowDigaServiceHelper.schedules().values().iterator().next());
		assertEquals("VideoPlayerActivity", host.top().getClass().getSimpleName());
		host.back();
		// a slow recorder: cancelling the preparation deletes the recorder's schedules made here
		ShadowDigaServiceHelper.setAnswerMillis(3000);
		host.tap("Channel 2").tap("Standard quality");
		// Two schedules now: the first one stays and the new one is added to it.
		assertEquals(2, ShadowDigaServiceHelper.schedules().size());
		assertTrue(host.screen(), host.screen().contains("Preparing…"));
		host.back();
		// Back during the preparation cancels it, and both schedules are gone, including the
		// earlier HD one.
		assertEquals(0, ShadowDigaServiceHelper.schedules().size());
		assertEquals("DmsListActivity", host.top().getClass().getSimpleName());
		host.quit();
	}

	@Test
	public void transferTakesTheTermsItemsThatFitAndQueuesThem() throws Exception {
		MediaServer rec = recorder();
		File exp = new File(rec.getRoot(), "AV_EXPORT");
		// One day in milliseconds; News keeps the current time, Drama is two days old and Old ten
		// days, so the three-day term takes News and Drama, 11000 bytes together.
		long day = 86400000L, now = System.currentTimeMillis();
		Files.write(new File(exp, "News [dtcp].ts").toPath(), new byte[6000]);
		Files.write(new File(exp, "Drama [dtcp].ts").toPath(), new byte[5000]);
		Files.write(new File(exp, "Old [dtcp].ts").toPath(), new byte[1000]);
		new File(exp, "Drama [dtcp].ts").setLastModified(now - 2 * day);
		new File(exp, "Old [dtcp].ts").setLastModified(now - 10 * day);
		// The recorder is made the transfer target, and "threedays" is shown as "Last 3 days" in
		// the dialog.
		PreferenceStore.saveUdnByName(host.app().getContentResolver(), "DIGA_TARGET", rec.getUdn());
		SettingsActivity.getSettingsPreferences(host.app()).edit().putString("prefrence_diga_term", "threedays").commit();
		// the secure downloader waits 30 s for its local server (which can't start without a key) before it goes on
		int wait = ReflectionHelpers.getStaticField(SecureDownloadService.class, "timeoutMillis");
		// One second lets the downloader go on within the two seconds that transfer() waits before
		// counting items.
		ReflectionHelpers.setStaticField(SecureDownloadService.class, "timeoutMillis", 1000);
		try {
			transfer();
		} finally {
			ReflectionHelpers.setStaticField(SecureDownloadService.class, "timeoutMillis", wait);
		}
	}

	private void transfer() throws Exception {
		host.launch().tap("OK");
		// two blocks (8192 bytes) free where the transfer goes: the term's two items (11000 bytes) don't fit
		for (Object dir : DirectoryCache.getInternalDirectories(host.app()).getValues()) {
			ShadowStatFs.registerStats((String) dir, 100, 2, 2);
		}
		host.drawer().tap("Transferred programs");
		String screen = host.screen();
		// With the term too large, the dialog names the term, shows the free volume and disables
		// Start.
		assertTrue(screen, screen.contains("diga_dialog_message: Items of the term \"Last 3 days\" do not fit in the free space."));
		assertTrue(screen, screen.contains("diga_dialog_free_volume:    0.1GB"));
		assertTrue(screen, screen.contains("Start (disabled)"));
		// The service instance that the host context started; its queue and item status are read
		// below.
		SecureDownloadService downloader = (SecureDownloadService) ShadowHostContextImpl.service(SecureDownloadService.class);
		// oldest first: the term's oldest item always goes; the next one would pass the free space
		host.tap("Oldest items first").tap("Start");
		host.waitSeconds(2);
		assertEquals(1, downloader.getItemCount());
		assertEquals("Drama [dtcp]", downloader.getItem(0).getTitle());
		// without a key the move fails, and the user is told
		for (int i = 0; i < 100 && downloader.getItem(0).getStatus() != 3; i++) {
			host.waitSeconds(0.1);
		}
		assertEquals("finished", 3, downloader.getItem(0).getStatus());
		NotificationManager nm = (NotificationManager) host.app().getSystemService(Context.NOTIFICATION_SERVICE);
		// The first notification posted carries the failure text.
		assertEquals("The download failed.", Shadows.shadowOf(nm).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
		host.quit();
	}

	@Test
	public void recorderAndTermSettingsAreKept() throws Exception {
		MediaServer rec = recorder();
		host.launch().tap("OK");
		host.drawer().tap("Settings");
		// No target is stored yet, so a summary reads Not set.
		assertTrue(host.screen(), host.screen().contains("summary: Not set"));
		host.tap("prefrence_diga_target");
		assertEquals("DigaTargetListActivity", host.top().getClass().getSimpleName());
		// Only the recorder's server is offered as a target.
		assertEquals("Media Server (Recorder)", rows());
		host.tap("Media Server (Recorder)");
		// Choosing it stores its UDN under DIGA_TARGET and puts the server's name in the summary.
		assertEquals(rec.getUdn(), PreferenceStore.getUdnByName(host.app().getContentResolver(), "DIGA_TARGET"));
		assertTrue(host.screen(), host.screen().contains("summary: Media Server (Recorder)"));
		host.tap("prefrence_diga_term").tap("Last week");
		// Last week is stored as "aweek", just as the three-day term is stored as "threedays" in
		// the transfer test.
		assertEquals("aweek", DigaTermDialog.getDigaTerm(host.app()));
		assertTrue(host.screen(), host.screen().contains("summary: Last week"));
		host.quit();
	}
}

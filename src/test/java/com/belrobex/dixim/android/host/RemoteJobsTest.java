/*
 * Runs the remote-access screens through Host on Robolectric, with no relay and no device key
 * available. openRemoteList launches the app, opens the remote server list and dismisses the error
 * it expects there. Server rows are written straight into the DeviceTable provider by insert and
 * counted by rows. shown looks back through every dialog shown so far for a spinner with a given
 * text. share serves a folder holding one clip and sets that server's capability string, which
 * decides what the server list offers for it.
 */
package com.belrobex.dixim.android.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

import com.belrobex.dixim.android.definitions.DeviceTable;
import com.belrobex.dixim.android.host.server.MediaServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Remote access from the start: the remote server list, registering at a server, connecting, help and the white list.
 * The relay can't be had and no device key exists, so each job ends where the code meets their absence.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoteJobsTest {
	/**
	 * One day in seconds (86,400), because expire_date is compared with epoch seconds
	 * (currentTimeMillis / 1000).
	 */
	private static final long DAY = 24 * 60 * 60;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Host host = new Host();

	/** Start, welcome OK, drawer, remote servers; remote access could not start without the relay (DR408). */
	private void openRemoteList() {
		// Shows the remote list after passing the welcome dialog. The error dialog must be open
		// there, and the OK at the end dismisses it, so callers start with no dialog open.
		host.launch();
		host.tap("OK");
		host.drawer();
		host.tap("Remote servers");
		assertEquals("RemoteDeviceListActivity", host.top().getClass().getSimpleName());
		assertNotNull(host.dialog());
		assertTrue(host.screen(), host.screen().contains("Remote access could not start"));
		assertTrue(host.screen().contains("Error code: DR408"));
		host.tap("OK");
	}

	/**
	 * register_status is written as given: the test shows that 0 displays "Not registered".
	 */
	private void insert(String udn, String name, long expire, int registered) {
		ContentValues v = new ContentValues();
		v.put("udn", udn);
		v.put("friendly_name", name);
		v.put("expire_date", expire);
		v.put("register_status", registered);
		host.app().getContentResolver().insert(DeviceTable.CONTENT_URI, v);
	}

	private int rows() {
		// With a null projection and no selection, every row in the table is counted.
		try (Cursor c = host.app().getContentResolver().query(DeviceTable.CONTENT_URI, null, null, null, null)) {
			return c.getCount();
		}
	}

	/** Whether a spinner with this title or message was shown. */
	private static boolean shown(String text) {
		// Each dialog shown so far is checked, so a spinner can be found after its task has
		// finished.
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			// String.valueOf turns a null message or title into "null", so a dialog without one
			// does not throw.
			if (d instanceof ProgressDialog && (text.equals(String.valueOf(Shadows.shadowOf((ProgressDialog) d).getMessage()))
					|| text.equals(String.valueOf(Shadows.shadowOf(d).getTitle())))) {
				return true;
			}
		}
		return false;
	}

	private MediaServer share(String name, String dlpaCap) throws Exception {
		File root = tmp.newFolder(name);
		Files.write(new File(root, "Clip.mp4").toPath(), new byte[100]);
		MediaServer server = host.share(root);
		// The capability string is set after sharing, for example "dtcp-plus:1" or
		// "dtcp-plus:1,has-tuner:1".
		server.setDlpaCap(dlpaCap);
		return server;
	}

	@Test
	public void remoteServerListShowsTheProvidersRows() {
		openRemoteList();
		assertNull(host.dialog());
		assertNotNull("empty list", host.find("No contents."));

		long now = System.currentTimeMillis() / 1000;
		// The extra hour keeps the gap above 100 whole days while the test runs (8,643,600 s ≈
		// 100.04 days), and the screen shows "(100 days left)".
		insert("uuid:recorder-1", "Living Room Recorder", now + 100 * DAY + 3600, 1);
		// Status 0 shows "Not registered", whatever the expiry.
		insert("uuid:server-2", "Study Server", now + 10 * DAY, 0);
		// An expiry one day in the past shows "(expired)".
		insert("uuid:server-3", "Old Server", now - DAY, 1);
		String screen = host.show();
		assertNull(host.find("No contents."));
		assertTrue(screen, screen.contains("Living Room Recorder"));
		assertTrue(screen.contains("(100 days left)"));
		assertTrue(screen.contains("Study Server"));
		assertTrue(screen.contains("Not registered"));
		assertTrue(screen.contains("Old Server"));
		assertTrue(screen.contains("(expired)"));
	}

	@Test
	public void registerStopsWithoutKeyAndDeleteRemovesTheRow() throws Exception {
		// With "dtcp-plus:1", the list offers registration for this server, as the next assertion
		// checks.
		MediaServer server = share("Home", "dtcp-plus:1");
		host.launch();
		host.tap("OK");
		// a DTCP+ server: the list offers to register at it
		assertNotNull(host.find("This server can be registered for remote access."));
		host.longTap("list_title");
		host.tap("Register for remote access");
		assertEquals("LocalRegistrationActivity", host.top().getClass().getSimpleName());
		// The register button stays disabled until the confirmation box is checked.
		assertFalse(host.find("register_button").isEnabled());
		host.tap("check_conform_register");
		host.tap("register_button");
		// no device key, so no serial: the registration stops before any request
		assertTrue(shown("Registering…"));
		String screen = host.show();
		assertTrue(screen, screen.contains("Registration failed."));
		assertTrue(screen.contains("Error code: LR-1"));
		assertTrue(screen.contains("Media Server (Home)"));
		// A failed registration adds no row.
		assertEquals(0, rows());
		host.tap("OK");
		host.back();

		// a row for the server: unregistering stops the same way, deleting it from the remote list removes it
		insert(server.getUdn(), server.getFriendlyName(), System.currentTimeMillis() / 1000 + 100 * DAY, 1);
		host.longTap("list_title");
		host.tap("Unregister from remote access");
		host.tap("Yes");
		assertTrue(shown("Unregistering…"));
		screen = host.screen();
		assertTrue(screen, screen.contains("Error code: LR-1"));
		// The failed unregistration leaves the row in place.
		assertEquals(1, rows());
		host.tap("OK");
		host.drawer();
		host.tap("Remote servers");
		// Dismisses the relay error that opening the list shows each time.
		host.tap("OK");
		host.longTap("list_title");
		host.tap("Delete");
		assertTrue(host.screen().contains("Delete this server from the list?"));
		// Deleting asks twice. The row is gone only after the second question, about
		// unregistering, is confirmed.
		host.tap("Delete");
		assertTrue(host.screen().contains("Unregister this server from remote access?"));
		host.tap("Unregister");
		assertEquals(0, rows());
		assertNotNull(host.find("No contents."));
	}

	@Test
	public void connectReportsTheRelaysAbsence() {
		openRemoteList();
		insert("uuid:recorder-1", "Living Room Recorder", System.currentTimeMillis() / 1000 + 100 * DAY, 1);
		// Tapping the registered row runs the connect task, then reports the same relay error
		// while staying on the list.
		host.tap("Living Room Recorder");
		String screen = host.screen();
		assertEquals("RemoteDeviceListActivity", host.top().getClass().getSimpleName());
		assertTrue("the connect task ran", shown("Connecting…"));
		assertTrue(screen, screen.contains("Remote access could not start"));
		assertTrue(screen.contains("Error code: DR408"));
	}

	@Test
	public void helpScreenAndWhiteListCheck() throws Exception {
		// Two comma-separated capabilities: with these, the list offers neither registration nor
		// the info button.
		share("Recorder", "dtcp-plus:1,has-tuner:1");
		host.launch();
		host.tap("OK");
		// a recorder is checked against the relay's white list, and without the relay there is none
		assertNotNull(host.find("list_title"));
		assertNull(host.find("This server can be registered for remote access."));
		assertNull(host.find("right_info_button"));
		host.longTap("list_title");
		assertNull("no registration offered", host.dialog());

		host.drawer();
		host.tap("Remote servers");
		host.tap("OK");
		host.menu("Remote access help");
		assertEquals("RemoteHelpActivity", host.top().getClass().getSimpleName());
		host.tap("How to use remote access");
		// The help link leaves the app: the last outside intent must be a VIEW of the how-to page.
		Intent page = host.outside.get(host.outside.size() - 1);
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertTrue(page.getDataString(), page.getDataString().endsWith("sp/service/howto_android.htm"));
		// Going back returns to the remote list.
		host.back();
		assertEquals("RemoteDeviceListActivity", host.top().getClass().getSimpleName());
	}
}

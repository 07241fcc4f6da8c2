/*
 * Drives the app's own media server through its start and settings screens; starting without a
 * device key ends in the key-missing state and opens activation screens. Two static helpers carry
 * every test. openServerSettings walks the drawer, Settings and the server-settings entry.
 * closeActivation then dismisses each activation screen on top, and the screen-on notice that can
 * follow, leaving the server settings in front. Each test makes its own Host as a local variable.
 * Checks read DmsService's state and broadcasts, the screen dump, and the description file written
 * under the app's data directory.
 */
package com.belrobex.dixim.android.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.belrobex.dixim.android.dms.DmsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The app's own media server, up to its key check: start, server settings, about/network info/licence. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DmsJobsTest {
	/**
	 * Compared with the top activity's full class name to tell whether an activation screen is
	 * showing.
	 */
	private static final String ACTIVATION = "com.belrobex.dixim.android.activation.ActivationActivity";

	/** Drawer, Settings, the server settings entry (it starts the server, so the activation screen comes up). */
	private static void openServerSettings(Host host) {
		host.drawer();
		host.tap("Settings");
		host.tap("prefrence_dms_setting");
	}

	/** Closes the activation screens the state broadcasts opened; each refuses (RESULT_CANCELED). */
	private static int closeActivation(Host host) {
		int closed = 0;
		// Loops because several activation screens can be stacked; each Close finishes one and
		// uncovers the next, and the loop stops at the first screen of another class.
		while (host.top().getClass().getName().equals(ACTIVATION)) {
			Activity activation = host.top();
			// Each activation screen must have been started with a deviceKey extra.
			assertNotNull(activation.getIntent().getStringExtra("deviceKey"));
			host.tap("Close");
			assertTrue(activation.isFinishing());
			assertEquals(Activity.RESULT_CANCELED, shadowOf(activation).getResultCode());
			closed++;
		}
		// the screen-dim notice, when a state broadcast came while the server was still starting (the app reads the
		// state at the broadcast's arrival, not the one it was sent for)
		if (host.dialog() != null && host.screen().contains("the screen stays on")) {
			host.tap("OK");
		}
		// The count lets the first test require that at least one activation screen came up.
		return closed;
	}

	@Test
	public void startGoesToKeyMissingAndActivationRefuses() {
		Host host = new Host();
		host.launch();
		host.tap("OK");
		host.menu("Start the server");
		// Starting asks first, in a dialog with a "Do not show this again" box; Yes goes ahead.
		assertTrue(host.screen().contains("Do not show this again"));
		host.tap("Yes");
		// Without a key the service ends in STATE_KEY_MISSING, and a state-change broadcast must
		// have been sent.
		assertEquals(DmsService.STATE_KEY_MISSING, DmsService.getState());
		assertTrue(shadowOf(host.app()).getBroadcastIntents().stream()
				.anyMatch(i -> DmsService.ACTION_STATE_CHANGED.equals(i.getAction())));
		assertTrue(host.screen().contains("menu: Start the server |"));

		openServerSettings(host);
		assertTrue(closeActivation(host) > 0);
		assertEquals("com.belrobex.dixim.android.dms.DmsActivity", host.top().getClass().getName());
		// The start toggle on the server settings opens activation again; after closing it, the
		// state is unchanged and the checkbox stays unchecked.
		host.tap("start_stop_dms_control");
		assertEquals(ACTIVATION, host.top().getClass().getName());
		closeActivation(host);
		assertEquals(DmsService.STATE_KEY_MISSING, DmsService.getState());
		assertTrue(host.screen().contains("Start the server"));
		assertTrue(host.screen().contains("CheckBox#checkbox:  [ ]"));
	}

	@Test
	public void serverSettingsShowAndKeepANewName() throws Exception {
		Host host = new Host();
		host.launch();
		host.tap("OK");
		openServerSettings(host);
		closeActivation(host);
		String screen = host.screen();
		assertTrue(screen.contains("TextView#summary: Start the server"));
		assertTrue(screen.contains("TextView#summary: Media Server"));
		assertTrue(screen.contains("TextView#title: Upload folder (disabled)"));
		assertTrue(screen.contains("TextView#title: Access control (disabled)"));

		host.tap("edit_friendly_name");
		// The name is typed with spaces around it; both the summary and the description file are
		// expected to show it trimmed.
		host.type("edit", "  Living room ");
		host.tap("Change");
		assertTrue(host.screen().contains("TextView#summary: Living room"));
		// The description sits under the parent of the files directory, and its friendlyName
		// element must carry the new name.
		File description = new File(host.app().getFilesDir().getParent(), "conf/dms/root/dms/doc/desc/dms.xml");
		assertTrue(new String(Files.readAllBytes(description.toPath()), StandardCharsets.UTF_8)
				.contains("<friendlyName>Living room</friendlyName>"));

		host.back();
		host.tap("prefrence_dms_setting");
		closeActivation(host);
		// Reopening the settings, and closing the activation screens again, shows the name kept.
		assertTrue(host.screen().contains("TextView#summary: Living room"));
	}

	@Test
	public void serverSettingsOnAMobileNetworkShowWifiNotConnected() {
		Host host = new Host();
		host.launch();
		host.tap("OK");
		// Switches the host to a mobile network before the settings open, so the Wi-Fi summary
		// reads Not connected.
		host.network("mobile");
		openServerSettings(host);
		closeActivation(host);
		String screen = host.screen();
		assertTrue(screen.contains("TextView#summary: Not connected"));
		assertFalse(screen.contains("TextView#summary: Connected"));
	}

	@Test
	public void aboutNetworkInfoAndLicence() throws Exception {
		Host host = new Host();
		host.launch();
		host.tap("OK");
		openServerSettings(host);
		closeActivation(host);
		host.menu("Network info");
		// Network info lists the loopback address 127.0.0.1.
		assertTrue(host.screen().contains("IP address \t127.0.0.1  MAC address"));
		host.back();
		host.menu("About");
		assertTrue(host.screen().contains("TextView#license_link: License"));
		host.touch("license_link");
		assertEquals("com.belrobex.dixim.android.dms.LicenseViewActivity", host.top().getClass().getName());
		// The licence screen's WebView is the first child of its content view; its last loaded
		// data is the text checked below.
		WebView view = (WebView) ((android.view.ViewGroup) host.top().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("The licence terms of this program are not part of this repository.",
				shadowOf(view).getLastLoadDataWithBaseURL().data);
	}
}

package com.belrobex.dixim.android.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start: the launcher's splash binds its services, shows the welcome dialog, and after OK the server list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	@Test
	public void welcomeThenServerList() {
		Host host = new Host();
		host.launch();
		assertEquals("com.belrobex.dixim.android.player2.BootupSplashActivity", host.top().getClass().getName());
		assertNotNull("welcome dialog", host.dialog());
		assertNotNull(host.find("text_welcome_dialog_detail"));
		assertNotNull(host.picture());
		host.tap("OK");
		assertNull(host.dialog());
		assertEquals("com.belrobex.dixim.android.player2.DmsListActivity", host.top().getClass().getName());
		assertTrue(host.screen().contains("PathTextView"));
		assertNotNull(host.picture());
	}
}

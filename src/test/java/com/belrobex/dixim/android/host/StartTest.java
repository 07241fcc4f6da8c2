/*
 * Two start checks driven through Host. One launches and follows the splash's welcome dialog to
 * the server list, checking that both screens render a picture. The other seeds a database in the
 * key directory and a file in the old work directory before launch, then checks which survives.
 */
package com.belrobex.dixim.android.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.content.Context;

import com.belrobex.dixim.android.util.ActivateDataHome;
import com.belrobex.dixim.android.util.EnvironmentUtil;

/** The start: the launcher's splash binds its services, shows the welcome dialog, and after OK the server list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	@Test
	public void welcomeThenServerList() {
		Host host = new Host();
		host.launch();
		// The launcher's first activity is the splash.
		assertEquals("com.belrobex.dixim.android.player2.BootupSplashActivity", host.top().getClass().getName());
		assertNotNull("welcome dialog", host.dialog());
		assertNotNull(host.find("text_welcome_dialog_detail"));
		// A non-null picture means the screen was drawn.
		assertNotNull(host.picture());
		host.tap("OK");
		assertNull(host.dialog());
		assertEquals("com.belrobex.dixim.android.player2.DmsListActivity", host.top().getClass().getName());
		// The screen dump lists view id names, so this finds the list's path view.
		assertTrue(host.screen().contains("PathTextView"));
		assertNotNull(host.picture());
	}

	@Test
	public void startKeepsTheKeysAndClearsTheOldWorkDir() throws Exception {
		Host host = new Host();
		// a migrated database in the key directory: the start then removes the old work directory
		File key = new File(EnvironmentUtil.getKeyDir(host.app(), ActivateDataHome.DMP), EnvironmentUtil.DB_POST_FILE_NAME);
		File old = new File(host.app().getDir(EnvironmentUtil.OLD_WORK_DIR_NAME, Context.MODE_PRIVATE), "leftover");
		// Both files must be created fresh; && skips the second when the first already exists.
		assertTrue(key.createNewFile() && old.createNewFile());
		host.launch();
		assertTrue("the key directory's database survives the start", key.exists());
		assertFalse("the old work directory is cleared", old.exists());
	}
}

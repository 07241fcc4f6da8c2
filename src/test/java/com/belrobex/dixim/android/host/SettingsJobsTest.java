/*
 * Opens Settings from the drawer after the welcome, checks the playback target entries are shown,
 * then changes the buffering size and resume play and reads each back through SettingsActivity's
 * getters. The reset of hidden messages is tested by storing DoNotShowWelcomeMessage first and
 * confirming the dialog.
 */
package com.belrobex.dixim.android.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrobex.dixim.android.player2.PreferenceStore;
import com.belrobex.dixim.android.player2.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Settings from the drawer: the preferences show, a changed value is kept, reset asks and resets. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsJobsTest {
	@Test
	public void settingsShowKeepAChangeAndReset() {
		Host host = new Host();
		host.launch();
		host.tap("OK");
		// Opens the drawer so its Settings entry can be tapped.
		host.drawer();
		host.tap("Settings");
		assertEquals(SettingsActivity.class, host.top().getClass());
		String screen = host.screen();
		assertTrue(screen, screen.contains("Play on"));
		assertTrue(screen, screen.contains("This device"));
		assertTrue(screen, screen.contains("Choose each time"));

		// The id is spelled "prefrence" as the layout has it.
		host.tap("prefrence_select_buffering_size");
		host.tap("Large");
		// The "Large" choice is stored as "10".
		assertEquals("10", SettingsActivity.getBufferingSize(host.app()));
		assertTrue(host.screen().contains("Large"));
		// One tap turns resume play off, so it starts on.
		host.tap("preference_other_resume_play");
		assertFalse(SettingsActivity.isResumePlay(host.app()));

		PreferenceStore.saveSettingValue(host.app().getContentResolver(), "DoNotShowWelcomeMessage", "true");
		host.tap("preference_reset_message");
		assertTrue(host.screen().contains("Show all hidden messages and confirmations again?"));
		host.tap("Yes");
		assertEquals("false", PreferenceStore.getSettingValue(host.app().getContentResolver(), "DoNotShowWelcomeMessage"));
		// The reset clears hidden messages only; the buffering size stays "10".
		assertEquals("10", SettingsActivity.getBufferingSize(host.app()));
	}
}

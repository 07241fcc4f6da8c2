package com.belrobex.dixim.android.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.belrobex.dixim.android.definitions.DeveloperOptionDefinitions;
import com.belrobex.dixim.android.player2.DeveloperMode;
import com.belrobex.dixim.android.player2.PreferenceStore;
import com.belrobex.dixim.android.player2.SettingsActivity;
import com.belrobex.dixim.android.util.DeveloperOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** From the settings in the drawer: rating and PIN, developer mode, data usage. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreferenceJobsTest {
	private final Host host = new Host();

	private String setting(String key) {
		return PreferenceStore.getSettingValue(host.app().getContentResolver(), key);
	}

	@Test
	public void aPinIsSetAskedForAndAWrongOneRefused() {
		host.printing = false;
		host.launch().tap("OK");
		host.drawer();
		host.tap("Settings");
		// no PIN yet: the rating asks for a new one, twice
		host.tap("preference_rating_entry");
		assertTrue(host.screen(), host.screen().contains("Set a 4-digit PIN"));
		host.tap("Yes");
		host.type("pin_view_edit", "1234").type("pin_view_edit2", "1235").tap("Yes");
		assertEquals("The PINs do not match.", ShadowToast.getTextOfLatestToast());
		assertEquals(null, setting("PinCode"));
		host.tap("preference_rating_entry").tap("Yes");
		host.type("pin_view_edit", "1234").type("pin_view_edit2", "1234").tap("Yes");
		assertEquals("The PIN is now in use.", ShadowToast.getTextOfLatestToast());
		assertNotNull(setting("PinCode"));
		// the rating menu opens: a rating is chosen and kept
		host.tap("Age limit").tap("Up to age 12");
		assertEquals("9", setting("RatingSetting"));
		host.tap("Back");
		// now the PIN is asked for, and a wrong one keeps the menu closed
		host.tap("preference_rating_entry");
		assertEquals("Change PIN", ((android.widget.TextView) host.find("pin_view")).getText().toString());
		host.type("pin_view_edit", "4321").tap("Yes");
		assertEquals("The PINs do not match.", ShadowToast.getTextOfLatestToast());
		assertEquals(null, host.dialog());
		host.tap("preference_rating_entry").type("pin_view_edit", "1234").tap("Yes");
		assertNotNull(host.screen(), host.find("enableRatingContent"));
		host.quit();
	}

	/** Taps a settings row the given number of times, closing the list each tap opens. */
	private void tapRow(String key, int times) {
		for (int i = 0; i < times; i++) {
			host.tap(key);
			if (host.dialog() != null) {
				host.back();
			}
		}
	}

	@Test
	public void tapsOnTwoSettingsSwitchDeveloperModeAndAWrongCountDoesNot() {
		host.printing = false;
		host.launch().tap("OK");
		host.drawer();
		host.tap("Settings");
		// two taps on the player, then six on the choice mode: a wrong count, refused
		tapRow("prefrence_target_player", 2);
		tapRow("prefrence_target_select", 6);
		assertEquals(0, DeveloperMode.getDeveloperLevel(host.app()));
		assertEquals(null, host.find("Developer Settings"));
		// the third tap on the first setting, then six on the second
		tapRow("prefrence_target_player", 1);
		tapRow("prefrence_target_select", 6);
		assertEquals("switched to developers mode.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, DeveloperMode.getDeveloperLevel(host.app()));
		assertEquals(1, DeveloperOptions.developerLevel);
		host.tap("Developer Settings").tap("Technical Information");
		assertTrue(host.screen(), host.screen().contains("Package Suffix:vendor.q5"));
		// a developer option is kept and in force once the settings are left
		host.back().tap("Debug log").back().back();
		assertTrue(DeveloperOptions.isEnabled(DeveloperOptionDefinitions.Option.DEBUG_LOG));
		host.quit();
		// the options are held for the whole process: the next test's phone starts in users mode
		DeveloperMode.setDeveloperLevel(host.app(), 0);
		DeveloperOptions.loadPreferences(host.app());
	}

	@Test
	public void dataUsageWarnsChangesTheQualityModeAndOpensTheSettings() {
		host.printing = false;
		host.launch().tap("OK");
		host.drawer();
		host.tap("Data usage");
		assertTrue(host.screen(), host.screen().contains("a lot of mobile data"));
		host.tap("Change quality").tap("Choose at each playback");
		assertEquals(false, SettingsActivity.isAutoSelectRes(host.app()));
		assertEquals(null, host.dialog());
		// "do not show again", then the phone's settings
		host.drawer();
		host.tap("Data usage").tap("checkbox_show_never").tap("Open settings");
		assertEquals(Settings.ACTION_SETTINGS, host.outside.get(0).getAction());
		assertEquals("true", setting("DoNotShowDataUsageMsgDialogMenu"));
		// the next time the settings open straight away
		host.drawer();
		host.tap("Data usage");
		assertEquals(null, host.dialog());
		assertEquals(2, host.outside.size());
		host.quit();
	}
}

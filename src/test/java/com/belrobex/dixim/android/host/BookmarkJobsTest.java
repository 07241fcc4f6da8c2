/*
 * Drives the app through Host against a MediaServer that shares a temporary "Home" folder, and
 * checks folder bookmarks and home-screen shortcuts. `rows` reads the list titles from the screen
 * dump, and `top` names the activity in front. One test bookmarks two folders, opens one bookmark
 * and deletes both. The other makes a shortcut, checks the intent it stores, then opens the app
 * from that shortcut.
 */
package com.belrobex.dixim.android.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.belrobex.dixim.android.host.server.MediaServer;
import com.belrobex.dixim.android.player2.BootupSplashActivity;
import com.belrobex.dixim.android.player2.DidlObjectListActivity;
import com.belrobex.dixim.android.player2.PreferenceStore;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Bookmarks of a server's folders, and a folder's shortcut on the home screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookmarkJobsTest {
	/**
	 * JUnit gives each test a fresh temporary folder and removes it afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Host host = new Host();

	/** Shares a folder "Home" with the subfolders Movies (Alpha.mp4) and Music (Song.mp3). */
	private MediaServer share() throws Exception {
		File root = tmp.newFolder("Home");
		new File(root, "Movies").mkdirs();
		new File(root, "Music").mkdirs();
		Files.write(new File(root, "Movies/Alpha.mp4").toPath(), new byte[1000]);
		Files.write(new File(root, "Music/Song.mp3").toPath(), new byte[300]);
		return host.share(root);
	}

	/** The titles of the rows shown, top to bottom. */
	private String rows() {
		StringBuilder sb = new StringBuilder();
		// Keeps each line with "#list_title: " and takes the text after its first ": ". Two rows,
		// Movies and Music, give "Movies,Music"; no rows give "".
		for (String line : host.screen().split("\n")) {
			if (line.contains("#list_title: ")) {
				sb.append(sb.length() == 0 ? "" : ",").append(line.substring(line.indexOf(": ") + 2));
			}
		}
		return sb.toString();
	}

	private String top() {
		return host.top().getClass().getSimpleName();
	}

	@Test
	public void foldersAreBookmarkedListedOpenedAndDeleted() throws Exception {
		host.printing = false;
		share();
		// "OK" closes the welcome; the server appears as "Media Server (Home)".
		host.launch().tap("OK").tap("Media Server (Home)").tap("Movies").menu("Add bookmark");
		assertEquals("Added bookmark", ShadowToast.getTextOfLatestToast());
		// Back from Movies to the server's top level, then into Music.
		host.back().tap("Music").menu("Add bookmark");
		host.drawer();
		host.tap("Bookmarks");
		assertEquals("BookmarkListActivity", top());
		assertEquals("Movies,Music", rows());
		assertTrue(host.screen().contains("list_first_info: Media Server (Home)"));
		// a bookmark opens its folder
		host.tap("Movies");
		assertEquals("DmpModeDidlObjectListActivity", top());
		// The item shows its title, "Alpha", without the ".mp4".
		assertEquals("Alpha", rows());
		// two are checked and deleted
		host.back().menu("action_select_delete");
		assertEquals("BookmarkDeleteListActivity", top());
		// The delete button is disabled until something is checked.
		assertFalse(host.find("SelectiveExecuteButton").isEnabled());
		host.tap("Movies").tap("Music").tap("SelectiveExecuteButton");
		assertTrue(host.screen(), host.screen().contains("Delete the selected bookmarks?"));
		host.tap("Yes");
		assertEquals("", rows());
		assertEquals("No bookmarks", ((TextView) host.find("no_content_text_view")).getText().toString());
		// After deleting both, the bookmark store reports that nothing was loaded.
		assertFalse(PreferenceStore.loadBookmarks(host.app().getContentResolver(), new ArrayList<Object>()));
		host.quit();
	}

	@Test
	public void aFolderShortcutGoesOnTheHomeScreenAndOpensTheFolder() throws Exception {
		MediaServer home = share();
		host.printing = false;
		host.launch().tap("OK").tap("Media Server (Home)").tap("Movies").menu("Add shortcut");
		// The name field starts with the folder's title.
		assertEquals("Movies", ((TextView) host.find("editShortcutName")).getText().toString());
		host.type("editShortcutName", "My movies").tap("OK");
		// host.shortcuts holds each created shortcut's intent under its name; the map's text is
		// the failure message.
		Intent shortcut = host.shortcuts.get("My movies");
		assertNotNull(host.shortcuts.toString(), shortcut);
		assertEquals(BootupSplashActivity.class.getName(), shortcut.getComponent().getClassName());
		// The intent carries the server's UDN, so the splash can find the server again.
		assertEquals(home.getUdn(), shortcut.getStringExtra(DidlObjectListActivity.EXTRA_DEVICE_UDN));
		// The app is closed first, so the next start comes only from the shortcut.
		host.quit();
		// the person taps the shortcut on the home screen: after the welcome, the folder, with the servers below
		host.shortcut("My movies").tap("OK");
		assertEquals("DmpModeDidlObjectListActivity", top());
		// The path bar shows the shortcut's name, not the folder's.
		assertEquals("My movies", ((TextView) host.find("PathTextView")).getText().toString());
		assertEquals("Alpha", rows());
		host.back();
		// Back from the folder leads to the server list.
		assertEquals("DmsListActivity", top());
		host.quit();
	}
}

/*
 * Robolectric tests that drive the app through a Host, which shares temporary folders as media
 * servers, launches the app, and taps, reads and walks back through its screens. Each test builds
 * its own folder tree with share(). It then asserts on the top activity's class name, on text
 * views found by id, and on row titles that rows() pulls from the Host's text dump of the screen.
 * Values the app stores, such as the last server and the sort criteria, are read back through
 * PreferenceStore. This shows that choices outlive the screens that made them.
 */
package com.belrobex.dixim.android.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrobex.dixim.android.host.server.MediaServer;
import com.belrobex.dixim.android.host.server.Renderer;
import com.belrobex.dixim.android.player2.DmpDidlObject;
import com.belrobex.dixim.android.player2.PreferenceStore;
import com.belrobex.dixim.android.player2.R;
import com.belrobex.dixim.android.player2.SettingsActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.ZoneId;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** From the launcher on: find media servers, browse their folders, sort, switch views, see details. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseJobsTest {
	/**
	 * A fresh folder for each test, deleted afterwards, so every shared tree starts empty and no
	 * test sees another's files.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * JUnit makes a new instance for each test method, so every test starts with a new Host.
	 */
	private final Host host = new Host();

	/** Shares a folder "Home" with two subfolders: Movies (Alpha.mp4, Beta.mp4) and Music (Song.mp3). */
	private MediaServer share() throws Exception {
		File root = tmp.newFolder("Home");
		new File(root, "Movies").mkdirs();
		new File(root, "Music").mkdirs();
		Files.write(new File(root, "Movies/Alpha.mp4").toPath(), new byte[1000]);
		Files.write(new File(root, "Movies/Beta.mp4").toPath(), new byte[2000]);
		Files.write(new File(root, "Music/Song.mp3").toPath(), new byte[300]);
		// The server returned here is the one the app lists as "Media Server (Home)", the name the
		// tests tap.
		return host.share(root);
	}

	private String top() {
		// Throws if no activity is on top, so the last test checks host.top() directly when it
		// expects none.
		return host.top().getClass().getSimpleName();
	}

	private String text(String id) {
		// Looks the view up by its id name and casts it to TextView; String.valueOf turns a null
		// text into "null" instead of throwing.
		return String.valueOf(((TextView) host.find(id)).getText());
	}

	/** The titles of the rows (list or grid) shown, top to bottom. */
	private String rows() {
		StringBuilder sb = new StringBuilder();
		// List rows carry the id list_title and grid cells TitleTextView, so list and grid modes
		// give the same titles.
		for (String line : host.screen().split("\n")) {
			if (line.contains("#list_title: ") || line.contains("#TitleTextView: ")) {
				// Keeps what follows the first ": " and joins the titles with commas, e.g.
				// "#list_title: Movies" and "#list_title: Music" give "Movies,Music"; a screen
				// without rows gives "".
				sb.append(sb.length() == 0 ? "" : ",").append(line.substring(line.indexOf(": ") + 2));
			}
		}
		return sb.toString();
	}

	@Test
	public void serverListShowsTheServersAndRemembersTheLastOne() throws Exception {
		MediaServer home = share();
		// OK dismisses the welcome, leaving the server list on top.
		host.launch().tap("OK");
		assertEquals("DmsListActivity", top());
		View title = host.find("Media Server (Home)");
		assertNotNull(host.screen(), title);
		// The icon is found from the row view two levels above the title.
		ImageView icon = ((View) title.getParent().getParent()).findViewById(R.id.list_icon);
		assertTrue("the server's own icon", icon.getDrawable() instanceof BitmapDrawable);

		// This server is shared after the list is already showing, and it is looked for only after
		// a Refresh.
		host.share(tmp.newFolder("Other"));
		host.menu("Refresh");
		assertNotNull(host.screen(), host.find("Media Server (Other)"));

		host.tap("Media Server (Home)");
		assertEquals("DmpModeDidlObjectListActivity", top());
		// Opening a server stores its UDN under LAST_DMS, which the last test relies on to open it
		// at start.
		assertEquals(home.getUdn(), PreferenceStore.getUdnByName(host.app().getContentResolver(), "LAST_DMS"));
	}

	@Test
	public void aServerThatGoesAwayLeavesTheServerList() throws Exception {
		MediaServer home = share();
		host.share(tmp.newFolder("Other"));
		host.launch().tap("OK");
		assertTrue(rows(), rows().contains("Media Server (Home)"));
		// After the stop and a Refresh, rows() must return exactly one title.
		home.stop();
		host.menu("Refresh");
		assertEquals("Media Server (Other)", rows());
	}

	@Test
	public void foldersShowTheirFilesByTitleAndBackGoesUp() throws Exception {
		share();
		host.launch().tap("OK").tap("Media Server (Home)");
		// At the server root, PathTextView shows the server's name; inside a folder it shows the
		// folder's title.
		assertEquals("Movies,Music", rows());
		assertEquals("Media Server (Home)", text("PathTextView"));
		host.tap("Movies");
		// Files list by title without their extensions, Alpha.mp4 as Alpha.
		assertEquals("Alpha,Beta", rows());
		assertEquals("Movies", text("PathTextView"));
		// Back returns to the parent folder with both its rows and its path restored.
		host.back();
		assertEquals("Movies,Music", rows());
		assertEquals("Media Server (Home)", text("PathTextView"));
		host.tap("Music");
		assertEquals("Song", rows());
		assertEquals("Music", text("PathTextView"));
	}

	@Test
	public void sortByTitleReversedAndGridViewAreRemembered() throws Exception {
		MediaServer home = share();
		// An empty subfolder is added before browsing; it lists ahead of the files in both orders,
		// so reversing by title swaps only Alpha and Beta.
		new File(home.getRoot(), "Movies/Extras").mkdir();
		host.launch().tap("OK").tap("Media Server (Home)").tap("Movies");
		assertEquals("Extras,Alpha,Beta", rows());
		assertTrue(host.screen(), host.screen().contains("| Sort |"));
		host.menu("Title (Z to A)");
		assertEquals("Extras,Beta,Alpha", rows());
		host.menu("Grid view");
		// GridView#grid and ListView#list are the view class and id as they appear in the dump,
		// and they tell which mode is on.
		assertTrue(host.screen().contains("GridView#grid"));
		assertEquals("Extras,Beta,Alpha", rows());
		// back from a subfolder, the folder shows as a grid again, in the order chosen
		host.tap("Extras").back();
		assertTrue(host.screen().contains("GridView#grid"));
		assertEquals("Extras,Beta,Alpha", rows());
		host.menu("List view");
		assertTrue(host.screen().contains("ListView#list"));
		// the order is kept for the folder
		String movies = ((DmpDidlObject) host.top().getIntent().getSerializableExtra("parent")).getObjectId();
		// Going up and back into Movies makes a new list for the folder, and it still comes in
		// Z-to-A order.
		host.back().tap("Movies");
		assertEquals("Extras,Beta,Alpha", rows());
		// A minus before dc:title marks descending order by title.
		assertEquals("-dc:title", PreferenceStore.getSortCriteria(host.app().getContentResolver(), home.getUdn(), movies));
	}

	@Test
	public void detailsOfAnItemShowItsTitleAndDate() throws Exception {
		MediaServer home = share();
		File gamma = new File(home.getRoot(), "Movies/Gamma [dtcp].ts");
		Files.write(gamma.toPath(), new byte[4000]);
		// The file's modified time, set in local time, is expected on the details screen as
		// "2024/03/05 12:30".
		gamma.setLastModified(LocalDateTime.of(2024, 3, 5, 12, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
		// the user plays on a renderer, which takes no protected item: such an item offers its details
		Renderer tv = host.renderer();
		// The remote player is chosen and the renderer is stored as LAST_DMR, so a renderer is set
		// as the target before the item is long-tapped.
		SettingsActivity.getSettingsPreferences(host.app()).edit()
				.putString(SettingsActivity.PREF_TARGET_PLAYER, SettingsActivity.VALUE_REMOTE).commit();
		PreferenceStore.saveUdnByName(host.app().getContentResolver(), "LAST_DMR", tv.getUdn());
		host.launch().tap("OK").tap("Media Server (Home)").tap("Movies");
		host.longTap("Gamma [dtcp]").tap("Details");
		assertEquals("DetailInfoActivity", top());
		assertEquals("Details", text("PathTextView"));
		assertEquals("Gamma [dtcp]", text("textTitleValue"));
		assertEquals("2024/03/05 12:30", text("textDateValue"));
	}

	@Test
	public void theStartOpensTheLastServerWhenItIsThere() throws Exception {
		share();
		host.launch().tap("OK").tap("Media Server (Home)");
		// Two backs leave the folder and then the server list, so no activity is left on top.
		host.back().back();
		assertNull(host.top());
		// started again: after the welcome, the last server's folders, with the server list below
		host.launch().tap("OK");
		assertEquals("DmpModeDidlObjectListActivity", top());
		// LAST_DMS names Home from the first run, so its folders show right after the welcome.
		assertEquals("Movies,Music", rows());
		host.back();
		assertEquals("DmsListActivity", top());
	}
}

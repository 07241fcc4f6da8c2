package com.belrobex.dixim.android.host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.belrobex.dixim.android.host.server.MediaServer;
import com.belrobex.dixim.android.host.shadows.ShadowHostContextImpl;
import com.belrobex.dixim.android.player2.PreferenceStore;
import com.belrobex.dixim.android.player2.SettingsActivity;
import com.belrobex.dixim.android.player2.UploadService;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Upload files of this device to a server, and delete items on a server. Files of this device reach the
 * upload through the share sheet; picking them in this device's own server (Upload in its folders) needs that
 * server, which does not start without a device key.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Host host = new Host();

	private String top() {
		return host.top().getClass().getSimpleName();
	}

	/** A file of this device, on its storage. */
	private static File local(String name, int size) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
		dir.mkdirs();
		byte[] b = new byte[size];
		for (int i = 0; i < b.length; i++) b[i] = (byte) (i * 7 + size);
		File f = new File(dir, name);
		Files.write(f.toPath(), b);
		return f;
	}

	/**
	 * Settings: the default upload server; then two files of this device shared to the app go there, the progress
	 * list shows them, the server's folder gets identical files and browsing it shows them.
	 */
	@Test
	public void uploadTwoFilesToTheDefaultServer() throws Exception {
		File root = tmp.newFolder("Home");
		MediaServer home = host.share(root);
		File clip = local("Clip.mp4", 3000);
		File song = local("Song.mp3", 1500);
		host.printing = false;
		host.launch().tap("OK");
		host.drawer();
		host.tap("Settings");
		host.tap("prefrence_upload_select").tap("Use the default server");
		host.tap("prefrence_upload_target_dms");
		assertEquals("UploadDmsListActivity", top());
		host.tap("Media Server (Home)");
		assertTrue(host.screen(), host.screen().contains("TextView#summary: Media Server (Home)"));
		assertEquals(home.getUdn(), PreferenceStore.getUdnByName(host.app().getContentResolver(), "UPLOAD_DMS"));

		home.setRate(10); // a slow network, until the progress list has been seen
		host.shareFile(clip).tap("Upload to a server");
		host.shareFile(song).tap("Upload to a server");
		// the ongoing upload's notification opens the progress list
		host.notification("Uploading");
		assertEquals("UploadProgressActivity", top());
		assertTrue(host.screen(), host.screen().contains("Clip") && host.screen().contains("Song"));
		home.setRate(0);
		UploadService uploads = (UploadService) ShadowHostContextImpl.service(UploadService.class);
		for (int i = 0; i < 30 && uploads.getItemCount() > 0; i++) {
			host.waitSeconds(1);
		}
		assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(new File(root, "Clip.mp4").toPath()));
		assertArrayEquals(Files.readAllBytes(song.toPath()), Files.readAllBytes(new File(root, "Song.mp3").toPath()));
		assertTrue(host.screen(), !host.screen().contains("Clip"));

		host.back().back();
		assertEquals("DmsListActivity", top());
		host.tap("Media Server (Home)");
		assertTrue(host.screen(), host.screen().contains("list_title: Clip") && host.screen().contains("list_title: Song"));
		host.quit();
	}

	/** A server's folder "Home/Movies" with Alpha.mp4 and Beta.mp4. */
	private File movies() throws Exception {
		File root = tmp.newFolder("Home");
		File movies = new File(root, "Movies");
		movies.mkdirs();
		Files.write(new File(movies, "Alpha.mp4").toPath(), new byte[1000]);
		Files.write(new File(movies, "Beta.mp4").toPath(), new byte[2000]);
		host.share(root);
		return movies;
	}

	/** The context menu's Delete removes the item after the confirmation; cancelling it deletes nothing. */
	@Test
	public void deleteFromTheContextMenu() throws Exception {
		File movies = movies();
		// the context menu is for items this player doesn't play: here its renderer is away
		SettingsActivity.getSettingsPreferences(host.app()).edit().putString(SettingsActivity.PREF_TARGET_PLAYER, SettingsActivity.VALUE_REMOTE).commit();
		PreferenceStore.saveUdnByName(host.app().getContentResolver(), "LAST_DMR", "uuid:switched-off-tv");
		host.printing = false;
		host.launch().tap("OK").tap("Media Server (Home)").tap("Movies");
		host.longTap("Alpha").tap("Delete");
		assertTrue(host.screen(), host.screen().contains("Delete this item from the server?"));
		host.tap("No");
		host.waitSeconds(1);
		assertTrue(new File(movies, "Alpha.mp4").exists());
		assertTrue(host.screen(), host.screen().contains("list_title: Alpha"));

		host.longTap("Alpha").tap("Delete").tap("Yes");
		host.waitSeconds(1);
		assertArrayEquals(new String[] {"Beta.mp4"}, movies.list());
		assertTrue(host.screen(), !host.screen().contains("list_title: Alpha") && host.screen().contains("list_title: Beta"));
		host.quit();
	}

	/** The options menu's Delete: the checked items leave the server, and both lists show what is left. */
	@Test
	public void deleteCheckedItems() throws Exception {
		File movies = movies();
		host.printing = false;
		host.launch().tap("OK").tap("Media Server (Home)").tap("Movies");
		host.menu("Delete");
		assertEquals("SelectDeleteListActivity", top());
		assertTrue(host.screen(), host.screen().contains("SelectiveExecuteButton: Delete (disabled)"));
		host.tap("Alpha").tap("SelectiveExecuteButton");
		host.waitSeconds(1);
		assertArrayEquals(new String[] {"Beta.mp4"}, movies.list());
		assertTrue(host.screen(), !host.screen().contains("list_title: Alpha") && host.screen().contains("list_title: Beta"));
		host.back();
		assertEquals("DmpModeDidlObjectListActivity", top());
		assertTrue(host.screen(), !host.screen().contains("list_title: Alpha") && host.screen().contains("list_title: Beta"));
		host.quit();
	}

	/** A file shared to the app with no default upload server: the server list asks where; backing out uploads nothing. */
	@Test
	public void shareAsksForTheServer() throws Exception {
		File root = tmp.newFolder("Home");
		host.share(root);
		File clip = local("Trip.mp4", 2500);
		host.printing = false;
		host.shareFile(clip).tap("Upload to a server");
		assertEquals("UploadDmsListActivity", top());
		host.back();
		host.waitSeconds(4);
		assertArrayEquals(new String[0], root.list());

		host.shareFile(clip).tap("Upload to a server");
		assertEquals("Upload to", ((android.widget.TextView) host.find("PathTextView")).getText().toString());
		host.tap("Media Server (Home)");
		assertEquals("Upload started.", ShadowToast.getTextOfLatestToast());
		File uploaded = new File(root, "Trip.mp4");
		for (int i = 0; i < 20 && !uploaded.exists(); i++) {
			host.waitSeconds(0.5);
		}
		assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(uploaded.toPath()));
		host.quit();
	}
}

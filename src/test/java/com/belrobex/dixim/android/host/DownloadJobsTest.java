package com.belrobex.dixim.android.host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.os.Environment;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.belrobex.dixim.android.dmp.customize.DirectoryCache;
import com.belrobex.dixim.android.host.server.MediaServer;
import com.belrobex.dixim.android.player2.DownloadPreferences;
import com.belrobex.dixim.android.player2.PreferenceStore;
import com.belrobex.dixim.android.player2.SettingsActivity;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** One item from the context menu, the progress list until complete, cancel, from the launcher on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Host host = new Host();
	private File movies;

	/** A server over Home/Movies holding Small.mp4 (2000 bytes) and Big.mp4 of the given size, sent at the given rate. */
	private MediaServer share(int bigBytes, long rate) throws Exception {
		File root = tmp.newFolder("Home");
		movies = new File(root, "Movies");
		movies.mkdirs();
		byte[] small = new byte[2000];
		new Random(1).nextBytes(small);
		Files.write(new File(movies, "Small.mp4").toPath(), small);
		try (RandomAccessFile big = new RandomAccessFile(new File(movies, "Big.mp4"), "rw")) {
			big.setLength(bigBytes);
			big.write(small);
		}
		host.printing = false;
		MediaServer server = host.share(root);
		server.setRate(rate);
		return server;
	}

	private static File downloads() {
		return new File(Environment.getExternalStorageDirectory(), "DiXiM Player/download");
	}

	private void assertDownloaded(String name) throws Exception {
		assertArrayEquals(name, Files.readAllBytes(new File(movies, name).toPath()), Files.readAllBytes(new File(downloads(), name).toPath()));
	}

	private boolean notified(String text) {
		for (Notification n : host.notifications()) {
			if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
				return true;
			}
		}
		return false;
	}

	private void downloadFromMenu(String... names) {
		host.launch().tap("OK").tap("Media Server (Home)").tap("Movies");
		host.menu("Download");
		for (String name : names) {
			host.tap(name);
		}
		host.tap("SelectiveExecuteButton");
	}

	/** An item the player can't play here (its renderer is away) offers Download on a long tap; the file lands in the download folder. */
	@Test
	public void downloadOneItemFromTheContextMenu() throws Exception {
		share(3000, 0);
		SettingsActivity.getSettingsPreferences(host.app()).edit().putString(SettingsActivity.PREF_TARGET_PLAYER, SettingsActivity.VALUE_REMOTE).commit();
		PreferenceStore.saveUdnByName(host.app().getContentResolver(), "LAST_DMR", "uuid:switched-off-tv");
		host.launch().tap("OK").tap("Media Server (Home)").tap("Movies");
		host.longTap("Small");
		assertTrue(host.screen(), host.screen().contains("TextView#title: Download"));
		host.tap("Download");
		host.waitSeconds(1);
		assertDownloaded("Small.mp4");
		assertEquals("Download complete", ShadowToast.getTextOfLatestToast());
		assertTrue(notified("Download complete"));
		host.quit();
	}

	/** The progress list (from the notification) shows the running download's progress and the one waiting; done, they leave it. */
	@Test
	public void progressListShowsDownloadsUntilComplete() throws Exception {
		MediaServer home = share(2 << 20, 50 << 10);
		downloadFromMenu("Big", "Small");
		host.notification("Downloading");
		assertEquals("DownloadProgressActivity", host.top().getClass().getSimpleName());
		String screen = host.screen();
		assertTrue(screen, screen.contains("TextView#list_title_progress: Big"));
		assertTrue(screen, screen.contains("TextView#list_title_status: Small"));
		int progress = ((ProgressBar) host.find("progressbar_horizontal")).getProgress();
		assertTrue("progress " + progress, progress > 0 && progress < 100);
		home.setRate(0);
		ListView list = (ListView) host.find("list");
		for (int i = 0; i < 20 && list.getChildCount() > 0; i++) {
			host.waitSeconds(0.5);
		}
		assertEquals(host.screen(), 0, list.getChildCount());
		assertTrue(host.screen(), host.screen().contains("Cancel all (disabled)"));
		assertEquals("Download complete", ShadowToast.getTextOfLatestToast());
		assertDownloaded("Big.mp4");
		assertDownloaded("Small.mp4");
		host.quit();
	}

	/** The finished download's notification, tapped, opens the progress list. */
	@Test
	public void completeNotificationOpensTheProgressList() throws Exception {
		share(3000, 0);
		downloadFromMenu("Small");
		host.waitSeconds(1);
		assertDownloaded("Small.mp4");
		host.notification("Download complete");
		assertEquals(host.screen(), "DownloadProgressActivity", host.top().getClass().getSimpleName());
		host.quit();
	}

	/** Cancelling a large download in the progress list stops it: asked first, the row goes, no file stays, nothing says complete. */
	@Test
	public void cancellingALargeDownloadStopsIt() throws Exception {
		share(10 << 20, 200 << 10);
		downloadFromMenu("Big");
		host.notification("Downloading");
		host.tap("Big");
		assertTrue(host.screen(), host.screen().contains("Cancel this download?"));
		host.tap("Yes");
		host.waitSeconds(1);
		assertEquals(host.screen(), 0, ((ListView) host.find("list")).getChildCount());
		assertEquals(0, downloads().list().length);
		assertFalse(notified("Downloading"));
		assertFalse(notified("Download complete"));
		host.quit();
	}

	/**
	 * With an SD card in, the settings offer the download folder (for protected items, the code's only choice here):
	 * the choice is kept for the next protected download; a card taken out can't be chosen.
	 */
	@Test
	public void downloadFolderSettingIsKept() throws Exception {
		File sd = tmp.newFolder("sd");
		host.printing = false;
		host.sdCard(sd);
		host.launch().tap("OK");
		host.drawer();
		host.tap("Settings");
		host.tap("preference_download_dir");
		assertEquals("DownloadDirSettingActivity", host.top().getClass().getSimpleName());
		host.tap(DownloadPreferences.PREF_DOWNLOAD_DIR_SECURE).tap("Internal storage");
		host.back().tap("preference_download_dir");
		assertTrue(host.screen(), host.screen().contains("TextView#summary: Internal storage"));
		int chosen = DownloadPreferences.getSecureDownloadDirIndex(host.app());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "DiXiM Player/.SecureContents").getAbsolutePath(),
				DirectoryCache.getInternalDirectories(host.app()).getValues().get(chosen));
		ShadowEnvironment.setExternalStorageState(sd, Environment.MEDIA_REMOVED);
		host.tap(DownloadPreferences.PREF_DOWNLOAD_DIR_SECURE).tap("SD card");
		assertTrue(host.screen(), host.screen().contains("There is no usable download folder in this location."));
		assertEquals(chosen, DownloadPreferences.getSecureDownloadDirIndex(host.app()));
		host.quit();
		host.sdCard(null);
	}
}

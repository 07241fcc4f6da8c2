/*
 * Shares a folder with two movies, browses to it from the launcher and downloads both through the
 * options menu's selection list. The files in the external download folder must match the shared
 * ones byte for byte, and the downloads database beside that folder must hold two rows. The
 * progress activity must open by its defined class name.
 */
package com.belrobex.dixim.android.host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrobex.dixim.android.host.server.MediaServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Download, upload and delete, from the launcher on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransferJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A new host for each test, as JUnit makes a new instance per method.
	 */
	private final Host host = new Host();

	private MediaServer share() throws Exception {
		File root = tmp.newFolder("Home");
		File movies = new File(root, "Movies");
		movies.mkdirs();
		byte[] a = new byte[1000];
		// Bytes 0 to 255 over and over, so Alpha differs from Beta's zeros and a swapped file
		// would fail.
		for (int i = 0; i < a.length; i++) a[i] = (byte) i;
		Files.write(new File(movies, "Alpha.mp4").toPath(), a);
		Files.write(new File(movies, "Beta.mp4").toPath(), new byte[2000]);
		// Turns off the host's printing for the rest of the test.
		host.printing = false;
		return host.share(root);
	}

	/** Several items from the options menu's Download: the files land in the download folder, identical. */
	@Test
	public void downloadSeveralItems() throws Exception {
		MediaServer home = share();
		// OK closes the welcome, then the server and its folder are opened.
		host.launch().tap("OK").tap("Media Server (Home)").tap("Movies");
		host.menu("Download");
		assertEquals("SelectDownloadListActivity", host.top().getClass().getSimpleName());
		// The Download button stays disabled until an item is checked.
		assertTrue(host.screen(), host.screen().contains("SelectiveExecuteButton: Download (disabled)"));
		host.tap("Alpha").tap("Beta").tap("SelectiveExecuteButton");
		// Gives the transfers two seconds to finish before the files are read.
		host.waitSeconds(2);
		assertEquals("DmpModeDidlObjectListActivity", host.top().getClass().getSimpleName());
		File dir = new File(android.os.Environment.getExternalStorageDirectory(), "DiXiM Player/download");
		assertArrayEquals(Files.readAllBytes(new File(home.getRoot(), "Movies/Alpha.mp4").toPath()), Files.readAllBytes(new File(dir, "Alpha.mp4").toPath()));
		assertArrayEquals(new byte[2000], Files.readAllBytes(new File(dir, "Beta.mp4").toPath()));
		// both are recorded as downloaded, with their files
		com.belrobex.dixim.android.player2.DownloadedContentsDatabase db = new com.belrobex.dixim.android.player2.DownloadedContentsDatabase(host.app());
		// The database sits beside the download folder, in "DiXiM Player".
		assertTrue(db.open(new File(dir.getParentFile(), "downloaded_contents.db").getPath()));
		assertEquals(2, db.getAll().size());
		// The first row is Alpha with its path in the download folder.
		assertEquals(new File(dir, "Alpha.mp4").getPath(), ((com.belrobex.dixim.android.player2.DownloadedContent) db.getAll().get(0)).getLocalFilePath());
		// the ongoing download's notification opens the progress list
		host.launch(new android.content.Intent().setClassName(host.app().getPackageName(), com.belrobex.dixim.android.definitions.DmpDefinitions.DOWNLOAD_PROGRESS_ACTIVITY));
		assertEquals("DownloadProgressActivity", host.top().getClass().getSimpleName());
	}
}

package com.belrobex.dixim.android.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;

import com.belrobex.dixim.android.host.server.Renderer;
import com.belrobex.dixim.android.host.shadows.ShadowHostContextImpl;
import com.belrobex.dixim.android.player2.PreferenceStore;
import com.belrobex.dixim.android.player2.SettingsActivity;
import com.belrobex.dixim.android.securedownloader.SecureDownloadService;
import com.belrobex.dixim.android.util.ActivateDataHome;
import com.belrobex.dixim.android.util.EnvironmentUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * A DTCP-protected item of the stand-in server (its "[dtcp]" name rule), played and downloaded.
 * No device key exists and none is made: the player ends at the activation screen's refusal, the download at
 * the move that can't start without a key.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProtectedJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Host host = new Host();

	@Before
	public void share() throws Exception {
		File movies = new File(tmp.newFolder("Home"), "Movies");
		movies.mkdirs();
		Files.write(new File(movies, "Gamma [dtcp].ts").toPath(), new byte[4000]);
		host.printing = false;
		host.share(movies.getParentFile());
	}

	@After
	public void leave() {
		host.quit();
	}

	private String top() {
		return host.top().getClass().getName();
	}

	/** Whether a file of the item was written anywhere on the device's storage. */
	private static boolean gammaWritten() throws Exception {
		try (Stream<java.nio.file.Path> files = Files.walk(Environment.getExternalStorageDirectory().toPath())) {
			return files.anyMatch(p -> p.getFileName().toString().startsWith("Gamma"));
		}
	}

	@Test
	public void playingAProtectedItemEndsAtTheActivationRefusal() throws Exception {
		host.launch().tap("OK").tap("Media Server (Home)").tap("Movies");
		host.tap("Gamma [dtcp]");
		// the secure player found no key and asked for activation with its key directory
		assertEquals("com.belrobex.dixim.android.activation.ActivationActivity", top());
		String keyDir = EnvironmentUtil.getKeyDir(host.app(), ActivateDataHome.PLAYER);
		assertEquals(keyDir, host.top().getIntent().getStringExtra("deviceKey"));
		assertTrue(host.screen(), host.screen().contains("Activation refused"));
		host.tap("Close");
		assertEquals("com.belrobex.dixim.android.secureplayer.VideoPlayerActivity", top());
		assertTrue(host.screen(), host.screen().contains("errorMessage: Could not start protected playback. This device is not activated for protected content."));
		// closing the message closes the player
		host.tap("Back");
		assertEquals("com.belrobex.dixim.android.player2.DmpModeDidlObjectListActivity", top());
		assertEquals(0, new File(keyDir).list().length);
		assertFalse(gammaWritten());
	}

	@Test
	public void downloadingAProtectedItemFailsWithoutAKey() throws Exception {
		// with a renderer as the player the protected item is not tapped to play: its long tap offers Download
		Renderer tv = host.renderer();
		SettingsActivity.getSettingsPreferences(host.app()).edit()
				.putString(SettingsActivity.PREF_TARGET_PLAYER, SettingsActivity.VALUE_REMOTE).commit();
		PreferenceStore.saveUdnByName(host.app().getContentResolver(), "LAST_DMR", tv.getUdn());
		host.launch().tap("OK").tap("Media Server (Home)").tap("Movies");
		host.longTap("Gamma [dtcp]").tap("Download");
		// the resource chooser, then the protected item's own question
		host.tap("textViewTotalSize");
		assertTrue(host.screen(), host.screen().contains("Download this protected item?"));
		host.tap("Yes");
		SecureDownloadService service = (SecureDownloadService) ShadowHostContextImpl.service(SecureDownloadService.class);
		assertNotNull("the secure downloader took it", service);
		assertEquals(1, service.getItemCount());
		// the DTCP move can't start without a key: the item ends failed, and the user is told
		NotificationManager nm = (NotificationManager) host.app().getSystemService(Context.NOTIFICATION_SERVICE);
		for (int i = 0; i < 100 && service.getItem(0).getStatus() != 3; i++) {
			host.waitSeconds(0.1);
		}
		assertEquals("finished", 3, service.getItem(0).getStatus());
		Notification shown = Shadows.shadowOf(nm).getAllNotifications().get(0);
		assertEquals("The download failed.", shown.extras.getString(Notification.EXTRA_TEXT));
		assertFalse(gammaWritten());
	}
}

package com.belrobex.dixim.android.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.belrobex.dixim.android.host.server.MediaServer;
import com.belrobex.dixim.android.host.server.Renderer;
import com.belrobex.dixim.android.player.VideoPlayerActivity;
import com.belrobex.dixim.android.player2.DmcPhotoControllerActivity;
import com.belrobex.dixim.android.player2.DmcVideoControllerActivity;
import com.belrobex.dixim.android.player2.PreferenceStore;
import com.belrobex.dixim.android.player2.SettingsActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Play on a renderer (DMC) and control it, relay from the local player, share to the last renderer,
 * replay from the history on a renderer. Each test reads the stand-in renderer's state.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DmcJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Host host = new Host();
	private MediaServer server;
	private Renderer tv;
	/** the platform players the app made, the latest last */
	private final List<MediaPlayer> players = new ArrayList<>();

	/** A server over a folder with Clip.mp4, Photo.png and Sunset.png, and the renderer. */
	@Before
	public void devices() throws Exception {
		File root = tmp.newFolder("Media");
		Files.write(new File(root, "Clip.mp4").toPath(), new byte[1000]);
		Files.write(new File(root, "Photo.png").toPath(), new byte[100]);
		Files.write(new File(root, "Sunset.png").toPath(), new byte[100]);
		server = host.share(root);
		tv = host.renderer();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		host.printing = false;
		// the controllers' timers keep the screen moving: a step waits this long at most
		host.settleLimitMs = 500;
	}

	@After
	public void leave() {
		host.quit();
	}

	/** The user plays on renderers (the target player setting). */
	private void onRenderers() {
		SettingsActivity.getSettingsPreferences(host.app()).edit()
				.putString(SettingsActivity.PREF_TARGET_PLAYER, SettingsActivity.VALUE_REMOTE).commit();
	}

	/** The URI the server gives a file of its root. */
	private String uri(String name) {
		return server.getDescriptionUrl().replace("/desc.xml", "/res/")
				+ java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(name.getBytes());
	}

	private String text(String id) {
		return String.valueOf(((TextView) host.find(id)).getText());
	}

	/** Waits (twenty seconds at most) for what comes over the network. */
	private void until(BooleanSupplier done) {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			host.waitSeconds(0.1);
		}
		assertTrue(host.screen() + "renderer: " + tv.getTransportState() + " at " + tv.getPositionSeconds() + " s, volume "
				+ tv.getVolume(), done.getAsBoolean());
	}

	@Test
	public void videoPlaysOnTheRendererAndTakesPauseSeekAndVolume() {
		onRenderers();
		host.launch().tap("OK").tap("Media Server").tap("Clip");
		// the renderer picker, then "use it from now on"
		host.tap("Renderer").tap("Yes");
		assertTrue(host.screen(), host.top() instanceof DmcVideoControllerActivity);
		until(() -> tv.getTransportState().equals("PLAYING"));
		assertEquals(uri("Clip.mp4"), tv.getCurrentUri());
		until(() -> text("textDuration").equals("00:01:00") && !text("textCurrentPosition").equals("00:00:00"));
		host.tap("buttonPlayPause");
		until(() -> tv.getTransportState().equals("PAUSED_PLAYBACK"));
		host.drag("positionBar", 30000);
		until(() -> tv.getPositionSeconds() == 30);
		until(() -> text("textCurrentPosition").equals("00:00:30"));
		host.tap("buttonVolume");
		host.drag("volumeBar", 20);
		until(() -> tv.getVolume() == 20);
		host.tap("buttonStop");
		until(() -> tv.getTransportState().equals("STOPPED"));
	}

	@Test
	public void photoShowsOnTheRenderer() {
		onRenderers();
		host.launch().tap("OK").tap("Media Server").tap("Photo");
		host.tap("Renderer").tap("Yes");
		assertTrue(host.screen(), host.top() instanceof DmcPhotoControllerActivity);
		until(() -> tv.getTransportState().equals("PLAYING"));
		assertEquals(uri("Photo.png"), tv.getCurrentUri());
		assertEquals("Photo", text("textTitle"));
		// the next photo of the folder, and back
		host.tap("buttonSkipForward");
		until(() -> tv.getCurrentUri().equals(uri("Sunset.png")));
		host.tap("buttonSkipBackward");
		until(() -> tv.getCurrentUri().equals(uri("Photo.png")));
	}

	@Test
	public void relayFromTheLocalPlayerHandsOverThePosition() {
		host.launch().tap("OK").tap("Media Server").tap("Clip");
		assertTrue(host.top() instanceof VideoPlayerActivity);
		// half a minute into the clip
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		int at = players.get(players.size() - 1).getCurrentPosition() / 1000;
		assertTrue("local position " + at, at >= 30);
		host.touch("VideoView").tap("RelayButton");
		host.tap("Renderer").tap("Yes");
		assertTrue(host.screen(), host.top() instanceof DmcVideoControllerActivity);
		until(() -> tv.getTransportState().equals("PLAYING") && tv.getPositionSeconds() >= at);
		assertEquals(uri("Clip.mp4"), tv.getCurrentUri());
		// and back to this device, where the renderer was
		host.tap("RelayBackButton");
		until(() -> host.top() instanceof VideoPlayerActivity);
		assertEquals("STOPPED", tv.getTransportState());
		int local = players.get(players.size() - 1).getCurrentPosition() / 1000;
		assertTrue("local position " + local, local >= at);
	}

	/** The item is looked up on the app's own server, which has no device key here: it never starts. */
	@Test
	public void shareToTheLastRendererNeedsTheAppsOwnServer() throws Exception {
		PreferenceStore.saveUdnByName(host.app().getContentResolver(), "LAST_DMR", tv.getUdn());
		File movie = new File(tmp.newFolder("DCIM"), "Movie.mp4");
		Files.write(movie.toPath(), new byte[1000]);
		host.launch(new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(movie))
				.setClassName(host.app(), "com.belrobex.dixim.android.player2.ShareReceiveDmcActivity"));
		assertNull(host.screen(), host.top());
		assertEquals("The shared item could not be found in time.", ShadowToast.getTextOfLatestToast());
		assertEquals("NO_MEDIA_PRESENT", tv.getTransportState());
	}

	@Test
	public void historyReplaysOnTheLastRenderer() {
		onRenderers();
		host.launch().tap("OK").tap("Media Server").tap("Clip");
		host.tap("Renderer").tap("Yes");
		until(() -> tv.getTransportState().equals("PLAYING"));
		// leaving the controller stops the renderer
		host.back();
		until(() -> tv.getTransportState().equals("STOPPED"));
		host.back();
		host.drawer();
		host.tap("Playback history");
		host.tap("Clip");
		assertTrue(host.screen(), host.top() instanceof DmcVideoControllerActivity);
		until(() -> tv.getTransportState().equals("PLAYING"));
		assertEquals(uri("Clip.mp4"), tv.getCurrentUri());
	}
}

/*
 * Drives the app through Host on a Robolectric main looper to check playback from a shared folder.
 * Before each test, browse builds a fresh media folder, records every MediaPlayer the app creates
 * into players, shares the folder, launches the app and opens its list. Each test then taps items
 * and checks the activity on top, view texts looked up by resource name, the latest player, and
 * rows in the history content provider. Waiting takes two forms: until polls in 0.1 s steps, and
 * idleFor advances the main looper by a track's full minute. After each test, leave quits the
 * host.
 */
package com.belrobex.dixim.android.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.belrobex.dixim.android.host.shadows.ShadowHostContextImpl;
import com.belrobex.dixim.android.player.ImageViewerActivity;
import com.belrobex.dixim.android.player.LicenseViewActivity;
import com.belrobex.dixim.android.player.MusicPlayerActivity;
import com.belrobex.dixim.android.player.MusicPlayerService;
import com.belrobex.dixim.android.player.VideoPlayerActivity;
import com.belrobex.dixim.android.player2.AboutBoxActivity;
import com.belrobex.dixim.android.util.PlaybackHistoryUris;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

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
import org.robolectric.util.ReflectionHelpers;

/**
 * Playing on this device from a browsed folder: video, music through the music service, photos, resume and
 * history, and the players' menus. The platform player plays each stream for a minute (Host).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaybackJobsTest {
	/**
	 * JUnit creates a new folder for each test and deletes it afterwards, so every test shares its
	 * own media root.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * JUnit makes a new instance of the class for each test, so browse and leave always act on a
	 * fresh Host.
	 */
	private final Host host = new Host();
	/** the platform players the app made, the latest last */
	private final List<MediaPlayer> players = new ArrayList<>();

	@Before
	public void browse() throws Exception {
		File root = tmp.newFolder("Media");
		// Only the size matters here: the audio and video files are filled with zero bytes.
		Files.write(new File(root, "Clip.mp4").toPath(), new byte[1000]);
		Files.write(new File(root, "Song A.mp3").toPath(), new byte[300]);
		Files.write(new File(root, "Song B.mp3").toPath(), new byte[300]);
		// The photos are real encoded images, so the viewer can decode them and shownColour can
		// read a pixel from them.
		image(new File(root, "Photo 1.png"), "png", java.awt.Color.RED);
		image(new File(root, "Photo 2.jpg"), "jpg", java.awt.Color.BLUE);
		// The listener is set before launch so it sees every player the app makes. The list keeps
		// creation order, which player() relies on.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		host.printing = false;
		host.share(root);
		host.launch();
		// Taps the welcome dialog's OK and then the server entry, so each test starts in the
		// shared folder's list.
		host.tap("OK");
		host.tap("Media Server");
		// a player's progress timer keeps the screen moving: a step waits this long at most, and what comes over
		// the network is waited for (until)
		host.settleLimitMs = 500;
	}

	@After
	public void leave() {
		host.quit();
	}

	/**
	 * Writes a 64x48 image filled with one colour, so its centre pixel (32,24) has that colour.
	 * JPEG is lossy, so the blue photo's centre is only close to pure blue.
	 */
	private static void image(File f, String format, java.awt.Color color) throws Exception {
		BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = img.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 64, 48);
		g.dispose();
		ImageIO.write(img, format, f);
	}

	private String text(String id) {
		// Finds the view by resource name in the top activity and converts its text to a String.
		return String.valueOf(((TextView) host.top().findViewById(id(id))).getText());
	}

	private int id(String name) {
		// getIdentifier returns 0 when no id resource has this name.
		return host.app().getResources().getIdentifier(name, "id", host.app().getPackageName());
	}

	private MediaPlayer player() {
		// The player created most recently. This throws IndexOutOfBoundsException if the app has
		// not made a player yet.
		return players.get(players.size() - 1);
	}

	/** the colour in the middle of the photo the viewer shows */
	private int shownColour() {
		ViewFlipper flipper = (ViewFlipper) host.top().findViewById(id("ViewFlipper01"));
		ImageView shown = null;
		// Checks which of the three image views is inside the flipper's current child. If more
		// than one matches, the last one wins.
		for (int i : new int[] {id("ImageView01"), id("ImageView02"), id("ImageView03")}) {
			if (flipper.getCurrentView().findViewById(i) != null) {
				shown = (ImageView) flipper.getCurrentView().findViewById(i);
			}
		}
		if (!(shown.getDrawable() instanceof BitmapDrawable)) {
			// 0 is transparent black, which never equals a real colour, so until keeps polling
			// while the bitmap is missing.
			return 0; // still loading
		}
		Bitmap b = ((BitmapDrawable) shown.getDrawable()).getBitmap();
		// For the 64x48 photos shown at their own size, this reads pixel (32,24).
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	/** Waits (a few seconds at most) for what comes over the network to show. */
	private void until(BooleanSupplier shown) {
		// At most 50 steps of 0.1 s, so about 5 seconds. The final assertion uses the screen dump
		// as its message, so a timeout shows what was on screen.
		for (int i = 0; i < 50 && !shown.getAsBoolean(); i++) {
			host.waitSeconds(0.1);
		}
		assertTrue(host.screen(), shown.getAsBoolean());
	}

	/** The row titles of the history tab shown (its page in the pager). */
	private List<String> titlesShown() {
		// Calls the top activity's checkAllBound method by reflection and treats the result as the
		// fragment page. A null page, or a page without a view, gives an empty list.
		android.app.Fragment page = ReflectionHelpers.callInstanceMethod(host.top(), "checkAllBound");
		List<String> titles = new ArrayList<>();
		if (page != null && page.getView() != null) {
			collect(page.getView(), titles);
		}
		return titles;
	}

	private void collect(View v, List<String> titles) {
		// isShown also requires every ancestor to be visible, so titles on hidden rows are not
		// collected.
		if (v.getId() == id("list_title") && v.isShown()) {
			titles.add(String.valueOf(((TextView) v).getText()));
		}
		// Walks the tree depth-first, so titles come out in layout order.
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), titles);
			}
		}
	}

	/** The resume point stored in the video history for a title, or null without a row. */
	private String resumePoint(String title) {
		// Closed by try-with-resources. If several rows share the title, only the first one's
		// point is returned.
		try (Cursor c = host.app().getContentResolver().query(PlaybackHistoryUris.VIDEO_HISTORY_URI,
				new String[] {"resume_point"}, "title = ?", new String[] {title}, null)) {
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}

	@Test
	public void videoShowsItsTitleAndPauses() {
		host.tap("Clip");
		assertTrue(host.top() instanceof VideoPlayerActivity);
		assertTrue("playing", player().isPlaying());
		host.touch("VideoView");
		assertEquals("Clip", text("Title"));
		host.tap("PlayPauseButton");
		assertFalse("paused", player().isPlaying());
		host.tap("PlayPauseButton");
		assertTrue("playing again", player().isPlaying());
	}

	@Test
	public void musicServicePlaysTheFolderAndMovesOn() {
		host.tap("Song A");
		assertTrue(host.top() instanceof MusicPlayerActivity);
		assertEquals("Song A", text("Title"));
		assertNotNull(ShadowHostContextImpl.service(MusicPlayerService.class));
		MediaPlayer first = player();
		assertTrue("playing", first.isPlaying());
		// the track's minute runs out
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		until(() -> text("Title").equals("Song B"));
		// Compares by identity: the next track must run on a newly created player, not on the
		// first one.
		assertTrue("the next track plays", player() != first && player().isPlaying());
	}

	@Test
	public void photoViewerShowsTheNextPhoto() {
		host.tap("Photo 1");
		assertTrue(host.top() instanceof ImageViewerActivity);
		assertEquals("Photo 1", text("Title"));
		// PNG is lossless, so the red centre pixel equals Color.RED (0xFFFF0000) exactly.
		until(() -> shownColour() == Color.RED);
		host.tap("NextButton");
		until(() -> text("Title").equals("Photo 2"));
		// a JPEG's blue
		until(() -> Color.blue(shownColour()) > 200 && Color.red(shownColour()) < 50);
		// both photos shown are in the photo history
		try (android.database.Cursor c = host.app().getContentResolver().query(com.belrobex.dixim.android.util.PlaybackHistoryUris.PHOTO_HISTORY_URI, null, null, null, null)) {
			// One row per photo shown: Photo 1 and Photo 2.
			assertEquals(2, c.getCount());
		}
	}

	@Test
	public void videoResumesWhereItStoppedAndHistoryListsWhatWasPlayed() {
		host.tap("Clip");
		// One second of play. The stored point is compared below with getCurrentPosition, which is
		// in milliseconds, so it should be at least 1000.
		host.waitSeconds(1);
		host.back();
		int stoppedAt = Integer.parseInt(resumePoint("Clip"));
		assertTrue("resume point " + stoppedAt, stoppedAt >= 1000);
		host.tap("Clip");
		// Playing the clip again must start at or after the stored point.
		assertTrue("starts at " + player().getCurrentPosition(), player().getCurrentPosition() >= stoppedAt);
		host.back();
		// a track is in the music history once it has played to its end
		host.tap("Song A");
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		host.back();
		host.tap("Photo 1");
		host.back();
		host.drawer();
		host.tap("Playback history");
		// the video, music and photo tabs (icons)
		TabWidget tabs = ((TabHost) host.top().findViewById(android.R.id.tabhost)).getTabWidget();
		String[] played = {"Clip", "Song A", "Photo 1"};
		// Tab i must list exactly played[i]: tab 0 "Clip", tab 1 "Song A", tab 2 "Photo 1".
		for (int i = 0; i < 3; i++) {
			tabs.getChildTabViewAt(i).performClick();
			// The lambda needs an effectively final copy of the loop index.
			int tab = i;
			until(() -> titlesShown().equals(java.util.Collections.singletonList(played[tab])));
		}
	}

	@Test
	public void videoHistoryRowShowsTheTitleLine() {
		host.tap("Clip");
		host.back();
		host.drawer();
		host.tap("Playback history");
		((TabHost) host.top().findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(0).performClick();
		until(() -> titlesShown().equals(java.util.Collections.singletonList("Clip")));
		// the row's third line is the video's title
		assertTrue(host.screen(), host.screen().contains("#list_third_info: Clip\n"));
	}

	@Test
	public void playerMenusShowNetworkInfoAboutAndLicence() {
		host.tap("Song A");
		host.menu("Network info");
		assertTrue(host.screen(), host.screen().contains("IP address"));
		host.back();
		host.menu("About");
		assertTrue(host.top() instanceof AboutBoxActivity);
		host.tap("license_link");
		assertTrue(host.top() instanceof LicenseViewActivity);
		// The licence page's WebView is the first child of the activity's content view.
		WebView page = (WebView) ((ViewGroup) host.top().findViewById(android.R.id.content)).getChildAt(0);
		String licence;
		try (java.util.Scanner in = new java.util.Scanner(host.app().getResources().openRawResource(
				host.app().getResources().getIdentifier("license", "raw", host.app().getPackageName())), "UTF-8")) {
			// The "\A" delimiter reads the whole raw resource as a single token. Removing CR and
			// LF means the page data must equal the file with its line breaks taken out.
			licence = in.useDelimiter("\\A").next().replace("\r", "").replace("\n", "");
		}
		// Compares against the data most recently passed to loadDataWithBaseURL.
		assertEquals(licence, Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data);
	}
}

package com.belrobex.dixim.android.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Time;

import com.belrobex.dixim.android.autodownload.AutoDownloadService;
import com.belrobex.dixim.android.host.server.MediaServer;
import com.belrobex.dixim.android.host.shadows.ShadowHostContextImpl;
import com.belrobex.dixim.android.player2.PreferenceStore;
import com.belrobex.dixim.android.securedownloader.SecureDownloadService;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

/**
 * Auto download from the launcher on: watched folders, title filters, the daily window and its switch, the
 * run. Auto download takes DTCP recordings only (the resource it picks is a DTCP AVC one), so the stand-in server's
 * folder holds "[dtcp]" items; without a device key the download service ends at the move it can't start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoDownloadJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Host host = new Host();

	private MediaServer share() throws Exception {
		File tv = new File(tmp.newFolder("Home"), "TV");
		tv.mkdirs();
		Files.write(new File(tv, "news 1 [dtcp].ts").toPath(), new byte[1000]);
		Files.write(new File(tv, "news 2 [dtcp].ts").toPath(), new byte[1500]);
		Files.write(new File(tv, "sports [dtcp].ts").toPath(), new byte[2000]);
		return host.share(tv.getParentFile());
	}

	/** The daily window's switch was turned on earlier (the app starts auto download at its start). */
	private void switchedOn() {
		ContentResolver cr = host.app().getContentResolver();
		PreferenceStore.saveSettingValue(cr, "preference_download_enabled_hour", "true");
		PreferenceStore.saveSettingValue(cr, "preference_download_enabled_hour_start_hour", "0");
		PreferenceStore.saveSettingValue(cr, "preference_download_enabled_hour_start_minute", "0");
		PreferenceStore.saveSettingValue(cr, "preference_download_enabled_hour_end_hour", "6");
		PreferenceStore.saveSettingValue(cr, "preference_download_enabled_hour_end_minute", "0");
	}

	private void until(BooleanSupplier done) {
		for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
			host.waitSeconds(0.2);
		}
		assertTrue(host.screen(), done.getAsBoolean());
	}

	/** A long tap on the folder, all of its items: the folder is watched, and the app offers a title filter. */
	private void watchTv() {
		host.longTap("TV");
		assertTrue(host.screen(), host.screen().contains("Download new items of this folder automatically?"));
		host.tap("Yes").tap("All items");
		until(() -> host.screen().contains("The folder is watched. Add a title filter too?"));
	}

	@Test
	public void watchedFoldersAreAddedListedAndRemoved() throws Exception {
		share();
		switchedOn();
		host.printing = false;
		host.launch().tap("OK").tap("Media Server (Home)");
		watchTv();
		// no filter now: the auto download settings come up
		host.tap("Cancel");
		host.tap("Watched folders");
		until(() -> host.screen().contains("list_title: TV"));
		assertTrue(host.screen(), host.screen().contains("list_first_info: Media Server (Home)"));
		host.menu("action_select_delete");
		assertEquals("EditWatchContainerListActivity", host.top().getClass().getSimpleName());
		host.tap("TV").tap("SelectiveExecuteButton");
		assertTrue(host.screen(), host.screen().contains("Stop watching the checked folders?"));
		host.tap("Yes");
		until(() -> !host.screen().contains("list_title: TV"));
		host.back();
		host.back().tap("Watched folders");
		host.waitSeconds(0.5);
		assertFalse(host.screen(), host.screen().contains("list_title: TV"));
		host.quit();
	}

	@Test
	public void titleFiltersAreAddedEditedAndDeleted() throws Exception {
		switchedOn();
		host.printing = false;
		host.launch().tap("OK");
		host.drawer();
		host.tap("Downloads").tap("Title filters");
		assertTrue(host.screen(), host.screen().contains("No title filter is registered."));
		host.menu("Add filter");
		host.type("editFilterTerm", "news");
		host.tap("OK");
		assertTrue(host.screen(), host.screen().contains("list_title: news"));
		assertEquals("news", filters());
		host.tap("news");
		host.type("editFilterTerm", "drama");
		host.tap("OK");
		assertTrue(host.screen(), host.screen().contains("list_title: drama"));
		assertEquals("drama", filters());
		host.menu("action_select_delete");
		host.tap("drama").tap("SelectiveExecuteButton");
		assertTrue(host.screen(), host.screen().contains("Delete the checked title filters?"));
		host.tap("Yes");
		assertFalse(host.screen(), host.screen().contains("list_title: drama"));
		assertEquals("", filters());
		host.quit();
	}

	private String filters() {
		return PreferenceStore.getSettingValue(host.app().getContentResolver(), "auto_download_filters");
	}

	private AlarmManager alarms() {
		return (AlarmManager) host.app().getSystemService(Context.ALARM_SERVICE);
	}

	/** The alarm the app set for auto download, if any. */
	private ShadowAlarmManager.ScheduledAlarm dailyAlarm() {
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms()).getScheduledAlarms()) {
			if (a.operation != null && AutoDownloadService.ACTION_DOWNLOAD_SCHEDULED.equals(shadowOf(a.operation).getSavedIntent().getAction())) {
				return a;
			}
		}
		return null;
	}

	private Notification foreground() {
		return shadowOf(ShadowHostContextImpl.service(AutoDownloadService.class)).getLastForegroundNotification();
	}

	/** The switch asks for the window; on "Yes" a daily alarm is set for its start and the reservation is shown. */
	@Test
	public void theSwitchSetsTheDailyWindow() throws Exception {
		host.printing = false;
		host.launch().tap("OK");
		host.drawer();
		host.tap("Downloads");
		assertTrue(host.screen(), host.screen().contains("Switch#switch_widget:  [ ]"));
		host.tap("switch_widget");
		assertTrue(host.screen(), host.screen().contains("alertTitle: Download window"));
		host.type("timePciker1", "1:30").type("timePciker2", "5:45");
		host.tap("Yes");
		assertTrue(host.screen(), host.screen().contains("Switch#switch_widget:  [x]"));
		assertTrue(host.screen(), host.screen().contains("1:30 - 5:45 Auto download runs daily in this window."));
		assertEquals("true", PreferenceStore.getSettingValue(host.app().getContentResolver(), "preference_download_enabled_hour"));
		ShadowAlarmManager.ScheduledAlarm alarm = dailyAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
		Time start = new Time();
		start.set(alarm.triggerAtTime);
		assertEquals("1:30", start.hour + ":" + start.minute);
		assertTrue(alarm.triggerAtTime > ShadowSystem.currentTimeMillis());
		assertEquals("Reserved, window 1:30 - 5:45", foreground().extras.getString(Notification.EXTRA_TEXT));
		// off again: no alarm
		host.tap("switch_widget");
		assertEquals("false", PreferenceStore.getSettingValue(host.app().getContentResolver(), "preference_download_enabled_hour"));
		assertNull(dailyAlarm());
		host.quit();
	}

	/** The phone's clock moves on (the app's timers that fall due run). */
	private void later(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		host.settle();
	}

	/**
	 * The person turns the daily window on in the drawer's Downloads (off first, if it is on), typed to start at the
	 * minute that the phone's clock reaches in 90 seconds (half a minute ahead at least: a start that has come by the
	 * time it is set moves to tomorrow) and to end two hours later; the window, as the app shows it.
	 */
	private String windowAMinuteAhead() {
		if (host.find("switch_widget") == null) {
			host.drawer().tap("Downloads");
		}
		if (host.screen().contains("Switch#switch_widget:  [x]")) {
			host.tap("switch_widget");
		}
		Time start = new Time();
		start.set(ShadowSystem.currentTimeMillis() + 90000);
		String from = start.hour + ":" + String.format("%02d", start.minute);
		String to = (start.hour + 2) % 24 + ":" + String.format("%02d", start.minute);
		host.tap("switch_widget").type("timePciker1", from).type("timePciker2", to).tap("Yes");
		return from + " - " + to;
	}

	/**
	 * The phone's clock passes the window's start: the daily alarm goes off (the app sets it at the start minute with the
	 * seconds of the moment it was set, so up to two minutes ahead); the app checks power and network a minute later.
	 */
	private void alarmGoesOff() {
		later(121);
		later(61);
	}

	/**
	 * The watched folder with the filter "news": at the alarm, on the charger and on Wi-Fi, the two news recordings
	 * go to the download service and "sports" does not; the service ends each at the DTCP move it can't start
	 * without a key.
	 */
	@Test
	public void theAlarmDownloadsTheMatchingItems() throws Exception {
		share();
		switchedOn();
		host.printing = false;
		host.launch().tap("OK").tap("Media Server (Home)");
		watchTv();
		host.tap("Yes");
		host.type("editFilterTerm", "news");
		host.tap("OK");
		assertEquals("news", filters());
		host.back().back();
		later(61);
		String window = windowAMinuteAhead();
		alarmGoesOff();
		assertEquals("Downloading, window " + window, foreground().extras.getString(Notification.EXTRA_TEXT));
		SecureDownloadService downloads = (SecureDownloadService) ShadowHostContextImpl.service(SecureDownloadService.class);
		for (int i = 0; i < 200 && !(downloads.getItemCount() == 2 && downloads.getItem(1).getStatus() == 3); i++) {
			host.waitSeconds(0.25);
		}
		assertEquals(2, downloads.getItemCount());
		assertEquals("news 1 [dtcp]", downloads.getItem(0).getTitle());
		assertEquals("news 2 [dtcp]", downloads.getItem(1).getTitle());
		try (Stream<java.nio.file.Path> files = Files.walk(Environment.getExternalStorageDirectory().toPath())) {
			assertFalse(files.anyMatch(p -> p.getFileName().toString().startsWith("news")));
		}
		host.quit();
	}

	/** No charger, then no network: the alarm's run is cancelled with the app's notice. */
	@Test
	public void noChargerOrNoNetworkCancels() throws Exception {
		host.printing = false;
		host.launch().tap("OK");
		host.charger(false);
		windowAMinuteAhead();
		alarmGoesOff();
		assertEquals("Auto download was cancelled because the charger is not connected.", ShadowToast.getTextOfLatestToast());
		NotificationManager nm = (NotificationManager) host.app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("Auto download was cancelled because the charger is not connected.",
				shadowOf(nm).getNotification(8000).extras.getString(Notification.EXTRA_TEXT));
		host.charger(true).network("none");
		windowAMinuteAhead();
		alarmGoesOff();
		assertEquals("Auto download was cancelled because there is no Wi-Fi or wired network.",
				shadowOf(nm).getNotification(8000).extras.getString(Notification.EXTRA_TEXT));
		host.quit();
	}
}

/*
 * Stand-in for the phone that would run this app: under Robolectric it starts the launcher activity and then
 * every activity the app starts, runs the main looper between steps, prints the screen, writes a PNG of it, and
 * takes a person's commands (tap, long-tap, menu, type, drag, back and other keys, wait). The app's own services are
 * created when the app starts or binds them (ShadowHostContextImpl). The phone's network and charger change on command,
 * and the app's alarms go off when the phone's clock passes them. The start command (README) and the tests drive it.
 */
package com.belrobex.dixim.android.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belrobex.dixim.android.host.server.MediaServer;
import com.belrobex.dixim.android.host.server.Renderer;
import com.belrobex.dixim.android.host.shadows.ShadowHostContextImpl;
import com.belrobex.dixim.android.host.shadows.ShadowHostWifiP2pManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class Host {
	/** An activity on the stack, with the request code it was started for (-1: no result wanted). */
	private static class Entry {
		final ActivityController<? extends Activity> controller;
		final Intent intent;
		final int requestCode;
		/** Seen finishing: it ends at the next round. */
		boolean ending;
		Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
			this.controller = controller;
			this.intent = intent;
			this.requestCode = requestCode;
		}
	}

	private final List<Entry> stack = new ArrayList<>();
	/** Intents the app started that no activity of its own takes (a browser's web page, another app). */
	public final List<Intent> outside = new ArrayList<>();
	private final File outDir = new File(System.getProperty("host.outDir", "target"));
	private int shots;
	/** Toasts already printed with a screen, and broadcasts already looked at for the home screen. */
	private int toastsSeen, broadcastsSeen;
	/** The home screen's shortcuts that the app added, by name. */
	public final java.util.Map<String, Intent> shortcuts = new java.util.LinkedHashMap<>();
	public boolean printing = true;
	public boolean pictures = true;

	/**
	 * A new phone for each test: Robolectric runs the resetters of its own shadows only, so the services, devices
	 * and named device URLs that an earlier test in this JVM left in the stand-ins are dropped here.
	 */
	public Host() {
		ShadowHostContextImpl.resetHost();
		com.belrobex.dixim.android.host.shadows.ShadowDmpHelper.reset();
		com.belrobex.dixim.android.host.shadows.ShadowAutoDownloadHelper.reset();
		ShadowHostWifiP2pManager.resetPeers();
		System.clearProperty("host.devices");
		// the phone's clock shows this machine's date and time
		android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		if (System.getenv("EXTERNAL_SD_STORAGE") != null) {
			sdCard(null);
		}
		// The app's content providers are made at its start, as on a phone; Robolectric makes them at their first
		// use, after the app's tables have taken the provider's authority (set in attachInfo) as null.
		try {
			android.content.pm.ProviderInfo[] providers = app().getPackageManager().getPackageInfo(app().getPackageName(),
					PackageManager.GET_PROVIDERS).providers;
			for (android.content.pm.ProviderInfo p : providers == null ? new android.content.pm.ProviderInfo[0] : providers) {
				app().getContentResolver().acquireContentProviderClient(p.authority).close();
			}
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts the stand-in media server over a folder and names it to the control point (host.devices). */
	public MediaServer share(File folder) {
		try {
			MediaServer server = new MediaServer(folder);
			server.start();
			announce(server.getDescriptionUrl());
			return server;
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts the stand-in renderer and names it to the control point (host.devices). */
	public Renderer renderer() {
		try {
			Renderer renderer = new Renderer();
			renderer.start();
			announce(renderer.getDescriptionUrl());
			return renderer;
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Puts an SD card into the phone (a folder stands for it, mounted), or takes it out (null). The app finds it where
	 * the system names it, in the environment variable EXTERNAL_SD_STORAGE, which a running JVM only lets be set this way.
	 */
	public void sdCard(File folder) {
		try {
			java.lang.reflect.Field uf = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
			uf.setAccessible(true);
			sun.misc.Unsafe u = (sun.misc.Unsafe) uf.get(null);
			java.lang.reflect.Field ef = Class.forName("java.lang.ProcessEnvironment").getDeclaredField("theUnmodifiableEnvironment");
			Object env = u.getObject(u.staticFieldBase(ef), u.staticFieldOffset(ef));
			@SuppressWarnings("unchecked")
			java.util.Map<String, String> m = (java.util.Map<String, String>) u.getObject(env,
					u.objectFieldOffset(Class.forName("java.util.Collections$UnmodifiableMap").getDeclaredField("m")));
			if (folder == null) {
				m.remove("EXTERNAL_SD_STORAGE");
			} else {
				folder.mkdirs();
				m.put("EXTERNAL_SD_STORAGE", folder.getAbsolutePath());
				ShadowEnvironment.setExternalStorageState(folder, Environment.MEDIA_MOUNTED);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		// the app's list of storages is made again, as after a card is put in or taken out
		com.belrobex.dixim.android.player2.StorageVolumeRegistry.clearInstance();
	}

	/** Puts a Wi-Fi Direct device near the phone: a search finds it. */
	public android.net.wifi.p2p.WifiP2pDevice peer(String name) {
		android.net.wifi.p2p.WifiP2pDevice d = new android.net.wifi.p2p.WifiP2pDevice();
		d.deviceName = name;
		d.deviceAddress = String.format("02:00:00:00:00:%02x", ShadowHostWifiP2pManager.nearby.size() + 1);
		d.status = android.net.wifi.p2p.WifiP2pDevice.AVAILABLE;
		ShadowHostWifiP2pManager.nearby.add(d);
		return d;
	}

	private static void announce(String url) {
		String devices = System.getProperty("host.devices", "");
		System.setProperty("host.devices", devices.isEmpty() ? url : devices + "," + url);
	}

	public Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the activity that the manifest names as MAIN/LAUNCHER. */
	public Host launch() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
		List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(main, 0);
		main.setClassName(app(), found.get(0).activityInfo.name);
		return launch(main);
	}

	/**
	 * Starts an activity as another app starts it: by its class name (an activity or alias of the manifest) or else
	 * by an action, with extras given as KEY=VALUE (a whole number is an int, or a long past an int's range).
	 */
	public Host start(String what, String... extras) {
		Intent intent = new Intent().setPackage(app().getPackageName());
		try {
			app().getPackageManager().getActivityInfo(new android.content.ComponentName(app(), what), 0);
			intent.setClassName(app(), what);
		} catch (PackageManager.NameNotFoundException e) {
			intent.setAction(what);
		}
		for (String extra : extras) {
			String[] kv = extra.split("=", 2);
			String value = kv.length > 1 ? kv[1] : "";
			if (!value.matches("-?\\d{1,19}")) {
				intent.putExtra(kv[0], value);
			} else if (Long.parseLong(value) == (int) Long.parseLong(value)) {
				intent.putExtra(kv[0], Integer.parseInt(value));
			} else {
				intent.putExtra(kv[0], Long.parseLong(value));
			}
		}
		return launch(intent);
	}

	/** The person taps a shortcut that the app put on the home screen. */
	public Host shortcut(String name) {
		settle();
		Intent intent = shortcuts.get(name);
		if (intent == null) {
			throw new IllegalArgumentException("no shortcut \"" + name + "\" on the home screen: " + shortcuts.keySet());
		}
		return launch(intent);
	}

	/**
	 * The phone's share sheet for a file of this device (ACTION_SEND with the file and its type): a chooser lists the
	 * activities that take it by their labels, and a tap on one hands the file over.
	 */
	public Host shareFile(File file) {
		settle();
		String ext = file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase();
		String type = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		final Intent send = new Intent(Intent.ACTION_SEND).setType(type == null ? "application/octet-stream" : type)
				.putExtra(Intent.EXTRA_STREAM, android.net.Uri.fromFile(file));
		final List<ResolveInfo> takers = app().getPackageManager().queryIntentActivities(send, 0);
		CharSequence[] labels = new CharSequence[takers.size()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = takers.get(i).loadLabel(app().getPackageManager());
		}
		new android.app.AlertDialog.Builder(top() != null ? top() : app()).setTitle("Share with")
				.setItems(labels, (dialog, which) -> app().startActivity(new Intent(send).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						.setClassName(takers.get(which).activityInfo.packageName, takers.get(which).activityInfo.name)))
				.show();
		settle();
		return this;
	}

	/** Starts an activity from outside, as the launcher or another app would. */
	public Host launch(Intent intent) {
		phone();
		open(intent, -1);
		settle();
		return this;
	}

	/** The phone's network ("wifi", "mobile" or "none") and charger, as a person last set them. */
	private String network = "wifi";
	private boolean charging = true;

	/**
	 * The phone's network changes to "wifi" (at this machine's loopback address), "mobile" or "none", with the
	 * broadcast that a phone sends.
	 */
	public Host network(String kind) {
		if (!kind.matches("wifi|mobile|none")) {
			throw new IllegalArgumentException("network wifi|mobile|none");
		}
		settle();
		network = kind;
		connect();
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, kind.equals("none")));
		settle();
		return this;
	}

	private void connect() {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = networkInfo(ConnectivityManager.TYPE_WIFI, network.equals("wifi"));
		NetworkInfo mobile = networkInfo(ConnectivityManager.TYPE_MOBILE, network.equals("mobile"));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		shadowOf(cm).setActiveNetworkInfo(wifi.isConnected() ? wifi : mobile.isConnected() ? mobile : null);
		WifiManager wm = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
		wm.setWifiEnabled(true);
		WifiInfo info = ShadowWifiInfo.newInstance();
		if (wifi.isConnected()) {
			shadowOf(info).setSSID("home");
			try {
				ReflectionHelpers.callInstanceMethod(info, "setInetAddress", ReflectionHelpers.ClassParameter.from(InetAddress.class, InetAddress.getLoopbackAddress()));
			} catch (RuntimeException e) {
				// an SDK without the setter: the address stays 0
			}
		}
		shadowOf(wm).setConnectionInfo(info);
	}

	private static NetworkInfo networkInfo(int type, boolean connected) {
		return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0,
				true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
	}

	/** The phone goes on the charger or off it: the battery's sticky broadcast says so. */
	public Host charger(boolean on) {
		settle();
		charging = on;
		plug();
		settle();
		return this;
	}

	private void plug() {
		app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_PLUGGED, charging ? BatteryManager.BATTERY_PLUGGED_AC : 0)
				.putExtra(BatteryManager.EXTRA_LEVEL, 100).putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_STATUS, charging ? BatteryManager.BATTERY_STATUS_FULL : BatteryManager.BATTERY_STATUS_DISCHARGING));
	}

	/** Another app is installed on the phone: the package manager lists it with its version and label. */
	public void install(String packageName, int versionCode, String label) {
		android.content.pm.PackageInfo p = new android.content.pm.PackageInfo();
		p.packageName = packageName;
		p.versionCode = versionCode;
		p.applicationInfo = new android.content.pm.ApplicationInfo();
		p.applicationInfo.packageName = packageName;
		p.applicationInfo.nonLocalizedLabel = label;
		p.applicationInfo.dataDir = new File(new File(app().getApplicationInfo().dataDir).getParentFile(), packageName).getPath();
		shadowOf(app().getPackageManager()).installPackage(p);
	}

	/** The phone around the app: storage mounted, the manifest's permissions granted, Bluetooth audio, media, network, charger. */
	private void phone() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the app's native library folder, which a phone always has
		new File(app().getApplicationInfo().dataDir, "lib").mkdirs();
		ShadowEnvironment.setExternalStorageState(Environment.getExternalStorageDirectory(), Environment.MEDIA_MOUNTED);
		connect();
		try {
			String[] perms = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
			if (perms != null) {
				shadowOf(app()).grantPermissions(perms);
			}
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
		if (bt != null) {
			shadowOf(bt).setProfileProxy(BluetoothProfile.A2DP, Shadow.newInstanceOf(BluetoothA2dp.class));
		}
		plug();
		// with room on its storage
		for (File dir : new File[] {Environment.getExternalStorageDirectory(), app().getFilesDir().getParentFile(), app().getExternalFilesDir(null)}) {
			if (dir != null) {
				ShadowStatFs.registerStats(dir, 1 << 20, 1 << 19, 1 << 19);
			}
		}
		// the platform player plays any stream for a minute
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	/**
	 * The person leaves the app and the system ends it: its activities close from the top and its services stop,
	 * so no timer of theirs runs on into the next test.
	 */
	public void quit() {
		while (!stack.isEmpty()) {
			close(stack.remove(stack.size() - 1));
		}
		ShadowHostContextImpl.stopAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
	}

	@SuppressWarnings("unchecked")
	private void open(Intent intent, int requestCode) {
		Class<? extends Activity> cls;
		try {
			String name = intent.getComponent() != null ? target(intent.getComponent()) : resolve(intent);
			if (name == null) {
				outside.add(intent);
				say("(no activity here for " + intent + ")");
				return;
			}
			cls = (Class<? extends Activity>) Class.forName(name);
		} catch (ClassNotFoundException e) {
			say("(not in this build: " + intent.getComponent().getClassName() + ")");
			return;
		}
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			for (int i = stack.size() - 1; i >= 0; i--) {
				if (stack.get(i).controller.get().getClass() == cls) {
					while (stack.size() > i + 1) {
						close(stack.remove(stack.size() - 1));
					}
					Entry e = stack.get(i);
					e.controller.newIntent(intent).restart().resume();
					surfaces(e.controller.get(), true);
					return;
				}
			}
		}
		Activity below = top();
		if (below != null) {
			stack.get(stack.size() - 1).controller.pause();
		}
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
		stack.add(new Entry(c, intent, requestCode));
		c.setup();
		surfaces(c.get(), true);
		if (below != null && !below.isFinishing()) {
			surfaces(below, false);
			stack.get(stack.size() - 2).controller.stop();
		}
	}

	/** The class behind a component name (an activity-alias names its target). */
	private String target(android.content.ComponentName cn) {
		try {
			ActivityInfo ai = app().getPackageManager().getActivityInfo(cn, 0);
			return ai.targetActivity != null ? ai.targetActivity : cn.getClassName();
		} catch (PackageManager.NameNotFoundException e) {
			return cn.getClassName();
		}
	}

	private String resolve(Intent intent) {
		ResolveInfo ri = app().getPackageManager().resolveActivity(intent, 0);
		if (ri == null || !app().getPackageName().equals(ri.activityInfo.packageName)) {
			return null;
		}
		return ri.activityInfo.targetActivity != null ? ri.activityInfo.targetActivity : ri.activityInfo.name;
	}

	private void close(Entry e) {
		ActivityController<? extends Activity> c = e.controller;
		try {
			c.pause();
			surfaces(c.get(), false);
			c.stop().destroy();
		} catch (RuntimeException ex) {
			say("(closing " + c.get().getClass().getSimpleName() + ": " + ex + ")");
		}
	}

	/** The window's surfaces: the display makes them when the activity shows and takes them when it hides. */
	private void surfaces(Activity a, boolean shown) {
		List<android.view.SurfaceView> found = new ArrayList<>();
		surfaceViews(a.getWindow().getDecorView(), found);
		for (android.view.SurfaceView sv : found) {
			org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(sv).getFakeSurfaceHolder();
			if (shown == surfacesMade.contains(sv)) {
				continue;
			}
			for (android.view.SurfaceHolder.Callback cb : new ArrayList<>(holder.getCallbacks())) {
				if (shown) {
					cb.surfaceCreated(holder);
					cb.surfaceChanged(holder, android.graphics.PixelFormat.RGBA_8888, Math.max(sv.getWidth(), 1), Math.max(sv.getHeight(), 1));
				} else {
					cb.surfaceDestroyed(holder);
				}
			}
			if (shown) {
				surfacesMade.add(sv);
			} else {
				surfacesMade.remove(sv);
			}
		}
	}

	private final java.util.Set<android.view.SurfaceView> surfacesMade = new java.util.HashSet<>();

	private static void surfaceViews(View v, List<android.view.SurfaceView> out) {
		if (v instanceof android.view.SurfaceView) {
			out.add((android.view.SurfaceView) v);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				surfaceViews(g.getChildAt(i), out);
			}
		}
	}

	/** The longest a settle waits for the screen to be still (a player's progress timer never lets it be). */
	public long settleLimitMs = 20000;

	/**
	 * Runs the main looper and the background work until the screen is still, following the app's steps. The
	 * looper's clock moves with real time, and work the app posted for the next few seconds is waited for.
	 */
	public void settle() {
		long start = System.currentTimeMillis();
		long quietSince = start;
		long skipped = 0;
		while (System.currentTimeMillis() - start < settleLimitMs) {
			boolean moved = step();
			if (moved) {
				quietSince = System.currentTimeMillis();
			} else if (System.currentTimeMillis() - quietSince > 300) {
				java.time.Duration next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
				long in = next.toMillis() - android.os.SystemClock.uptimeMillis();
				if (next.isZero() || in > 2500 || skipped > 3000) {
					return;
				}
				shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Math.max(in, 1)));
				skipped += in;
				quietSince = System.currentTimeMillis();
				continue;
			}
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			sleep(20);
		}
	}

	/** One round: the looper's due work, then the activities the app started or finished. */
	private boolean step() {
		boolean moved = false;
		if (!shadowOf(Looper.getMainLooper()).isIdle()) {
			shadowOf(Looper.getMainLooper()).idle();
			moved = true;
		}
		moved |= ShadowHostContextImpl.serviceSteps();
		// the home screen keeps the shortcuts the app asks it to add
		List<Intent> sent = shadowOf(app()).getBroadcastIntents();
		for (; broadcastsSeen < sent.size(); broadcastsSeen++) {
			Intent b = sent.get(broadcastsSeen);
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(b.getAction())) {
				shortcuts.put(b.getStringExtra(Intent.EXTRA_SHORTCUT_NAME), (Intent) b.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT));
				say("shortcut added: " + b.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
			}
		}
		moved |= alarms();
		// Robolectric hands back the latest start first: the starts of this step (e.g. startActivities) are opened in
		// the order the app made them
		List<Intent> started = new ArrayList<>();
		Intent latest;
		while ((latest = shadowOf(app()).getNextStartedActivity()) != null) {
			started.add(0, latest);
		}
		Activity t = top();
		for (Intent next : started) {
			int rc = -1;
			if (t != null) {
				ShadowActivity.IntentForResult r = shadowOf(t).peekNextStartedActivityForResult();
				if (r != null && r.intent == next) {
					shadowOf(t).getNextStartedActivityForResult();
					rc = r.requestCode;
				}
			}
			open(next, rc);
			moved = true;
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			Entry e = stack.get(i);
			if (e.controller.get().isFinishing()) {
				// as on a phone, it ends a round after it finished: work already under way (a task's result) comes first
				if (!e.ending) {
					e.ending = moved = true;
					continue;
				}
				stack.remove(i);
				close(e);
				if (e.requestCode >= 0 && i > 0) {
					ShadowActivity s = shadowOf(e.controller.get());
					shadowOf(stack.get(i - 1).controller.get()).receiveResult(e.intent, s.getResultCode(), s.getResultIntent());
				}
				if (i == stack.size() && i > 0) {
					stack.get(i - 1).controller.restart().resume();
					surfaces(stack.get(i - 1).controller.get(), true);
				}
				moved = true;
			}
		}
		return moved;
	}

	/** The alarms the app set go off when the phone's clock passes their time; a repeating one is set again for its next time. */
	private boolean alarms() {
		org.robolectric.shadows.ShadowAlarmManager am = shadowOf((android.app.AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
		for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm a : am.getScheduledAlarms()) {
			boolean wall = a.type == android.app.AlarmManager.RTC || a.type == android.app.AlarmManager.RTC_WAKEUP;
			if (a.triggerAtTime <= (wall ? org.robolectric.shadows.ShadowSystem.currentTimeMillis() : android.os.SystemClock.elapsedRealtime())) {
				am.fireAlarm(a);
				return true; // the next round looks again: the alarm's receiver may set or cancel others
			}
		}
		return false;
	}

	public void waitSeconds(double s) {
		long end = System.currentTimeMillis() + (long) (s * 1000);
		while (System.currentTimeMillis() < end) {
			step();
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			sleep(50);
		}
		settle();
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** The dialog on top, if one shows. */
	public Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing() && onTop(d)) {
			return d;
		}
		// the top activity's dialog below one that closed (e.g. a menu dialog under its choice list)
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing() && onTop(shown.get(i))) {
				return shown.get(i);
			}
		}
		return null;
	}

	/** A dialog shows in its activity's window: one of an activity below the top is hidden by the top. */
	private boolean onTop(Dialog d) {
		android.content.Context c = d.getContext();
		while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) {
			c = ((android.content.ContextWrapper) c).getBaseContext();
		}
		return !(c instanceof Activity) || c == top();
	}

	private View root() {
		Dialog d = dialog();
		if (d != null) {
			return d.getWindow().getDecorView();
		}
		Activity t = top();
		return t == null ? null : t.getWindow().getDecorView();
	}

	/** The screen as text: the activity, each visible view's id name and text, the open dialog, the menu. */
	public String screen() {
		StringBuilder sb = new StringBuilder();
		Activity t = top();
		sb.append("=== ").append(t == null ? "(no activity)" : t.getClass().getName()).append('\n');
		if (t != null) {
			if (t.getTitle() != null) {
				sb.append("  title: ").append(t.getTitle()).append('\n');
			}
			dump(t.getWindow().getDecorView(), sb, "  ");
			List<String> items = menuTitles(t);
			if (!items.isEmpty()) {
				sb.append("  menu: ").append(String.join(" | ", items)).append('\n');
			}
		}
		Dialog d = dialog();
		if (d != null) {
			sb.append("--- dialog\n");
			dump(d.getWindow().getDecorView(), sb, "  ");
		}
		if (ShadowToast.shownToastCount() > toastsSeen) {
			sb.append("--- toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		for (Notification n : notifications()) {
			sb.append("--- notification: ").append(n.extras.getCharSequence(Notification.EXTRA_TITLE)).append(" | ")
					.append(n.extras.getCharSequence(Notification.EXTRA_TEXT));
			if (n.extras.getInt(Notification.EXTRA_PROGRESS_MAX) > 0) {
				sb.append(" (").append(n.extras.getInt(Notification.EXTRA_PROGRESS)).append('/')
						.append(n.extras.getInt(Notification.EXTRA_PROGRESS_MAX)).append(')');
			}
			sb.append('\n');
		}
		return sb.toString();
	}

	/** The status bar's notifications. */
	public List<Notification> notifications() {
		List<Notification> out = new ArrayList<>();
		for (android.service.notification.StatusBarNotification sbn : notificationManager().getActiveNotifications()) {
			out.add(sbn.getNotification());
		}
		return out;
	}

	private NotificationManager notificationManager() {
		return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** A tap on the status bar's notification whose title or text is (or holds) the given text: its content intent. */
	public Host notification(String what) {
		settle();
		android.service.notification.StatusBarNotification found = null;
		for (android.service.notification.StatusBarNotification sbn : notificationManager().getActiveNotifications()) {
			String title = String.valueOf(sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE));
			String text = String.valueOf(sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
			if (what.equalsIgnoreCase(text) || what.equalsIgnoreCase(title)
					|| (found == null && (text + " " + title).toLowerCase().contains(what.toLowerCase()))) {
				found = sbn;
			}
		}
		if (found == null || found.getNotification().contentIntent == null) {
			throw new IllegalArgumentException("no notification \"" + what + "\" to tap");
		}
		try {
			found.getNotification().contentIntent.send();
		} catch (android.app.PendingIntent.CanceledException e) {
			throw new IllegalStateException(e);
		}
		if ((found.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
			notificationManager().cancel(found.getTag(), found.getId());
		}
		settle();
		return this;
	}

	private void dump(View v, StringBuilder sb, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = idName(v);
		String text = null;
		if (v instanceof TextView) {
			CharSequence cs = ((TextView) v).getText();
			text = cs == null ? "" : cs.toString();
			if (v instanceof CompoundButton) {
				text += ((CompoundButton) v).isChecked() ? " [x]" : " [ ]";
			}
		} else if (v instanceof android.widget.ProgressBar && !((android.widget.ProgressBar) v).isIndeterminate()) {
			text = ((android.widget.ProgressBar) v).getProgress() + "/" + ((android.widget.ProgressBar) v).getMax();
		}
		if (id != null || (text != null && !text.isEmpty())) {
			sb.append(indent).append(v.getClass().getSimpleName());
			if (id != null) {
				sb.append('#').append(id);
			}
			if (text != null) {
				sb.append(": ").append(text.replace('\n', ' '));
			}
			if (!v.isEnabled()) {
				sb.append(" (disabled)");
			}
			sb.append('\n');
		}
		// a list's rows above and below the fold, which a person scrolls to, are printed in their places
		android.widget.ListAdapter rows = null;
		int first = 0, after = 0;
		if (v instanceof android.widget.AbsListView && ((android.widget.AbsListView) v).getAdapter() != null) {
			android.widget.AbsListView l = (android.widget.AbsListView) v;
			rows = l.getAdapter();
			first = l.getChildCount() == 0 ? 0 : l.getFirstVisiblePosition();
			after = first + l.getChildCount();
		}
		for (int pos = 0; pos < first; pos++) {
			dump(rows.getView(pos, null, (ViewGroup) v), sb, indent + "  ");
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				dump(g.getChildAt(i), sb, indent + "  ");
			}
		}
		for (int pos = after; rows != null && pos < rows.getCount(); pos++) {
			dump(rows.getView(pos, null, (ViewGroup) v), sb, indent + "  ");
		}
	}

	private String idName(View v) {
		if (v.getId() == View.NO_ID) {
			return null;
		}
		try {
			return v.getResources().getResourceEntryName(v.getId());
		} catch (RuntimeException e) {
			return null;
		}
	}

	private Menu optionsMenu(Activity a) {
		// the platform's menu, as the phone makes it (Robolectric's RoboMenu inflates no submenu)
		Menu menu = new com.android.internal.view.menu.MenuBuilder(a);
		a.onCreateOptionsMenu(menu);
		a.onPrepareOptionsMenu(menu);
		return menu;
	}

	private List<String> menuTitles(Activity a) {
		List<String> out = new ArrayList<>();
		try {
			Menu m = optionsMenu(a);
			for (int i = 0; i < m.size(); i++) {
				MenuItem it = m.getItem(i);
				if (it.isVisible()) {
					out.add(String.valueOf(it.getTitle()) + (it.isEnabled() ? "" : " (disabled)"));
				}
			}
		} catch (RuntimeException e) {
			out.add("(menu: " + e + ")");
		}
		return out;
	}

	/** Prints the screen and writes a PNG of it. */
	public String show() {
		settle();
		String s = screen();
		toastsSeen = ShadowToast.shownToastCount();
		if (printing) {
			System.out.print(s);
		}
		if (pictures) {
			picture();
		}
		return s;
	}

	public File picture() {
		View r = root();
		if (r == null || r.getWidth() == 0) {
			return null;
		}
		Activity t = top();
		View base = t.getWindow().getDecorView();
		Bitmap bmp = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		base.draw(canvas);
		if (r != base) {
			canvas.drawARGB(100, 0, 0, 0);
			canvas.translate((base.getWidth() - r.getWidth()) / 2f, (base.getHeight() - r.getHeight()) / 2f);
			r.draw(canvas);
		}
		outDir.mkdirs();
		File f = new File(outDir, String.format("screen-%02d.png", ++shots));
		try (FileOutputStream out = new FileOutputStream(f)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
		if (printing) {
			System.out.println("=== screenshot: " + f.getPath());
		}
		return f;
	}

	/** Finds a visible view by id name, a settings row by its preference key, or by its text (exact first, then contained), the dialog before the activity. */
	public View find(String what) {
		View r = root();
		View v = r == null ? null : find(r, what, true);
		if (v == null && r != null) {
			v = find(r, what, false);
		}
		return v;
	}

	private View find(View v, String what, boolean exact) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (what.equals(idName(v))) {
			return v;
		}
		if (v instanceof TextView) {
			String t = String.valueOf(((TextView) v).getText());
			if (exact ? t.equalsIgnoreCase(what) : t.toLowerCase().contains(what.toLowerCase())) {
				return v;
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				if (g instanceof AdapterView && !rowEnabled((AdapterView<?>) g, g.getChildAt(i))) {
					continue; // a row the list's adapter disables (e.g. a header) takes no tap
				}
				if (g instanceof AdapterView && what.equals(preferenceKey((AdapterView<?>) g, g.getChildAt(i)))) {
					return g.getChildAt(i); // a settings row, by its preference's key
				}
				View f = find(g.getChildAt(i), what, exact);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	private static String preferenceKey(AdapterView<?> list, View row) {
		int pos = list.getPositionForView(row);
		Object item = pos == AdapterView.INVALID_POSITION ? null : list.getItemAtPosition(pos);
		return item instanceof android.preference.Preference ? ((android.preference.Preference) item).getKey() : null;
	}

	private static boolean rowEnabled(AdapterView<?> list, View row) {
		int pos = list.getPositionForView(row);
		return pos == AdapterView.INVALID_POSITION || !(list.getAdapter() instanceof android.widget.ListAdapter)
				|| ((android.widget.ListAdapter) list.getAdapter()).isEnabled(pos);
	}

	/** A person scrolls a list on the screen up to its top, or down a page at a time, to a row off the screen. */
	private View scrollTo(String what) {
		List<android.widget.AbsListView> lists = new ArrayList<>();
		lists(root(), lists);
		for (android.widget.AbsListView l : lists) {
			if (l.getChildCount() > 0 && l.getFirstVisiblePosition() > 0) {
				l.setSelection(0);
				settle();
				View v = find(l, what, true);
				if (v != null) {
					return v;
				}
			}
			while (l.getChildCount() > 0 && l.getLastVisiblePosition() < l.getCount() - 1) {
				l.setSelection(l.getLastVisiblePosition() + 1);
				settle();
				View v = find(l, what, true);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	private static void lists(View v, List<android.widget.AbsListView> out) {
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof android.widget.AbsListView) {
			out.add((android.widget.AbsListView) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				lists(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	private View need(String what) {
		settle();
		View v = find(what);
		if (v == null) {
			v = scrollTo(what);
		}
		if (v == null) {
			throw new IllegalArgumentException("nothing on the screen is \"" + what + "\"\n" + screen());
		}
		return v;
	}

	/** A finger's tap: on a list row the list's item click, else the view's own click (or its clickable parent's). */
	public Host tap(String what) {
		View v = need(what);
		AdapterView<?> list = listOf(v);
		if (list != null) {
			View row = rowOf(v, list);
			int pos = list.getPositionForView(row);
			list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
		} else {
			View c = v;
			while (!c.isClickable() && c.getParent() instanceof View) {
				c = (View) c.getParent();
			}
			(c.isClickable() ? c : v).performClick();
		}
		settle();
		return this;
	}

	/** A finger's touch (down, up) on the middle of a view, through the window, as on a video's picture. */
	public Host touch(String what) {
		View v = need(what);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f;
		float y = at[1] + v.getHeight() / 2f;
		long now = android.os.SystemClock.uptimeMillis();
		if (dialog() != null) { // the dialog's window takes the finger
			dialog().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
			dialog().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
			settle();
			return this;
		}
		top().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		top().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
		settle();
		return this;
	}

	/** A long tap: on a list row its long click or context menu, else the view's own long click. */
	public Host longTap(String what) {
		View v = need(what);
		AdapterView<?> list = listOf(v);
		if (list != null) {
			View row = rowOf(v, list);
			int pos = list.getPositionForView(row);
			if (list.getOnItemLongClickListener() == null
					|| !list.getOnItemLongClickListener().onItemLongClick(list, row, pos, list.getItemIdAtPosition(pos))) {
				list.showContextMenuForChild(row);
			}
		} else {
			v.performLongClick();
		}
		settle();
		return this;
	}

	private static AdapterView<?> listOf(View v) {
		for (ViewParent p = v.getParent(); p != null; p = p.getParent()) {
			if (p instanceof AdapterView) {
				return (AdapterView<?>) p;
			}
		}
		return null;
	}

	private static View rowOf(View v, AdapterView<?> list) {
		View row = v;
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		return row;
	}

	/** Picks an options-menu item by title or id name. */
	public Host menu(String what) {
		settle();
		Activity a = top();
		if (what.equals("home")) {
			// the action bar's home button (app icon; opens the navigation drawer)
			a.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
			slide(a.getWindow().getDecorView());
			settle();
			return this;
		}
		Menu m = optionsMenu(a);
		List<MenuItem> all = new ArrayList<>();
		for (int i = 0; i < m.size(); i++) {
			all.add(m.getItem(i));
			// the items of a shown submenu (e.g. a sort menu), which the finger reaches through its item
			for (int j = 0; m.getItem(i).isVisible() && m.getItem(i).hasSubMenu() && j < m.getItem(i).getSubMenu().size(); j++) {
				all.add(m.getItem(i).getSubMenu().getItem(j));
			}
		}
		for (MenuItem it : all) {
			String id = it.getItemId() > 0 ? a.getResources().getResourceEntryName(it.getItemId()) : "";
			if (what.equalsIgnoreCase(String.valueOf(it.getTitle())) || what.equals(id)) {
				a.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, it);
				settle();
				return this;
			}
		}
		throw new IllegalArgumentException("no menu item \"" + what + "\" in " + menuTitles(a));
	}

	/** Opens the navigation drawer with the action bar's home icon, unless it still shows (it closes as the display draws, after a pick). */
	public Host drawer() {
		return find("left_drawer") != null ? this : menu("home");
	}

	/** A drawer's slide runs as the display's frames would run it (each frame scrolls the views, as drawing does). */
	private static void slide(View decor) {
		for (int i = 0; i < 50; i++) {
			frame(decor);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
		}
	}

	private static void frame(View v) {
		v.computeScroll();
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				frame(g.getChildAt(i));
			}
		}
	}

	/**
	 * Types text into a field (found by id name or its current text); on a time picker "HH:MM" and on a number picker a
	 * number choose its value, as a finger's scroll does (their change listeners hear it).
	 */
	public Host type(String what, String text) {
		View v = need(what);
		if (v instanceof android.widget.TimePicker) {
			String[] hm = text.split(":");
			((android.widget.TimePicker) v).setHour(Integer.parseInt(hm[0].trim()));
			((android.widget.TimePicker) v).setMinute(Integer.parseInt(hm[1].trim()));
		} else if (v instanceof android.widget.NumberPicker) {
			ReflectionHelpers.callInstanceMethod(v, "setValueInternal", ReflectionHelpers.ClassParameter.from(int.class, Integer.parseInt(text.trim())),
					ReflectionHelpers.ClassParameter.from(boolean.class, true));
		} else {
			((TextView) v).setText(text);
		}
		settle();
		return this;
	}

	/** A finger drags a seek bar (found by id name) to a value: it takes hold, moves it there and lets go. */
	public Host drag(String what, int to) {
		View v = need(what);
		if (!(v instanceof android.widget.SeekBar)) {
			throw new IllegalArgumentException("\"" + what + "\" is no seek bar");
		}
		ReflectionHelpers.callInstanceMethod(v, "onStartTrackingTouch");
		ReflectionHelpers.callInstanceMethod(v, "setProgressInternal", ReflectionHelpers.ClassParameter.from(int.class, to),
				ReflectionHelpers.ClassParameter.from(boolean.class, true), ReflectionHelpers.ClassParameter.from(boolean.class, false));
		ReflectionHelpers.callInstanceMethod(v, "onStopTrackingTouch");
		settle();
		return this;
	}

	/** The back key. */
	public Host back() {
		return key("BACK");
	}

	/**
	 * A key of the phone, by its KeyEvent.KEYCODE_ name without the prefix: down and up through the screen's window
	 * (the dialog's when one shows), so its views and the app's key handling see it first. A volume key that no screen
	 * takes sets the volume of the screen's stream; a media key that no screen takes goes to the app's media button
	 * receiver.
	 */
	public Host key(String name) {
		int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
		if (code == KeyEvent.KEYCODE_UNKNOWN) {
			throw new IllegalArgumentException("no key " + name);
		}
		settle();
		long now = android.os.SystemClock.uptimeMillis();
		KeyEvent[] strokes = {new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0), new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, code, 0)};
		boolean taken = press(strokes[0]);
		taken |= press(strokes[1]);
		if (top() != null) {
			slide(top().getWindow().getDecorView()); // e.g. the drawer that the key closed
		}
		if (!taken && (code == KeyEvent.KEYCODE_VOLUME_UP || code == KeyEvent.KEYCODE_VOLUME_DOWN)) {
			android.media.AudioManager am = (android.media.AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
			am.adjustStreamVolume(top() == null || top().getVolumeControlStream() < 0 ? android.media.AudioManager.STREAM_MUSIC : top().getVolumeControlStream(),
					code == KeyEvent.KEYCODE_VOLUME_UP ? android.media.AudioManager.ADJUST_RAISE : android.media.AudioManager.ADJUST_LOWER, 0);
		} else if (!taken && KeyEvent.isMediaSessionKey(code)) {
			for (ResolveInfo r : app().getPackageManager().queryBroadcastReceivers(new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(app().getPackageName()), 0)) {
				for (KeyEvent e : strokes) {
					app().sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setClassName(r.activityInfo.packageName, r.activityInfo.name)
							.putExtra(Intent.EXTRA_KEY_EVENT, e));
				}
			}
		}
		settle();
		return this;
	}

	private boolean press(KeyEvent e) {
		Dialog d = dialog();
		if (d != null) {
			return d.dispatchKeyEvent(e);
		}
		Activity t = top();
		if (t == null) {
			return false;
		}
		View decor = t.getWindow().getDecorView();
		if (decor.findFocus() == null) {
			// nothing has the focus: the window's outermost view that takes focus in touch mode gets it (the navigation
			// drawer's layout, which the app makes focusable for the back key, before the lists inside it)
			java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>(List.of(decor));
			while (!views.isEmpty()) {
				View v = views.poll();
				if (v.isShown() && v.isFocusableInTouchMode()) {
					ReflectionHelpers.callInstanceMethod(View.class, v, "handleFocusGainInternal",
							ReflectionHelpers.ClassParameter.from(int.class, View.FOCUS_DOWN), ReflectionHelpers.ClassParameter.from(android.graphics.Rect.class, null));
					break;
				}
				for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
					views.add(((ViewGroup) v).getChildAt(i));
				}
			}
		}
		return t.dispatchKeyEvent(e);
	}

	private void say(String s) {
		if (printing) {
			System.out.println(s);
		}
	}

	/** One typed command; false to quit. */
	public boolean command(String line) {
		String[] w = line.trim().split("\\s+", 2);
		String arg = w.length > 1 ? w[1] : "";
		try {
			switch (w[0]) {
			case "tap": tap(arg); break;
			case "long": longTap(arg); break;
			case "touch": touch(arg); break;
			case "menu": menu(arg); break;
			case "type": {
				String[] p = arg.split("\\s+", 2);
				type(p[0], p.length > 1 ? p[1] : "");
				break;
			}
			case "back": back(); break;
			case "key": key(arg); break;
			case "drag": {
				String[] p = arg.split("\\s+");
				drag(p[0], Integer.parseInt(p[1]));
				break;
			}
			case "network": network(arg); break;
			case "charger": charger(arg.equals("on")); break;
			case "notification": notification(arg); break;
			case "share": shareFile(new File(arg)); break;
			case "start": {
				String[] p = arg.split("\\s+");
				start(p[0], java.util.Arrays.copyOfRange(p, 1, p.length));
				break;
			}
			case "shortcut": shortcut(arg); break;
			case "wait": waitSeconds(arg.isEmpty() ? 1 : Double.parseDouble(arg)); break;
			case "screen": break;
			case "quit": return false;
			case "": return true;
			default:
				say("commands: tap X | long X | touch X | menu X | type ID TEXT | drag ID VALUE | back | key NAME | network wifi|mobile|none"
						+ " | charger on|off | notification TEXT | share FILE"
						+ " | start CLASS|ACTION [KEY=VALUE ...] | shortcut NAME | wait SECONDS | screen | quit");
				return true;
			}
		} catch (RuntimeException e) {
			say("! " + e.getMessage());
			return true;
		}
		show();
		return true;
	}
}

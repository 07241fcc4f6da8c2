/*
 * Stand-in for the phone that would run this app: under Robolectric it starts the launcher activity and then
 * every activity the app starts, runs the main looper between steps, prints the screen, writes a PNG of it, and
 * takes a person's commands (tap, long-tap, menu, type, back, wait). The app's own services are created when the
 * app starts or binds them (ShadowHostContextImpl). The start command (README) and the tests drive it.
 */
package com.belrobex.dixim.android.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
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
		Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
			this.controller = controller;
			this.intent = intent;
			this.requestCode = requestCode;
		}
	}

	private final List<Entry> stack = new ArrayList<>();
	private final File outDir = new File(System.getProperty("host.outDir", "target"));
	private int shots;
	public boolean printing = true;
	public boolean pictures = true;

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

	/** Starts an activity from outside, as the launcher or another app would. */
	public Host launch(Intent intent) {
		phone();
		open(intent, -1);
		settle();
		return this;
	}

	/** The phone around the app: storage mounted, the manifest's permissions granted, Bluetooth audio, media. */
	private void phone() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setExternalStorageState(Environment.getExternalStorageDirectory(), Environment.MEDIA_MOUNTED);
		// on Wi-Fi, at this machine's loopback address
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		WifiManager wm = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
		wm.setWifiEnabled(true);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("home");
		try {
			ReflectionHelpers.callInstanceMethod(info, "setInetAddress", ReflectionHelpers.ClassParameter.from(InetAddress.class, InetAddress.getLoopbackAddress()));
		} catch (RuntimeException e) {
			// an SDK without the setter: the address stays 0
		}
		shadowOf(wm).setConnectionInfo(info);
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
		// on the charger, with room on its storage
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
				.putExtra(BatteryManager.EXTRA_LEVEL, 100).putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL);
		app().sendStickyBroadcast(battery);
		for (File dir : new File[] {Environment.getExternalStorageDirectory(), app().getFilesDir().getParentFile(), app().getExternalFilesDir(null)}) {
			if (dir != null) {
				ShadowStatFs.registerStats(dir, 1 << 20, 1 << 19, 1 << 19);
			}
		}
		// the platform player plays any stream for a minute
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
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
		if (below != null && !below.isFinishing()) {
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
			c.pause().stop().destroy();
		} catch (RuntimeException ex) {
			say("(closing " + c.get().getClass().getSimpleName() + ": " + ex + ")");
		}
	}

	/**
	 * Runs the main looper and the background work until the screen is still, following the app's steps. The
	 * looper's clock moves with real time, and work the app posted for the next few seconds is waited for.
	 */
	public void settle() {
		long start = System.currentTimeMillis();
		long quietSince = start;
		long skipped = 0;
		while (System.currentTimeMillis() - start < 20000) {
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
		Intent next;
		while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
			int rc = -1;
			Activity t = top();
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
				stack.remove(i);
				close(e);
				if (e.requestCode >= 0 && i > 0) {
					ShadowActivity s = shadowOf(e.controller.get());
					shadowOf(stack.get(i - 1).controller.get()).receiveResult(e.intent, s.getResultCode(), s.getResultIntent());
				}
				if (i == stack.size() && i > 0) {
					stack.get(i - 1).controller.restart().resume();
				}
				moved = true;
			}
		}
		return moved;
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
		return d != null && d.isShowing() ? d : null;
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
		return sb.toString();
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
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				dump(g.getChildAt(i), sb, indent + "  ");
			}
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
		RoboMenu menu = new RoboMenu(a);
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

	/** Finds a visible view by id name or by its text (exact first, then contained), the dialog before the activity. */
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
				View f = find(g.getChildAt(i), what, exact);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	private View need(String what) {
		settle();
		View v = find(what);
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
		Menu m = optionsMenu(a);
		for (int i = 0; i < m.size(); i++) {
			MenuItem it = m.getItem(i);
			String id = it.getItemId() > 0 ? a.getResources().getResourceEntryName(it.getItemId()) : "";
			if (what.equalsIgnoreCase(String.valueOf(it.getTitle())) || what.equals(id)) {
				a.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, it);
				settle();
				return this;
			}
		}
		throw new IllegalArgumentException("no menu item \"" + what + "\" in " + menuTitles(a));
	}

	/** Types text into a field (found by id name or its current text). */
	public Host type(String what, String text) {
		View v = need(what);
		((TextView) v).setText(text);
		settle();
		return this;
	}

	/** The back key: the dialog's when one shows, else the activity's. */
	public Host back() {
		settle();
		Dialog d = dialog();
		if (d != null) {
			d.onBackPressed();
		} else {
			top().onBackPressed();
		}
		settle();
		return this;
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
			case "menu": menu(arg); break;
			case "type": {
				String[] p = arg.split("\\s+", 2);
				type(p[0], p.length > 1 ? p[1] : "");
				break;
			}
			case "back": back(); break;
			case "wait": waitSeconds(arg.isEmpty() ? 1 : Double.parseDouble(arg)); break;
			case "screen": break;
			case "quit": return false;
			case "": return true;
			default:
				say("commands: tap X | long X | menu X | type ID TEXT | back | wait SECONDS | screen | quit");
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

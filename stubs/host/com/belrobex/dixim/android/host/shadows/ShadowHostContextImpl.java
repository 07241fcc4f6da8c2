/*
 * Stand-in for the phone's service manager (part of the Host): Robolectric only records startService and
 * bindService. For the app's own services this shadow creates the service when it is started or bound, hands
 * back its binder on the main looper, and destroys it when it is stopped (or stops itself) and nothing is bound.
 * Services of other apps are not here: their binds fail.
 */
package com.belrobex.dixim.android.host.shadows;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowHostContextImpl extends ShadowContextImpl {
	private static class Running {
		ServiceController<? extends Service> controller;
		IBinder binder;
		boolean bound;
		/** As on a phone, onBind runs once for each distinct intent (Intent.filterEquals), e.g. with and without an action. */
		final java.util.Map<Intent.FilterComparison, IBinder> binders = new java.util.HashMap<>();
		boolean started;
		int startId;
		final List<ServiceConnection> connections = new ArrayList<>();
	}

	private static final Map<String, Running> running = new LinkedHashMap<>();
	private static final Map<ServiceConnection, String> connections = new HashMap<>();

	@Resetter
	public static void resetHost() {
		ShadowContextImpl.reset();
		running.clear();
		connections.clear();
	}

	/** The running service of that class, or null. */
	public static Service service(Class<? extends Service> cls) {
		Running r = running.get(cls.getName());
		return r == null ? null : r.controller.get();
	}

	private static String resolve(Intent intent) {
		Context app = RuntimeEnvironment.getApplication();
		if (intent.getComponent() != null) {
			return app.getPackageName().equals(intent.getComponent().getPackageName()) ? intent.getComponent().getClassName() : null;
		}
		ResolveInfo ri = app.getPackageManager().resolveService(intent, 0);
		return ri == null || !app.getPackageName().equals(ri.serviceInfo.packageName) ? null : ri.serviceInfo.name;
	}

	@SuppressWarnings("unchecked")
	private static Running create(String name, Intent intent) {
		Running r = running.get(name);
		if (r == null) {
			try {
				r = new Running();
				r.controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent);
				running.put(name, r);
				// onCreate itself: the controller's create() would also run the app's queued work inside this call
				r.controller.get().onCreate();
			} catch (ClassNotFoundException e) {
				running.remove(name);
				return null;
			}
		}
		return r;
	}

	@Implementation
	@Override
	protected ComponentName startService(Intent intent) {
		String name = resolve(intent);
		if (name == null) {
			return super.startService(intent);
		}
		// as on a phone, the service is created and started after the caller's step
		new Handler(Looper.getMainLooper()).post(() -> {
			Running r = create(name, intent);
			if (r != null) {
				r.started = true;
				r.controller.get().onStartCommand(intent, 0, ++r.startId);
			}
		});
		return new ComponentName(RuntimeEnvironment.getApplication(), name);
	}

	@Implementation
	@Override
	protected ComponentName startForegroundService(Intent intent) {
		return startService(intent);
	}

	@Implementation
	@Override
	protected boolean stopService(Intent intent) {
		String name = resolve(intent);
		Running r = name == null ? null : running.get(name);
		if (r == null) {
			return false;
		}
		r.started = false;
		finishIfUnused(name, r);
		return true;
	}

	@Implementation
	@Override
	protected boolean bindService(Intent intent, ServiceConnection conn, int flags) {
		String name = resolve(intent);
		if (name == null) {
			return false;
		}
		connections.put(conn, name);
		// as on a phone, the service is created, bound and connected after the caller's step
		new Handler(Looper.getMainLooper()).post(() -> {
			if (!connections.containsKey(conn)) {
				return;
			}
			Running r = (flags & Context.BIND_AUTO_CREATE) != 0 ? create(name, intent) : running.get(name);
			if (r == null) {
				connections.remove(conn);
				return;
			}
			if (!r.binders.containsKey(new Intent.FilterComparison(intent))) {
				r.binders.put(new Intent.FilterComparison(intent), r.controller.get().onBind(intent));
				r.bound = true;
			}
			r.binder = r.binders.get(new Intent.FilterComparison(intent));
			r.connections.add(conn);
			conn.onServiceConnected(new ComponentName(RuntimeEnvironment.getApplication(), name), r.binder);
		});
		return true;
	}

	@Implementation
	@Override
	protected boolean bindService(Intent intent, int flags, Executor executor, ServiceConnection conn) {
		return bindService(intent, conn, flags);
	}

	@Implementation
	@Override
	protected void unbindService(ServiceConnection conn) {
		String name = connections.remove(conn);
		Running r = name == null ? null : running.get(name);
		if (r == null) {
			return;
		}
		r.connections.remove(conn);
		finishIfUnused(name, r);
	}

	private static void finishIfUnused(String name, Running r) {
		if (!r.connections.isEmpty()) {
			return;
		}
		if (r.bound) {
			r.controller.get().onUnbind(null);
			r.bound = false;
			r.binders.clear();
		}
		if (!r.started) {
			running.remove(name);
			r.controller.get().onDestroy();
		}
	}

	/** Ends every running service, as the system does when the app's process ends (Host.quit). */
	public static void stopAll() {
		for (Map.Entry<String, Running> e : new ArrayList<>(running.entrySet())) {
			Running r = e.getValue();
			r.connections.clear();
			r.started = false;
			try {
				finishIfUnused(e.getKey(), r);
			} catch (RuntimeException ex) {
				running.remove(e.getKey());
			}
		}
		connections.clear();
	}

	/** Destroys the services that stopped themselves; true if one did. Called by the Host between steps. */
	public static boolean serviceSteps() {
		boolean moved = false;
		for (Map.Entry<String, Running> e : new ArrayList<>(running.entrySet())) {
			Running r = e.getValue();
			if (r.started && shadowOf(r.controller.get()).isStoppedBySelf()) {
				r.started = false;
				finishIfUnused(e.getKey(), r);
				moved = true;
			}
		}
		return moved;
	}
}

/*
 * Stand-in for the recorder (DIGA) service's native library (digaservice/helper/Helper's natives,
 * libdixim_digaservice_helper_jni), which does not exist here, and for the recorder it talks to,
 * which can't be had.
 *
 * Record schedules: a plain stand-in that keeps the schedules it was given (device, program object,
 * quality) and answers browseRecordTasks from them: the recording is the program object itself.
 * setAnswerMillis makes it answer a new schedule that much later (it keeps it at once), as a recorder
 * over the network does, so that a preparation can be cancelled midway; a caller that gives up
 * waiting (its thread interrupted) gets the answer at once.
 * Browse: a real ContentDirectory Browse of the device that the control point knows under that UDN
 * (DmpHelper.getLocation). A recorder's export container ("AV_EXPORT") is not
 * an object id of another server: when the server has no object of that id, the container of that
 * title under its root is browsed. Results arrive on a worker thread through
 * browseDirectChildrenResponseHandler, as the native side answers. getContentSummary reads one object
 * of a DIDL-Lite result (CdsClient.properties). _init and start answer non-zero, which
 * ITnuerServiceImpl takes as success. System.loadLibrary is a no-op under Robolectric, so Helper's
 * own static block runs and its setAndroidLogHandler comes here.
 */
package com.belrobex.dixim.android.host.shadows;

import com.belrobex.dixim.android.digaservice.helper.Helper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.w3c.dom.Element;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

@Implements(value = Helper.class, isInAndroidSdk = false)
public class ShadowDigaServiceHelper {
	/** A schedule as given: device, program object, quality. */
	private static final Map<String, String[]> schedules = new LinkedHashMap<>();
	private static final AtomicInteger ids = new AtomicInteger();
	private static volatile long answerMillis;

	@Resetter
	public static void reset() {
		synchronized (schedules) {
			schedules.clear();
		}
		answerMillis = 0;
	}

	public static void setAnswerMillis(long millis) {
		answerMillis = millis;
	}

	@Implementation
	protected int _init(short flags, String ifAddr, int ifPort, int sockTimeout, int httpConnectTimeout, int httpConnectRetries,
			int soapConnectTimeout, String soapUserAgent) {
		return 1;
	}

	@Implementation
	protected int start() {
		return 1;
	}

	@Implementation
	protected void stop() {
	}

	@Implementation
	protected void free() {
	}

	@Implementation
	protected static boolean setAndroidLogHandler() {
		return true;
	}

	@Implementation
	protected static void setLogLevel(int logLevel) {
	}

	/** dc:date (date, or date and time; local time unless it ends in Z) in seconds; 0 when absent or unreadable. */
	@Implementation
	protected static long getDcDateSec(String date) {
		if (date == null) {
			return 0;
		}
		for (String pattern : new String[] { "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd" }) {
			SimpleDateFormat f = new SimpleDateFormat(pattern);
			if (date.endsWith("Z")) {
				f.setTimeZone(TimeZone.getTimeZone("UTC"));
			}
			Date d = f.parse(date, new ParsePosition(0));
			if (d != null) {
				return d.getTime() / 1000;
			}
		}
		return 0;
	}

	@Implementation
	protected static String _createRecordSchedule(String deviceId, String programId, String quality, int supportLevel) {
		if (deviceId == null || programId == null) {
			return null;
		}
		String id = "RS" + ids.incrementAndGet();
		synchronized (schedules) {
			schedules.put(id, new String[] { deviceId, programId, quality });
		}
		try {
			Thread.sleep(answerMillis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return id;
	}

	@Implementation
	protected static int deleteRecordSchedule(String deviceId, String recordScheduleId) {
		synchronized (schedules) {
			String[] s = schedules.get(recordScheduleId);
			if (s == null || !s[0].equals(deviceId)) {
				return 0;
			}
			schedules.remove(recordScheduleId);
			return 1;
		}
	}

	@Implementation
	protected static ArrayList _browseRecordTasks(String deviceId, String recordScheduleId) {
		synchronized (schedules) {
			String[] s = schedules.get(recordScheduleId);
			if (s == null || !s[0].equals(deviceId)) {
				return null;
			}
			ArrayList<String> kv = new ArrayList<>();
			kv.add("recorded_cds_object_id");
			kv.add(s[1]);
			kv.add("record_quality");
			kv.add(s[2]);
			return kv;
		}
	}

	/** The schedules kept, as device, program object, quality (for tests). */
	public static Map<String, String[]> schedules() {
		synchronized (schedules) {
			return new LinkedHashMap<>(schedules);
		}
	}

	@Implementation
	protected static int browseDirectChildren(final String deviceId, String serviceId, final String objectId, final int index,
			final int count, final String filter, ArrayList<String> sortCriteria) {
		final int requestId = ids.incrementAndGet();
		new Thread("diga-browse-" + requestId) {
			@Override
			public void run() {
				CdsClient.Result r = browse(deviceId, objectId, index, count, filter);
				// the registration is put under the Helper lock that the handler takes too
				ReflectionHelpers.callStaticMethod(Helper.class, "browseDirectChildrenResponseHandler",
						ClassParameter.from(int.class, requestId), ClassParameter.from(int.class, r.error),
						ClassParameter.from(String.class, r.didl), ClassParameter.from(int.class, r.returned),
						ClassParameter.from(int.class, index), ClassParameter.from(int.class, r.total));
			}
		}.start();
		return requestId;
	}

	@Implementation
	protected static void cancel(int requestId) {
	}

	@Implementation
	protected static ArrayList _getContentSummary(String didl, int index) {
		Map<String, String> m = didl == null ? null : CdsClient.properties(didl, index);
		if (m == null) {
			return null;
		}
		ArrayList<String> kv = new ArrayList<>();
		for (Map.Entry<String, String> e : m.entrySet()) {
			String v = e.getValue();
			// the summary's content format is the type alone, without its parameters (TransferService compares it whole)
			if (e.getKey().equals("content_format") && v != null && v.indexOf(';') > 0) {
				v = v.substring(0, v.indexOf(';'));
			}
			kv.add(e.getKey());
			kv.add(v);
		}
		return kv;
	}

	private static CdsClient.Result browse(String udn, String objectId, int index, int count, String filter) {
		CdsClient.Result r;
		try {
			// the control point's registry (DmpHelper natives, their own stand-in), looked up by name
			Class<?> dmpHelper = Class.forName("com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper", true, Helper.class.getClassLoader());
			String location = ReflectionHelpers.callStaticMethod(dmpHelper, "getLocation", ClassParameter.from(String.class, udn));
			String control = CdsClient.controlUrl(location, CdsClient.get(location));
			r = CdsClient.browse(control, objectId, "BrowseDirectChildren", filter, index, count);
			if (r.error == CdsClient.SOAP && r.upnpError == 701) {
				String container = containerTitled(control, objectId);
				if (container != null) {
					r = CdsClient.browse(control, container, "BrowseDirectChildren", filter, index, count);
				}
			}
		} catch (Exception e) {
			r = new CdsClient.Result();
			r.error = CdsClient.SOCKET;
		}
		return r;
	}

	/** The id of the container with that title under the server's root, or null. */
	private static String containerTitled(String control, String title) {
		CdsClient.Result root = CdsClient.browse(control, "0", "BrowseDirectChildren", "*", 0, 0);
		if (root.error != 0) {
			return null;
		}
		for (Element e : CdsClient.objects(root.didl)) {
			if (e.getTagName().equals("container") && title.equals(CdsClient.text(e, "dc:title"))) {
				return e.getAttribute("id");
			}
		}
		return null;
	}
}

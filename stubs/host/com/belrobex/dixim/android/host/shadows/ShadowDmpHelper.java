/*
 * Stand-in for the native UPnP control point behind DmpHelper (libdixim_dmp_helper_jni with libiconv and libexif,
 * which don't exist here). It does the native part's work in Java for the natives the app calls:
 * - discovery: no multicast here, so the devices are the description URLs named by the system property
 *   "host.devices" (comma separated), plus those announced with announce(); each description is fetched over
 *   HTTP and kept as udn -> description, services, friendly name and icons, and the join callbacks run on a
 *   worker thread as the native side runs them (allowJoinHandler, then joinHandler; leaveHandler on removal);
 * - per-device queries from that registry;
 * - ContentDirectory Browse/Search/GetSortCapabilities/GetSearchCapabilities/DestroyObject, AVTransport,
 *   RenderingControl and ConnectionManager as SOAP over HTTP to the device's control URLs, with the request id
 *   protocol: the native returns an id (0 = refused) and later calls the private static response handler of
 *   DmpHelper with the error code (0 NONE, 1 SOCKET, 2 SOAP, 3 HTTP, 4 CANCELED, 5 INVALID_ACTION, 6 OTHER);
 * - GENA: SUBSCRIBE to the CDS and AVTransport event URLs, with a local HTTP server for the NOTIFYs, which go
 *   to cdsEventHandler and avtEventHandler;
 * - upload: CreateObject on the chosen server, then the file's bytes POSTed to the importUri, with status and
 *   progress callbacks.
 * The static initializer loads no library; it keeps what DmpHelper's initializer does besides the loads.
 */
package com.belrobex.dixim.android.host.shadows;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@Implements(value = DmpHelper.class, isInAndroidSdk = false)
public class ShadowDmpHelper {
	public static final String DEVICES_PROPERTY = "host.devices";

	static final String CDS = "urn:schemas-upnp-org:service:ContentDirectory:1";
	static final String AVT = "urn:schemas-upnp-org:service:AVTransport:1";
	static final String RCS = "urn:schemas-upnp-org:service:RenderingControl:1";
	static final String CMS = "urn:schemas-upnp-org:service:ConnectionManager:1";

	// Error codes of the native layer (DmpHelper.toErrorType).
	static final int NONE = 0, SOCKET = 1, SOAP = 2, HTTP = 3, CANCELED = 4, INVALID_ACTION = 5, OTHER = 6;

	/** One service of a device, with absolute URLs. */
	static final class Service {
		String type, id, controlUrl, eventSubUrl, scpdUrl;
	}

	/** One icon of a device, with an absolute URL. */
	static final class Icon {
		String mimetype, url;
		int width, height;
	}

	/** A device in the registry. */
	static final class Device {
		String udn, location, description, deviceType, friendlyName;
		final Map<String, Service> services = new LinkedHashMap<>();
		final List<Icon> icons = new ArrayList<>();
		/** The device element's simple children, local name -> text. */
		final Map<String, String> info = new LinkedHashMap<>();
		/** ConnectionManager SinkProtocolInfo, fetched once. */
		String sink;
	}

	/** A failed action: the native error code. */
	static final class Failure extends Exception {
		final int code;

		Failure(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** A GENA subscription of this control point. */
	static final class Subscription {
		String udn, sid, eventSubUrl;
		boolean avt;
	}

	private static final Map<String, Device> devices = Collections.synchronizedMap(new LinkedHashMap<>());
	private static final List<String> announced = Collections.synchronizedList(new ArrayList<>());
	private static final Map<Integer, Future<?>> pending = new ConcurrentHashMap<>();
	private static final Map<String, Subscription> subscriptions = new ConcurrentHashMap<>();
	private static final AtomicInteger ids = new AtomicInteger();
	private static ExecutorService discovery;
	private static ExecutorService requests;
	private static HttpServer eventServer;
	private static boolean started;
	private static String dmr;
	private static String uploaderDms;
	private static volatile boolean uploadCanceled;
	private static int logLevel;
	private static int width, height;

	@Resetter
	public static synchronized void reset() {
		stopAll();
		devices.clear();
		announced.clear();
		dmr = null;
		uploaderDms = null;
	}

	/** Adds a device description URL to discover, as the app's own server does when it runs. */
	public static void announce(String descriptionUrl) {
		announced.add(descriptionUrl);
		if (started) {
			discover();
		}
	}

	/** Takes back a URL given to announce(); the device leaves. */
	public static void withdraw(String descriptionUrl) {
		announced.remove(descriptionUrl);
		if (started) {
			discover();
		}
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////
	// Static initializer and lifecycle

	/**
	 * DmpHelper's initializer loads libiconv, libexif and the JNI library, sets the log handler and runs
	 * nativeClassInit. Here no library is loaded; the static fields are set as their initializers set them (an
	 * empty synchronized map for each request table, an empty list of AVT listeners).
	 */
	@Implementation
	protected static void __staticInitializer__() {
		for (Field f : DmpHelper.class.getDeclaredFields()) {
			int m = f.getModifiers();
			if (!Modifier.isStatic(m) || Modifier.isFinal(m)) continue;
			if (f.getType() == Map.class) {
				ReflectionHelpers.setStaticField(f, Collections.synchronizedMap(new HashMap<>()));
			} else if (f.getType() == List.class) {
				ReflectionHelpers.setStaticField(f, new ArrayList<>());
			}
		}
	}

	@Implementation
	protected static boolean setAndroidLogHandler() {
		return true;
	}

	@Implementation
	protected static int nativeClassInit() {
		return 1;
	}

	@Implementation
	protected static void setLogLevel(int level) {
		// The level is only stored; nothing in this stub reads it, so no logging here changes with
		// it.
		logLevel = level;
	}

	@Implementation
	protected static void setResolution(int w, int h) {
		width = w;
		height = h;
	}

	@Implementation
	protected static int init(short port, String uuid, int imageMax, int imageDownsizeMaxLen, int videoDownsizeMaxLen,
			int uploadBlockSizeJpeg, int uploadBlockSizeVideo, String wsName, boolean async) {
		// Only the two downsize lengths are kept, as width and height, and nothing here reads
		// them. Port, uuid, the block sizes and async are ignored, and the answer is always 1.
		width = imageDownsizeMaxLen;
		height = videoDownsizeMaxLen;
		return 1;
	}

	@Implementation
	protected static synchronized int start() {
		started = true;
		if (discovery == null) discovery = Executors.newSingleThreadExecutor(daemon("dmp-discovery"));
		if (requests == null) requests = Executors.newCachedThreadPool(daemon("dmp-request"));
		discover();
		return 1;
	}

	@Implementation
	protected static synchronized void stop() {
		started = false;
		for (Subscription s : new ArrayList<>(subscriptions.values())) unsubscribe(s);
		if (eventServer != null) {
			eventServer.stop(0);
			eventServer = null;
		}
	}

	@Implementation
	protected static synchronized void free() {
		stopAll();
		devices.clear();
		dmr = null;
		uploaderDms = null;
	}

	private static void stopAll() {
		stop();
		for (Future<?> f : pending.values()) f.cancel(true);
		pending.clear();
		if (discovery != null) discovery.shutdownNow();
		if (requests != null) requests.shutdownNow();
		discovery = null;
		requests = null;
	}

	@Implementation
	protected static void cancel(int requestId) {
		Future<?> f = pending.remove(requestId);
		if (f != null) f.cancel(true);
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////
	// Discovery

	@Implementation
	protected static int _ssdpSearch() {
		// No SSDP search is sent here. Before start() the answer is 0. After it, the only devices
		// this finds are those in the host.devices property and those given to announce(), because
		// discovery just fetches those description URLs again.
		if (!started) return 0;
		discover();
		return 1;
	}

	@Implementation
	protected static void refreshDevices() {
		if (started) discover();
	}

	@Implementation
	protected static int _removeDevice(String udn) {
		if (devices.remove(udn) == null) return 0;
		final String gone = udn;
		runDiscovery(() -> callback("leaveHandler", new Class<?>[] {String.class}, gone));
		return 1;
	}

	/** Reads the setting and the announced URLs; new devices join, devices no longer named or answering leave. */
	private static synchronized void discover() {
		if (discovery == null) return;
		List<String> urls = new ArrayList<>();
		String setting = System.getProperty(DEVICES_PROPERTY, "");
		for (String u : setting.split(",")) {
			if (!u.trim().isEmpty()) urls.add(u.trim());
		}
		synchronized (announced) {
			urls.addAll(announced);
		}
		discovery.execute(() -> {
			List<String> seen = new ArrayList<>();
			for (String url : urls) {
				Device d;
				try {
					d = fetchDevice(url);
				} catch (Exception e) {
					continue;
				}
				seen.add(d.udn);
				Device old = devices.get(d.udn);
				// A device fetched again at the same location raises no second join. One that
				// answers from a new location runs allowJoinHandler and joinHandler again with no
				// leaveHandler in between.
				if (old != null && old.location.equals(d.location)) continue;
				int allow = (Integer) callback("allowJoinHandler", new Class<?>[] {String.class, String.class, String.class},
						d.udn, d.deviceType, d.location);
				if (allow == 0) continue;
				devices.put(d.udn, d);
				callback("joinHandler", new Class<?>[] {String.class, String.class, String.class}, d.udn, d.deviceType,
						d.location);
			}
			List<String> known;
			synchronized (devices) {
				known = new ArrayList<>(devices.keySet());
			}
			for (String udn : known) {
				// No advertisement lease or byebye is tracked. A device leaves only when a later
				// discover() run finds it unnamed or not answering, or through _removeDevice.
				if (!seen.contains(udn) && devices.remove(udn) != null) {
					callback("leaveHandler", new Class<?>[] {String.class}, udn);
				}
			}
		});
	}

	private static void runDiscovery(Runnable r) {
		if (discovery != null) discovery.execute(r);
	}

	/** GETs and parses a device description. */
	static Device fetchDevice(String location) throws Exception {
		String xml = new String(get(location), StandardCharsets.UTF_8);
		Document doc = parse(xml);
		Element root = doc.getDocumentElement();
		Element device = child(root, "device");
		if (device == null) throw new IOException("no device element");
		String base = text(root, "URLBase");
		URI baseUri = URI.create(base != null && !base.isEmpty() ? base : location);
		Device d = new Device();
		d.location = location;
		d.description = xml;
		d.udn = text(device, "UDN");
		d.deviceType = text(device, "deviceType");
		d.friendlyName = text(device, "friendlyName");
		for (Node n = device.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && child((Element) n, null) == null) {
				d.info.put(n.getLocalName(), n.getTextContent().trim());
			}
		}
		Element serviceList = child(device, "serviceList");
		if (serviceList != null) {
			for (Node n = serviceList.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (!(n instanceof Element) || !"service".equals(n.getLocalName())) continue;
				Element e = (Element) n;
				Service s = new Service();
				s.type = text(e, "serviceType");
				s.id = text(e, "serviceId");
				s.controlUrl = resolve(baseUri, text(e, "controlURL"));
				s.eventSubUrl = resolve(baseUri, text(e, "eventSubURL"));
				s.scpdUrl = resolve(baseUri, text(e, "SCPDURL"));
				d.services.put(s.type, s);
			}
		}
		Element iconList = child(device, "iconList");
		if (iconList != null) {
			for (Node n = iconList.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (!(n instanceof Element) || !"icon".equals(n.getLocalName())) continue;
				Element e = (Element) n;
				Icon i = new Icon();
				i.mimetype = text(e, "mimetype");
				i.url = resolve(baseUri, text(e, "url"));
				i.width = parseInt(text(e, "width"), 0);
				i.height = parseInt(text(e, "height"), 0);
				d.icons.add(i);
			}
		}
		if (d.udn == null || d.deviceType == null) throw new IOException("no UDN or deviceType");
		return d;
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////
	// Per-device queries

	private static Device device(String udn) {
		return udn == null ? null : devices.get(udn);
	}

	private static Service service(String udn, String type) {
		Device d = device(udn);
		return d == null ? null : d.services.get(type);
	}

	@Implementation
	protected static String getLocation(String udn) {
		Device d = device(udn);
		return d == null ? null : d.location;
	}

	@Implementation
	protected static String getFriendlyName(String udn) {
		Device d = device(udn);
		return d == null ? null : d.friendlyName;
	}

	@Implementation
	protected static String getDeviceDescription(String udn) {
		Device d = device(udn);
		return d == null ? null : d.description;
	}

	/** The ContentDirectory control URL of a server, the AVTransport one of a renderer. */
	@Implementation
	protected static String getDeviceConrtolUrl(String udn) {
		Service s = service(udn, CDS);
		if (s == null) s = service(udn, AVT);
		return s == null ? null : s.controlUrl;
	}

	/** The icon of that type nearest in size; any icon when none has that type. */
	@Implementation
	protected static String getDeviceIconUrl(String udn, String mimeType, int w, int h) {
		Device d = device(udn);
		if (d == null || d.icons.isEmpty()) return null;
		Icon best = null;
		for (Icon i : d.icons) {
			if (mimeType != null && !mimeType.equalsIgnoreCase(i.mimetype)) continue;
			if (best == null || Math.abs(i.width * i.height - w * h) < Math.abs(best.width * best.height - w * h)) best = i;
		}
		return (best != null ? best : d.icons.get(0)).url;
	}

	@Implementation
	protected static int _isDms(String udn) {
		Device d = device(udn);
		return d != null && d.deviceType.contains(":device:MediaServer:") ? 1 : 0;
	}

	@Implementation
	protected static int _isDmr(String udn) {
		Device d = device(udn);
		return d != null && d.deviceType.contains(":device:MediaRenderer:") ? 1 : 0;
	}

	/** The device element's simple children as alternating names and values. */
	@Implementation
	protected static ArrayList<String> _getDeviceInfo(String udn) {
		Device d = device(udn);
		if (d == null) return null;
		ArrayList<String> list = new ArrayList<>();
		for (Map.Entry<String, String> e : d.info.entrySet()) {
			list.add(e.getKey());
			list.add(e.getValue());
		}
		return list;
	}

	/** No ARP table is reachable from here: the MAC address is unknown (0). */
	@Implementation
	protected static long _getMacAddress(String udn) {
		return 0L;
	}

	@Implementation
	protected static String _getScpdUrlCds1(String udn) {
		Service s = service(udn, CDS);
		return s == null ? null : s.scpdUrl;
	}

	/** The action names of a service description (SCPD) URL. */
	@Implementation
	protected static ArrayList<String> _getActionList(String scpdUrl) {
		try {
			Document doc = parse(new String(get(scpdUrl), StandardCharsets.UTF_8));
			ArrayList<String> names = new ArrayList<>();
			NodeList actions = doc.getElementsByTagNameNS("*", "action");
			for (int i = 0; i < actions.getLength(); i++) {
				names.add(text((Element) actions.item(i), "name"));
			}
			return names;
		} catch (Exception e) {
			return null;
		}
	}

	@Implementation
	protected static void _cancelGetActionList() {
	}

	/** Whether the device's X_DLNACAP lists that capability. */
	@Implementation
	protected static boolean _hasDlnaCap(String cap, String udn) {
		Device d = device(udn);
		String caps = d == null ? null : d.info.get("X_DLNACAP");
		if (caps == null || cap == null) return false;
		for (String c : caps.split(",")) {
			if (c.trim().equals(cap)) return true;
		}
		return false;
	}

	@Implementation
	protected static boolean getDisDtcpMoveFlag(String udn) {
		// Always false in this stub, whatever the device or its description.
		return false;
	}

	@Implementation
	protected static boolean isEqualINodeOfPath(String path1, String path2) {
		try {
			return Files.isSameFile(new File(path1).toPath(), new File(path2).toPath());
		} catch (IOException e) {
			return false;
		}
	}

	/** The servers here give no content summary. */
	@Implementation
	protected static ArrayList<String> _getContentSummary(String udn, int resId) {
		return null;
	}

	@Implementation
	protected static String _getSupportedMimetype(String filename) {
		if (filename == null) return null;
		String name = filename.toLowerCase(Locale.ROOT);
		String ext = name.substring(name.lastIndexOf('.') + 1);
		switch (ext) {
		case "mp4": case "m4v": return "video/mp4";
		case "mpg": case "mpeg": return "video/mpeg";
		case "ts": case "m2ts": case "mts": return "video/vnd.dlna.mpeg-tts";
		case "mkv": return "video/x-matroska";
		case "avi": return "video/x-msvideo";
		case "3gp": return "video/3gpp";
		case "mov": return "video/quicktime";
		case "wmv": return "video/x-ms-wmv";
		case "mp3": return "audio/mpeg";
		case "m4a": case "aac": return "audio/mp4";
		case "wav": return "audio/wav";
		case "ogg": return "audio/ogg";
		case "flac": return "audio/flac";
		case "wma": return "audio/x-ms-wma";
		case "jpg": case "jpeg": return "image/jpeg";
		case "png": return "image/png";
		case "gif": return "image/gif";
		case "bmp": return "image/bmp";
		default: return URLConnection.guessContentTypeFromName(name);
		}
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////
	// ContentDirectory

	@Implementation
	protected static int browseDirectChildren(String udn, String objectId, String filter, int startIndex, int requestCount,
			String sortCriteria, ArrayList<?> resultList) {
		return cdsBrowse(udn, objectId, "BrowseDirectChildren", filter, startIndex, requestCount, sortCriteria);
	}

	@Implementation
	protected static int _browseMeatadata(String udn, String objectId, String filter, ArrayList<?> resultList) {
		return cdsBrowse(udn, objectId, "BrowseMetadata", filter, 0, 0, "");
	}

	private static int cdsBrowse(String udn, String objectId, String flag, String filter, int start, int count, String sort) {
		Service cds = service(udn, CDS);
		if (cds == null) return 0;
		return request(id -> {
			Map<String, String> out = soap(cds, "Browse", "ObjectID", objectId, "BrowseFlag", flag, "Filter",
					nz(filter, "*"), "StartingIndex", "" + start, "RequestedCount", "" + count, "SortCriteria", nz(sort, ""));
			respond("browseDirectChildrenResponseHandler", id, NONE, out.get("Result"),
					parseInt(out.get("NumberReturned"), 0), parseInt(out.get("TotalMatches"), 0), parseInt(out.get("UpdateID"), 0));
		}, (id, code) -> respond("browseDirectChildrenResponseHandler", id, code, null, 0, 0, 0));
	}

	@Implementation
	protected static int search(String udn, String containerId, String criteria, String sortCriteria, int startIndex,
			int requestCount, String filter, ArrayList<?> resultList) {
		Service cds = service(udn, CDS);
		if (cds == null) return 0;
		return request(id -> {
			Map<String, String> out = soap(cds, "Search", "ContainerID", containerId, "SearchCriteria", nz(criteria, "*"),
					"Filter", nz(filter, "*"), "StartingIndex", "" + startIndex, "RequestedCount", "" + requestCount,
					"SortCriteria", nz(sortCriteria, ""));
			respond("searchResponseHandler", id, NONE, out.get("Result"), parseInt(out.get("NumberReturned"), 0),
					parseInt(out.get("TotalMatches"), 0), parseInt(out.get("UpdateID"), 0));
		}, (id, code) -> respond("searchResponseHandler", id, code, null, 0, 0, 0));
	}

	@Implementation
	protected static int getSortCapabilities(String udn) {
		Service cds = service(udn, CDS);
		if (cds == null) return 0;
		return request(id -> respond("getSortCapabilitiesResponseHandler", id, NONE, udn,
				soap(cds, "GetSortCapabilities").get("SortCaps")),
				(id, code) -> respond("getSortCapabilitiesResponseHandler", id, code, udn, null));
	}

	@Implementation
	protected static int getSearchCapabilities(String udn) {
		Service cds = service(udn, CDS);
		if (cds == null) return 0;
		return request(id -> respond("getSearchCapabilitiesResponseHandler", id, NONE, udn,
				soap(cds, "GetSearchCapabilities").get("SearchCaps")),
				(id, code) -> respond("getSearchCapabilitiesResponseHandler", id, code, udn, null));
	}

	@Implementation
	protected static int _destroyObject(String objectId, String udn) {
		Service cds = service(udn, CDS);
		if (cds == null) return 0;
		return request(id -> {
			soap(cds, "DestroyObject", "ObjectID", objectId);
			respond("destroyObjectResponseHandler", id, NONE);
		}, (id, code) -> respond("destroyObjectResponseHandler", id, code));
	}

	/** CDS events go to cdsEventHandler(udn, SystemUpdateID, ContainerUpdateIDs). */
	@Implementation
	protected static int subscribeCds(String udn) {
		return subscribe(udn, CDS, false) ? 1 : 0;
	}

	@Implementation
	protected static int unsubscribeCds(String udn) {
		for (Subscription s : new ArrayList<>(subscriptions.values())) {
			if (!s.avt && s.udn.equals(udn)) unsubscribe(s);
		}
		return 1;
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////
	// Renderer: AVTransport, RenderingControl, ConnectionManager

	@Implementation
	protected static int _setDmr(String udn) {
		if (_isDmr(udn) == 0) return 0;
		dmr = udn;
		return 1;
	}

	@Implementation
	protected static String getDmr() {
		return dmr;
	}

	@Implementation
	protected static int unsetDmr() {
		dmr = null;
		return 1;
	}

	/** AVTransport events of the current renderer go to avtEventHandler(udn). */
	@Implementation
	protected static int _subscribeAvtEvent() {
		if (dmr == null) return 0;
		for (Subscription s : subscriptions.values()) {
			if (s.avt && s.udn.equals(dmr)) return 1;
		}
		return subscribe(dmr, AVT, true) ? 1 : 0;
	}

	@Implementation
	protected static void unsubscribeAvtEvent() {
		for (Subscription s : new ArrayList<>(subscriptions.values())) {
			if (s.avt) unsubscribe(s);
		}
	}

	/** Drops the subscriptions of a renderer that has gone, without telling it. */
	@Implementation
	protected static void removeAvtEventSubscribed() {
		subscriptions.values().removeIf(s -> s.avt);
	}

	/**
	 * Sets the index-th item of a DIDL-Lite document on the current renderer: the first resource whose type the
	 * renderer accepts, with the item as its metadata. A plain URL is set as it is.
	 */
	@Implementation
	protected static int _setMedia(String media, int index) {
		Service avt = service(dmr, AVT);
		if (avt == null || media == null) return 0;
		String renderer = dmr;
		return request(id -> {
			String uri = media, metadata = "";
			if (media.trim().startsWith("<")) {
				Element item = didlObject(media, index);
				if (item == null) throw new Failure(OTHER, "no item " + index);
				Element res = playableRes(renderer, item);
				if (res == null) throw new Failure(OTHER, "no resource the renderer plays");
				uri = res.getTextContent().trim();
				metadata = didlOf(item);
			}
			soap(avt, "SetAVTransportURI", "InstanceID", "0", "CurrentURI", uri, "CurrentURIMetaData", metadata);
			respond("playerSetMediaResponseHandler", id, NONE);
		}, (id, code) -> respond("playerSetMediaResponseHandler", id, code));
	}

	@Implementation
	protected static int _unsetMedia() {
		return avtAction("Stop");
	}

	@Implementation
	protected static int _play() {
		return avtAction("Play", "Speed", "1");
	}

	@Implementation
	protected static int _pause() {
		return avtAction("Pause");
	}

	@Implementation
	protected static int _stop() {
		return avtAction("Stop");
	}

	/** track: a time within the track (REL_TIME), else on the whole media (ABS_TIME). */
	@Implementation
	protected static int _seek(boolean track, String utime) {
		return avtAction("Seek", "Unit", track ? "REL_TIME" : "ABS_TIME", "Target", utime);
	}

	@Implementation
	protected static int _seekTrackNR(boolean track, String target) {
		return avtAction("Seek", "Unit", "TRACK_NR", "Target", target);
	}

	private static int avtAction(String action, String... args) {
		Service avt = service(dmr, AVT);
		if (avt == null) return 0;
		String[] all = new String[args.length + 2];
		all[0] = "InstanceID";
		all[1] = "0";
		System.arraycopy(args, 0, all, 2, args.length);
		return request(id -> {
			soap(avt, action, all);
			respond("playerPlaybackActionResponseHandler", id, NONE);
		}, (id, code) -> respond("playerPlaybackActionResponseHandler", id, code));
	}

	@Implementation
	protected static int _getTransportInfo() {
		Service avt = service(dmr, AVT);
		if (avt == null) return 0;
		return request(id -> {
			Map<String, String> out = soap(avt, "GetTransportInfo", "InstanceID", "0");
			respond("playerGetTransportInfoResponseHandler", id, NONE, out.get("CurrentTransportState"),
					out.get("CurrentTransportStatus"), out.get("CurrentSpeed"));
		}, (id, code) -> respond("playerGetTransportInfoResponseHandler", id, code, null, null, null));
	}

	/** The actions as DmpHelper.DMR_ACTION_FLAG_* bits. */
	@Implementation
	protected static int _getCurrentTransportActions() {
		Service avt = service(dmr, AVT);
		if (avt == null) return 0;
		return request(id -> {
			String actions = nz(soap(avt, "GetCurrentTransportActions", "InstanceID", "0").get("Actions"), "");
			int flags = DmpHelper.DMR_ACTION_FLAG_NONE;
			for (String a : actions.split(",")) {
				switch (a.trim().toUpperCase(Locale.ROOT)) {
				case "PLAY": flags |= DmpHelper.DMR_ACTION_FLAG_PLAY; break;
				case "PAUSE": flags |= DmpHelper.DMR_ACTION_FLAG_PAUSE; break;
				case "STOP": flags |= DmpHelper.DMR_ACTION_FLAG_STOP; break;
				case "SEEK": flags |= DmpHelper.DMR_ACTION_FLAG_SEEK; break;
				default: break;
				}
			}
			respond("playerGetCurrentTransportActionsResponseHandler", id, NONE, flags);
		}, (id, code) -> respond("playerGetCurrentTransportActionsResponseHandler", id, code, 0));
	}

	@Implementation
	protected static int _getPositionInfo() {
		Service avt = service(dmr, AVT);
		if (avt == null) return 0;
		return request(id -> {
			Map<String, String> o = soap(avt, "GetPositionInfo", "InstanceID", "0");
			respond("playerGetPositionInfoResponseHandler", id, NONE, parseInt(o.get("Track"), 0), o.get("TrackDuration"),
					o.get("TrackMetaData"), o.get("TrackURI"), o.get("RelTime"), o.get("AbsTime"),
					parseInt(o.get("RelCount"), 0), parseInt(o.get("AbsCount"), 0));
		}, (id, code) -> respond("playerGetPositionInfoResponseHandler", id, code, 0, null, null, null, null, null, 0, 0));
	}

	@Implementation
	protected static int _getVolume() {
		Service rcs = service(dmr, RCS);
		if (rcs == null) return 0;
		return request(id -> respond("playerGetVolumeResponseHandler", id, NONE,
				parseInt(soap(rcs, "GetVolume", "InstanceID", "0", "Channel", "Master").get("CurrentVolume"), 0)),
				(id, code) -> respond("playerGetVolumeResponseHandler", id, code, 0));
	}

	@Implementation
	protected static int _setVolume(int volume) {
		Service rcs = service(dmr, RCS);
		if (rcs == null) return 0;
		return request(id -> {
			soap(rcs, "SetVolume", "InstanceID", "0", "Channel", "Master", "DesiredVolume", "" + volume);
			respond("playerSetVolumeResponseHandler", id, NONE);
		}, (id, code) -> respond("playerSetVolumeResponseHandler", id, code));
	}

	@Implementation
	protected static int _getMute() {
		Service rcs = service(dmr, RCS);
		if (rcs == null) return 0;
		return request(id -> {
			String m = nz(soap(rcs, "GetMute", "InstanceID", "0", "Channel", "Master").get("CurrentMute"), "0");
			respond("playerGetMuteResponseHandler", id, NONE, m.equals("1") || m.equalsIgnoreCase("true"));
		}, (id, code) -> respond("playerGetMuteResponseHandler", id, code, false));
	}

	@Implementation
	protected static int _setMute(boolean mute) {
		Service rcs = service(dmr, RCS);
		if (rcs == null) return 0;
		return request(id -> {
			soap(rcs, "SetMute", "InstanceID", "0", "Channel", "Master", "DesiredMute", mute ? "1" : "0");
			respond("playerSetMuteResponseHandler", id, NONE);
		}, (id, code) -> respond("playerSetMuteResponseHandler", id, code));
	}

	/** Whether the renderer can play the index-th item of a DIDL-Lite document (one of its resource types is in the sink). */
	@Implementation
	protected static int _isSupported(String rendererUdn, String didl, int index) {
		if (_isDmr(rendererUdn) == 0 || didl == null) return 0;
		try {
			Element item = didlObject(didl, index);
			return item != null && playableRes(rendererUdn, item) != null ? 1 : 0;
		} catch (Failure e) {
			return 0;
		}
	}

	/** ConnectionManager GetProtocolInfo: the response handler gets (source + sink), source and sink. */
	@Implementation
	protected static int _getProtocolInfo(String udn) {
		Service cms = service(udn, CMS);
		if (cms == null) return 0;
		return request(id -> {
			Map<String, String> out = soap(cms, "GetProtocolInfo");
			String source = nz(out.get("Source"), ""), sink = nz(out.get("Sink"), "");
			respond("getProtocolInfoResponseHandler", id, NONE,
					source.isEmpty() ? sink : sink.isEmpty() ? source : source + "," + sink, source, sink);
		}, (id, code) -> respond("getProtocolInfoResponseHandler", id, code, null, null, null));
	}

	/** ContentDirectory X_GetDLNAUploadProfiles (DLNA), for the renderer's sink when one is named. */
	@Implementation
	protected static int _getDlnaUploadProfiles(String udn, String dmrUdn) {
		Service cds = service(udn, CDS);
		if (cds == null) return 0;
		return request(id -> {
			String sink = "";
			if (dmrUdn != null && _isDmr(dmrUdn) != 0) sink = nz(sinkOf(dmrUdn), "");
			Map<String, String> out = soap(cds, "X_GetDLNAUploadProfiles", "UploadProfiles", sink);
			respond("getDlnaUploadProfilesResponseHandler", id, NONE, out.get("SupportedUploadProfiles"), sink);
		}, (id, code) -> respond("getDlnaUploadProfilesResponseHandler", id, code, null, null));
	}

	private static String sinkOf(String udn) throws Failure {
		Device d = device(udn);
		if (d == null) throw new Failure(OTHER, "no device");
		if (d.sink == null) {
			Service cms = d.services.get(CMS);
			if (cms == null) throw new Failure(INVALID_ACTION, "no ConnectionManager");
			d.sink = nz(soap(cms, "GetProtocolInfo").get("Sink"), "");
		}
		return d.sink;
	}

	/** The first res of the item whose protocol and type the renderer's sink accepts. */
	private static Element playableRes(String rendererUdn, Element item) throws Failure {
		String sink = sinkOf(rendererUdn);
		for (Node n = item.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element) || !"res".equals(n.getLocalName())) continue;
			String[] pi = ((Element) n).getAttribute("protocolInfo").split(":");
			if (pi.length < 3) continue;
			for (String entry : sink.split(",")) {
				String[] s = entry.trim().split(":");
				if (s.length < 3) continue;
				// Only the protocol (first) and content-type (third) fields of protocolInfo are
				// compared, and any ;parameters on the item's type are cut off. The fourth field,
				// where DLNA profile names and flags sit, is never checked. For example, a sink
				// entry http-get:*:video/mp4:* accepts a res of
				// http-get:*:video/mp4:DLNA.ORG_PN=AVC_MP4_BL_CIF15_AAC_520.
				if ((s[0].equals("*") || s[0].equalsIgnoreCase(pi[0])) && (s[2].equals("*") || s[2].equalsIgnoreCase(pi[2].split(";")[0]))) {
					return (Element) n;
				}
			}
		}
		return null;
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////
	// Upload

	@Implementation
	protected static int setDmsOnUploader(String udn) {
		if (service(udn, CDS) == null) return 0;
		uploaderDms = udn;
		return 1;
	}

	/**
	 * Uploads a local file (path or file:// URI) to the server set with setDmsOnUploader: CreateObject in
	 * DLNA.ORG_AnyContainer, then the bytes POSTed to the importUri of the answer. Progress and the final status
	 * (COMPLETED, CANCELED, ERRORED) go to the uploader handlers.
	 */
	@Implementation
	protected static int _upload(String url, String profile) {
		Service cds = service(uploaderDms, CDS);
		if (cds == null || url == null) return 0;
		File file = new File(url.startsWith("file://") ? URI.create(url).getPath() : url);
		if (!file.isFile()) return 0;
		uploadCanceled = false;
		return request(id -> {
			String mime = nz(_getSupportedMimetype(file.getName()), "application/octet-stream");
			String upnpClass = mime.startsWith("video/") ? "object.item.videoItem" : mime.startsWith("audio/")
					? "object.item.audioItem.musicTrack" : mime.startsWith("image/") ? "object.item.imageItem.photo" : "object.item";
			String title = file.getName().contains(".") ? file.getName().substring(0, file.getName().lastIndexOf('.')) : file.getName();
			String elements = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
					+ " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">"
					+ "<item id=\"\" parentID=\"DLNA.ORG_AnyContainer\" restricted=\"0\"><dc:title>" + esc(title)
					+ "</dc:title><upnp:class>" + upnpClass + "</upnp:class><res protocolInfo=\"http-get:*:" + mime + ":"
					+ (profile != null && !profile.isEmpty() ? "DLNA.ORG_PN=" + profile : "*") + "\" size=\"" + file.length()
					+ "\"/></item></DIDL-Lite>";
			Map<String, String> out = soap(cds, "CreateObject", "ContainerID", "DLNA.ORG_AnyContainer", "Elements", elements);
			Element item = didlObject(out.get("Result"), 0);
			Element res = item == null ? null : child(item, "res");
			String importUri = res == null ? "" : res.getAttribute("importUri");
			if (importUri.isEmpty()) throw new Failure(OTHER, "no importUri");
			post(importUri, file, mime);
			uploaderStatus(2);
		}, (id, code) -> uploaderStatus(code == CANCELED ? 3 : 4));
	}

	@Implementation
	protected static int _cancelUpload() {
		uploadCanceled = true;
		// Only sets the flag that post() checks before writing each block of up to 64 KiB. A
		// CreateObject the server has already done is not undone, and the flag is cleared again at
		// the next _upload.
		return 1;
	}

	private static void post(String importUri, File file, String mime) throws Failure {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(importUri).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", mime);
			long total = file.length();
			c.setFixedLengthStreamingMode(total);
			long sent = 0;
			try (InputStream in = new FileInputStream(file); OutputStream out = c.getOutputStream()) {
				byte[] buf = new byte[64 * 1024];
				int n;
				while ((n = in.read(buf)) > 0) {
					if (uploadCanceled || Thread.currentThread().isInterrupted()) {
						c.disconnect();
						throw new Failure(CANCELED, "canceled");
					}
					out.write(buf, 0, n);
					sent += n;
					callback("uploaderProgressHandler", new Class<?>[] {long.class, long.class}, sent, total);
				}
			}
			int code = c.getResponseCode();
			if (code / 100 != 2) throw new Failure(HTTP, "HTTP " + code);
		} catch (IOException e) {
			throw new Failure(SOCKET, e.toString());
		}
	}

	private static void uploaderStatus(int status) {
		callback("uploaderStatusChangeHandler", new Class<?>[] {int.class}, status);
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////
	// GENA

	private static synchronized String callbackUrl() throws IOException {
		if (eventServer == null) {
			eventServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			eventServer.createContext("/", ex -> {
				String sid = ex.getRequestHeaders().getFirst("SID");
				byte[] body = ex.getRequestBody().readAllBytes();
				Subscription s = sid == null ? null : subscriptions.get(sid);
				// An unknown or missing SID is answered 412, as GENA asks. The event is handled
				// only after the response is closed, so the device's NOTIFY does not wait for the
				// app's callback.
				ex.sendResponseHeaders(s == null ? 412 : 200, -1);
				ex.close();
				if (s != null && "NOTIFY".equals(ex.getRequestMethod())) event(s, new String(body, StandardCharsets.UTF_8));
			});
			eventServer.setExecutor(Executors.newSingleThreadExecutor(daemon("dmp-gena")));
			eventServer.start();
		}
		return "http://127.0.0.1:" + eventServer.getAddress().getPort() + "/";
	}

	private static void event(Subscription s, String propertyset) {
		if (s.avt) {
			callback("avtEventHandler", new Class<?>[] {String.class}, s.udn);
			return;
		}
		String system = null, containers = null;
		try {
			Document d = parse(propertyset);
			NodeList props = d.getElementsByTagNameNS("*", "property");
			for (int i = 0; i < props.getLength(); i++) {
				Element e = child((Element) props.item(i), null);
				if (e == null) continue;
				if ("SystemUpdateID".equals(e.getLocalName())) system = e.getTextContent();
				if ("ContainerUpdateIDs".equals(e.getLocalName())) containers = e.getTextContent();
			}
		} catch (Exception e) {
			return;
		}
		callback("cdsEventHandler", new Class<?>[] {String.class, String.class, String.class}, s.udn, system,
				containers == null || containers.isEmpty() ? null : containers);
	}

	private static boolean subscribe(String udn, String serviceType, boolean avt) {
		Service svc = service(udn, serviceType);
		if (svc == null || svc.eventSubUrl == null) return false;
		try {
			Subscription s = new Subscription();
			s.udn = udn;
			s.avt = avt;
			s.eventSubUrl = svc.eventSubUrl;
			// The device sends its initial event right after answering; the SID must be known by then.
			synchronized (subscriptions) {
				Map<String, String> headers = raw("SUBSCRIBE", svc.eventSubUrl, "CALLBACK: <" + callbackUrl() + ">",
						"NT: upnp:event", "TIMEOUT: Second-1800");
				s.sid = headers.get("sid");
				if (s.sid == null) return false;
				subscriptions.put(s.sid, s);
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private static void unsubscribe(Subscription s) {
		subscriptions.remove(s.sid);
		try {
			raw("UNSUBSCRIBE", s.eventSubUrl, "SID: " + s.sid);
		} catch (IOException e) {
			// the device is gone
		}
	}

	/** A GENA request (a method HttpURLConnection refuses) over a plain socket; the response headers, lower-case names. */
	private static Map<String, String> raw(String method, String url, String... headers) throws IOException {
		URI u = URI.create(url);
		int port = u.getPort() < 0 ? 80 : u.getPort();
		try (Socket so = new Socket(u.getHost(), port)) {
			so.setSoTimeout(5000);
			StringBuilder req = new StringBuilder(method).append(' ').append(u.getRawPath() == null || u.getRawPath().isEmpty() ? "/"
					: u.getRawPath()).append(u.getRawQuery() == null ? "" : "?" + u.getRawQuery()).append(" HTTP/1.1\r\nHOST: ")
					.append(u.getHost()).append(':').append(port).append("\r\n");
			for (String h : headers) req.append(h).append("\r\n");
			req.append("Content-Length: 0\r\nConnection: close\r\n\r\n");
			so.getOutputStream().write(req.toString().getBytes(StandardCharsets.US_ASCII));
			so.getOutputStream().flush();
			ByteArrayOutputStream head = new ByteArrayOutputStream();
			InputStream in = so.getInputStream();
			int c, state = 0;
			while (state < 4 && (c = in.read()) >= 0) {
				head.write(c);
				state = (c == '\r' || c == '\n') ? state + 1 : 0;
			}
			String[] lines = head.toString(StandardCharsets.US_ASCII).split("\r\n");
			if (lines.length == 0 || !lines[0].matches("HTTP/\\S+ 2\\d\\d.*")) throw new IOException(lines.length == 0 ? "no answer" : lines[0]);
			Map<String, String> result = new HashMap<>();
			for (int i = 1; i < lines.length; i++) {
				int colon = lines[i].indexOf(':');
				if (colon > 0) result.put(lines[i].substring(0, colon).trim().toLowerCase(Locale.ROOT), lines[i].substring(colon + 1).trim());
			}
			return result;
		}
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////
	// Requests, SOAP and callbacks

	interface Work {
		void run(int id) throws Exception;
	}

	interface Fail {
		void run(int id, int code);
	}

	/**
	 * Starts a request on a worker thread and returns its id (never 0). The id is handed out before the work
	 * starts, so DmpHelper can register its listener under it; the response comes through the handler, with
	 * the error code of the failure when the work fails. A canceled request answers nothing.
	 */
	private static int request(Work work, Fail fail) {
		ExecutorService ex = requests;
		if (ex == null) return 0;
		int id = ids.incrementAndGet();
		synchronized (pending) {
			pending.put(id, ex.submit(() -> {
				synchronized (pending) {
					// waits until the id is registered
				}
				try {
					work.run(id);
				} catch (Failure e) {
					if (e.code != CANCELED || pending.containsKey(id)) fail.run(id, e.code);
				} catch (InterruptedException e) {
					// canceled
				} catch (Exception e) {
					if (pending.containsKey(id)) fail.run(id, OTHER);
				} finally {
					pending.remove(id);
				}
			}));
		}
		return id;
	}

	/** Calls a private static response handler of DmpHelper, with the id and error code first. */
	private static void respond(String handler, int id, int code, Object... rest) {
		mainCaughtUp();
		Object[] args = new Object[rest.length + 2];
		args[0] = id;
		args[1] = code;
		System.arraycopy(rest, 0, args, 2, rest.length);
		for (java.lang.reflect.Method m : DmpHelper.class.getDeclaredMethods()) {
			if (m.getName().equals(handler) && m.getParameterCount() == args.length) {
				invoke(m, args);
				return;
			}
		}
		throw new IllegalStateException("no handler " + handler);
	}

	/**
	 * On a phone the main thread runs freely, so what it was given before a reply comes back from the network has
	 * run by then (DmpService registers a browse's timeout by a post made after the request). Here the main looper
	 * runs only when the host steps it: a reply first waits for it to run what was posted before (at most a few
	 * seconds, when nothing steps it).
	 */
	private static void mainCaughtUp() {
		android.os.Looper main = android.os.Looper.getMainLooper();
		if (main == null || main.getThread() == Thread.currentThread()) return;
		java.util.concurrent.CountDownLatch ran = new java.util.concurrent.CountDownLatch(1);
		new android.os.Handler(main).post(ran::countDown);
		try {
			ran.await(3, java.util.concurrent.TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Calls a native-side callback of DmpHelper (join, leave, events, uploader) by name and types. */
	private static Object callback(String name, Class<?>[] types, Object... args) {
		try {
			return invoke(DmpHelper.class.getDeclaredMethod(name, types), args);
		} catch (NoSuchMethodException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Object invoke(java.lang.reflect.Method m, Object[] args) {
		try {
			m.setAccessible(true);
			return m.invoke(null, args);
		} catch (java.lang.reflect.InvocationTargetException e) {
			Throwable t = e.getCause();
			if (t instanceof RuntimeException) throw (RuntimeException) t;
			if (t instanceof Error) throw (Error) t;
			throw new IllegalStateException(t);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A SOAP 1.1 action; the output arguments by name. A UPnP fault 401 is INVALID_ACTION, other faults SOAP,
	 * other HTTP failures HTTP, no connection SOCKET.
	 */
	static Map<String, String> soap(Service svc, String action, String... args) throws Failure {
		StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:").append(action)
				.append(" xmlns:u=\"").append(svc.type).append("\">");
		for (int i = 0; i + 1 < args.length; i += 2) {
			body.append('<').append(args[i]).append('>').append(esc(args[i + 1])).append("</").append(args[i]).append('>');
		}
		body.append("</u:").append(action).append("></s:Body></s:Envelope>");
		byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
		HttpURLConnection c;
		int status;
		byte[] answer;
		try {
			c = (HttpURLConnection) new URL(svc.controlUrl).openConnection();
			c.setConnectTimeout(5000);
			// The SOAP connect timeout is 5 s and the read timeout is 30 s. A slower answer fails
			// with SOCKET, or with CANCELED when the worker was interrupted by cancel().
			c.setReadTimeout(30000);
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
			c.setRequestProperty("SOAPACTION", "\"" + svc.type + "#" + action + "\"");
			c.setFixedLengthStreamingMode(bytes.length);
			try (OutputStream out = c.getOutputStream()) {
				out.write(bytes);
			}
			status = c.getResponseCode();
			InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
			answer = in == null ? new byte[0] : in.readAllBytes();
		} catch (IOException e) {
			if (Thread.currentThread().isInterrupted()) throw new Failure(CANCELED, "canceled");
			throw new Failure(SOCKET, e.toString());
		}
		Document doc;
		try {
			doc = parse(new String(answer, StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new Failure(status == 200 ? OTHER : HTTP, "HTTP " + status);
		}
		if (status == 500) {
			NodeList codes = doc.getElementsByTagNameNS("*", "errorCode");
			String code = codes.getLength() > 0 ? codes.item(0).getTextContent().trim() : "";
			throw new Failure(code.equals("401") ? INVALID_ACTION : SOAP, "UPnP error " + code);
		}
		if (status != 200) throw new Failure(HTTP, "HTTP " + status);
		NodeList responses = doc.getElementsByTagNameNS("*", action + "Response");
		if (responses.getLength() == 0) throw new Failure(SOAP, "no " + action + "Response");
		Map<String, String> out = new HashMap<>();
		for (Node n = responses.item(0).getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) out.put(n.getLocalName(), n.getTextContent());
		}
		return out;
	}

	static byte[] get(String url) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setConnectTimeout(5000);
		c.setReadTimeout(10000);
		if (c.getResponseCode() != 200) throw new IOException("HTTP " + c.getResponseCode() + " " + url);
		try (InputStream in = c.getInputStream()) {
			return in.readAllBytes();
		}
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////
	// XML

	static Document parse(String xml) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	/** The first element child with that local name (any name when null). */
	static Element child(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) return (Element) n;
		}
		return null;
	}

	static String text(Element parent, String localName) {
		Element e = child(parent, localName);
		return e == null ? null : e.getTextContent().trim();
	}

	/** The index-th object (item or container) of a DIDL-Lite document. */
	static Element didlObject(String didl, int index) throws Failure {
		try {
			Element root = parse(didl).getDocumentElement();
			int i = 0;
			for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element && i++ == index) return (Element) n;
			}
			return null;
		} catch (Exception e) {
			throw new Failure(OTHER, "bad DIDL-Lite");
		}
	}

	/** One object as a DIDL-Lite document of its own, for CurrentURIMetaData. */
	static String didlOf(Element object) {
		try {
			javax.xml.transform.Transformer t = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(javax.xml.transform.OutputKeys.OMIT_XML_DECLARATION, "yes");
			Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = d.createElementNS("urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/", "DIDL-Lite");
			d.appendChild(root);
			root.appendChild(d.importNode(object, true));
			java.io.StringWriter w = new java.io.StringWriter();
			t.transform(new javax.xml.transform.dom.DOMSource(d), new javax.xml.transform.stream.StreamResult(w));
			return w.toString();
		} catch (Exception e) {
			return "";
		}
	}

	static String esc(String s) {
		if (s == null) return "";
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String resolve(URI base, String url) {
		return url == null ? null : base.resolve(url.trim()).toString();
	}

	private static String nz(String s, String otherwise) {
		return s == null ? otherwise : s;
	}

	private static int parseInt(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	private static java.util.concurrent.ThreadFactory daemon(String name) {
		return r -> {
			Thread t = new Thread(r, name);
			t.setDaemon(true);
			return t;
		};
	}
}

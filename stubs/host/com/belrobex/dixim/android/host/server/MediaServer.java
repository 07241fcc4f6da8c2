/*
 * Stand-in for a media server on the home network, which can't be had here: a small UPnP media server over a
 * folder tree, on 127.0.0.1 (see the class comment below for what it serves and its DTCP name rule).
 */
package com.belrobex.dixim.android.host.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import static com.belrobex.dixim.android.host.server.Upnp.*;

/**
 * Stand-in for a UPnP/DLNA media server (DMS) on the network, which can't be had on this machine.
 * It serves a folder tree over HTTP on 127.0.0.1 (a free port): device description, ContentDirectory:1
 * (Browse, Search, sort/search capabilities, SystemUpdateID, CreateObject + import, DestroyObject),
 * ConnectionManager:1, GENA subscriptions, and the files themselves (GET/HEAD with Range).
 * Containers are folders, items are media files (known extensions, see MIME); hidden names are left out.
 * Object ids: "0" is the root, any other is the base64url of the path relative to the root.
 *
 * DTCP name rule: a video file whose name contains "[dtcp]" (any case) is offered as a DTCP-IP protected
 * item: protocolInfo "http-get:*:application/x-dtcp1;DTCP1HOST=127.0.0.1;DTCP1PORT=(this server's port);
 * CONTENTFORMAT=(the file's mime type):DLNA.ORG_PN=DTCP_MPEG_TS_JP_T;...". No keys exist, so nothing answers
 * an AKE on that port and the bytes are sent as they are in the file.
 *
 * DTCP+ (remote access): setDlpaCap puts a dlpa:CAP into the description (e.g. "dtcp-plus:1", with ",has-tuner:1"
 * for a recorder), so the player offers to register at it. It has no X_DtcpPlus service: without a device key the
 * player stops before any registration request.
 *
 * Recorder (IPPLTV tuner and export, as a DIGA recorder offers them): setRecorder puts a vli:X_IPPLTV_LIST (version
 * IPPLTV-1.0 and the given record modes) into the description; its video items then carry pxn:ippltvEnable 1 (a tuner
 * channel the player may record) and a res with pxn:EasyTransfer="1" (not yet transferred) and, for DTCP items,
 * dlna:cleartextSize. A recorder's top folders carry its fixed container ids, their names (a tuner's "TB0", the export
 * container "AV_EXPORT"): an id that names no object here names the folder of that name under the root.
 *
 * HTTP, SOAP, descriptions and GENA are in Upnp, shared with Renderer.
 */
public class MediaServer {
	static final String DIDL_OPEN = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
			+ " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\""
			+ " xmlns:dlna=\"urn:schemas-dlna-org:metadata-1-0/\">";
	static final String CDS = "urn:schemas-upnp-org:service:ContentDirectory:1";
	/** Namespaces of the recorder's extensions (stand-in names: the player reads the prefixes). */
	static final String VLI = "urn:host-stand-in:vli", PXN = "urn:host-stand-in:pxn";
	/** Extension to mime type; only files with these extensions are items. */
	static final Map<String, String> MIME = new LinkedHashMap<>();
	static {
		for (String s : ("mp4=video/mp4 m4v=video/mp4 mpg=video/mpeg mpeg=video/mpeg ts=video/mpeg m2ts=video/mpeg"
				+ " mkv=video/x-matroska avi=video/x-msvideo mov=video/quicktime wmv=video/x-ms-wmv 3gp=video/3gpp"
				+ " webm=video/webm mp3=audio/mpeg m4a=audio/mp4 aac=audio/aac wav=audio/wav flac=audio/flac"
				+ " ogg=audio/ogg wma=audio/x-ms-wma jpg=image/jpeg jpeg=image/jpeg png=image/png gif=image/gif"
				+ " bmp=image/bmp").split(" ")) {
			MIME.put(s.substring(0, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
		}
	}
	static final String SORT_CAPS = "dc:title,dc:date,upnp:class";
	static final String SEARCH_CAPS = "dc:title,dc:date,upnp:class,@id,@parentID,@refID";
	private static final String AV_FLAGS = "01700000000000000000000000000000";
	private static final String IMAGE_FLAGS = "00F00000000000000000000000000000";
	private static final String DTCP_FLAGS = "01703000000000000000000000000000";
	private static final DateTimeFormatter DATE = DateTimeFormatter.ISO_OFFSET_DATE_TIME;

	private final File root;
	private final Path rootPath;
	private final String udn;
	private volatile String friendlyName;
	/** The description's dlpa:CAP (e.g. "dtcp-plus:1,has-tuner:1", as a DTCP+ recorder offering remote access announces); none when null. */
	private volatile String dlpaCap;
	/** The record modes of a recorder (e.g. "MHD,MVGA,MS"); not a recorder when null. */
	private volatile String recModes;
	private volatile long rate;
	private final AtomicInteger updateId = new AtomicInteger(1);
	/** CreateObject'ed items awaiting their bytes, by object id. */
	private final Map<String, File> pending = new ConcurrentHashMap<>();
	private Events events;
	private HttpServer http;
	private ExecutorService pool;
	private String base;

	public MediaServer(File root) {
		this.root = root.getAbsoluteFile();
		this.rootPath = this.root.toPath().normalize();
		this.udn = "uuid:" + UUID.nameUUIDFromBytes(("MediaServer:" + rootPath).getBytes(StandardCharsets.UTF_8));
		this.friendlyName = "Media Server (" + this.root.getName() + ")";
	}

	public synchronized void start() throws IOException {
		pool = Executors.newCachedThreadPool(daemon("media-server"));
		events = new Events();
		http = listen(pool);
		base = "http://127.0.0.1:" + http.getAddress().getPort();
		http.createContext("/", this::serve);
		http.start();
	}

	public synchronized void stop() {
		if (http != null) {
			http.stop(0);
			pool.shutdownNow();
			events.close();
			http = null;
		}
	}

	public String getDescriptionUrl() { return base + "/desc.xml"; }
	public String getUdn() { return udn; }
	public String getFriendlyName() { return friendlyName; }
	public void setFriendlyName(String name) { friendlyName = name; }
	public void setDlpaCap(String cap) { dlpaCap = cap; }
	public void setRecorder(String modes) { recModes = modes; }
	/** Sends and takes files at most this many bytes a second (0: as fast as it can), as a slow network would, so a transfer can be cancelled midway or watched. */
	public void setRate(long bytesPerSecond) { rate = bytesPerSecond; }
	public File getRoot() { return root; }

	/** How many bytes to move next, at most max: a tenth of a second's worth under a rate. */
	private int chunk(int max) {
		return rate > 0 ? (int) Math.min(max, Math.max(1, rate / 10)) : max;
	}

	/** Under a rate, flushes and waits the tenth of a second; false when interrupted. */
	private boolean pace(OutputStream out) throws IOException {
		if (rate > 0) {
			out.flush();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return true;
	}

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
		try {
			if (path.equals("/desc.xml")) {
				String d = description("urn:schemas-upnp-org:device:MediaServer:1", friendlyName, udn,
						"DMS-1.50", "av-upload,image-upload,audio-upload", new String[][] {
						{CDS, "urn:upnp-org:serviceId:ContentDirectory", "cds"},
						{CMS, "urn:upnp-org:serviceId:ConnectionManager", "cms"}});
				if (dlpaCap != null) {
					d = d.replace("<dlna:X_DLNADOC>", "<dlpa:CAP xmlns:dlpa=\"urn:schemas-dlpa-jp:device-1-0\">" + x(dlpaCap) + "</dlpa:CAP><dlna:X_DLNADOC>");
				}
				if (recModes != null) {
					d = d.replace("<dlna:X_DLNADOC>", "<vli:X_IPPLTV_LIST xmlns:vli=\"" + VLI + "\"><vli:X_IPPLTV_VERSION>IPPLTV-1.0</vli:X_IPPLTV_VERSION>"
							+ "<vli:X_IPPLTV_RECMODE>" + x(recModes) + "</vli:X_IPPLTV_RECMODE></vli:X_IPPLTV_LIST><dlna:X_DLNADOC>");
				}
				send(ex, 200, XML, d);
			} else if (path.equals("/icon.png")) {
				send(ex, 200, "image/png", icon(new Color(0x2e7d32)));
			} else if (path.equals("/cds.xml")) {
				send(ex, 200, XML, scpd("Browse:ObjectID,BrowseFlag,Filter,StartingIndex,RequestedCount,SortCriteria"
						+ ">Result,NumberReturned,TotalMatches,UpdateID",
						"Search:ContainerID,SearchCriteria,Filter,StartingIndex,RequestedCount,SortCriteria"
						+ ">Result,NumberReturned,TotalMatches,UpdateID",
						"GetSortCapabilities:>SortCaps", "GetSearchCapabilities:>SearchCaps", "GetSystemUpdateID:>Id",
						"CreateObject:ContainerID,Elements>ObjectID,Result", "DestroyObject:ObjectID>"));
			} else if (path.equals("/cms.xml")) {
				send(ex, 200, XML, scpd(CM_ACTIONS));
			} else if (path.equals("/ctl/cds")) {
				control(ex, CDS, this::contentDirectory);
			} else if (path.equals("/ctl/cms")) {
				String all = protocolInfos();
				control(ex, CMS, (action, in) -> connectionManager(action, all, all));
			} else if (path.equals("/evt/cds")) {
				events.handle(ex, path, () -> new String[] {"SystemUpdateID", "" + updateId.get(), "ContainerUpdateIDs", ""});
			} else if (path.equals("/evt/cms")) {
				String all = protocolInfos();
				events.handle(ex, path, () -> new String[] {"SourceProtocolInfo", all, "SinkProtocolInfo", all,
						"CurrentConnectionIDs", "0"});
			} else if (path.startsWith("/res/") && (method.equals("GET") || method.equals("HEAD"))) {
				serveFile(ex, file(path.substring(5)));
			} else if (path.startsWith("/thumb/") && method.equals("GET")) {
				send(ex, 200, "image/jpeg", thumbnail(file(path.substring(7))));
			} else if (path.startsWith("/import/") && (method.equals("POST") || method.equals("PUT"))) {
				store(ex, path.substring(8));
			} else {
				send(ex, 404, null, new byte[0]);
			}
		} catch (Fault f) {
			send(ex, 404, null, new byte[0]);
		}
	}

	// ---- ContentDirectory ----

	private String[] contentDirectory(String action, Map<String, String> in) throws Fault {
		switch (action) {
		case "Browse": {
			File f = file(arg(in, "ObjectID"));
			String flag = arg(in, "BrowseFlag");
			List<File> all;
			if (flag.equals("BrowseMetadata")) {
				all = List.of(f);
			} else if (flag.equals("BrowseDirectChildren")) {
				if (!f.isDirectory()) throw new Fault(710, "No such container");
				all = children(f);
			} else {
				throw new Fault(402, "Invalid Args");
			}
			return page(all, in);
		}
		case "Search": {
			File f = file(arg(in, "ContainerID"));
			if (!f.isDirectory()) throw new Fault(710, "No such container");
			Predicate<File> test = new Criteria(arg(in, "SearchCriteria")).parse();
			List<File> all = new ArrayList<>();
			walk(f, test, all);
			return page(all, in);
		}
		case "GetSortCapabilities": return new String[] {"SortCaps", SORT_CAPS};
		case "GetSearchCapabilities": return new String[] {"SearchCaps", SEARCH_CAPS};
		case "GetSystemUpdateID": return new String[] {"Id", "" + updateId.get()};
		case "CreateObject": return create(arg(in, "ContainerID"), arg(in, "Elements"));
		case "DestroyObject": {
			String id = arg(in, "ObjectID");
			if (pending.remove(id) == null) {
				File f = file(id);
				if (f.equals(root)) throw new Fault(711, "Restricted object");
				try (Stream<Path> s = Files.walk(f.toPath())) {
					for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
				} catch (IOException e) {
					throw new Fault(720, "Cannot process the request");
				}
				changed();
			}
			return new String[0];
		}
		default: throw new Fault(401, "Invalid Action");
		}
	}

	/** Sorts by SortCriteria, then applies StartingIndex/RequestedCount (0 = all). */
	private String[] page(List<File> all, Map<String, String> in) throws Fault {
		all = new ArrayList<>(all);
		all.sort(sorter(in.getOrDefault("SortCriteria", "")));
		int start, count;
		try {
			start = Integer.parseInt(in.getOrDefault("StartingIndex", "0").trim());
			count = Integer.parseInt(in.getOrDefault("RequestedCount", "0").trim());
		} catch (NumberFormatException e) {
			throw new Fault(402, "Invalid Args");
		}
		if (start < 0 || count < 0) throw new Fault(402, "Invalid Args");
		int from = Math.min(start, all.size()), to = count == 0 ? all.size() : Math.min(all.size(), from + count);
		List<File> page = all.subList(from, to);
		StringBuilder sb = new StringBuilder(DIDL_OPEN);
		for (File f : page) object(sb, f);
		return new String[] {"Result", sb.append("</DIDL-Lite>").toString(), "NumberReturned", "" + page.size(),
				"TotalMatches", "" + all.size(), "UpdateID", "" + updateId.get()};
	}

	private Comparator<File> sorter(String criteria) throws Fault {
		Comparator<File> c = Comparator.comparing(f -> 0);
		for (String term : criteria.split(",")) {
			term = term.trim();
			if (term.isEmpty()) continue;
			Comparator<File> k;
			switch (term.replaceFirst("^[+-]", "")) {
			case "dc:title": k = Comparator.comparing(this::title, String.CASE_INSENSITIVE_ORDER); break;
			case "dc:date": k = Comparator.comparingLong(File::lastModified); break;
			case "upnp:class": k = Comparator.comparing(this::upnpClass); break;
			default: throw new Fault(709, "Unsupported or invalid sort criteria");
			}
			c = c.thenComparing(term.startsWith("-") ? k.reversed() : k);
		}
		return c.thenComparing(MediaServer::byFolderThenName);
	}

	private static int byFolderThenName(File a, File b) {
		if (a.isDirectory() != b.isDirectory()) return a.isDirectory() ? -1 : 1;
		return a.getName().compareToIgnoreCase(b.getName());
	}

	private List<File> children(File dir) {
		List<File> list = new ArrayList<>();
		File[] files = dir.listFiles();
		if (files != null) for (File f : files) if (visible(f)) list.add(f);
		list.sort(MediaServer::byFolderThenName);
		return list;
	}

	private void walk(File dir, Predicate<File> test, List<File> out) {
		for (File f : children(dir)) {
			if (test.test(f)) out.add(f);
			if (f.isDirectory()) walk(f, test, out);
		}
	}

	private static boolean visible(File f) {
		return !f.getName().startsWith(".") && (f.isDirectory() || f.isFile() && MIME.containsKey(ext(f.getName())));
	}

	private static String ext(String name) {
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
	}

	private String id(File f) {
		String rel = rootPath.relativize(f.toPath().toAbsolutePath().normalize()).toString().replace(File.separatorChar, '/');
		if (recModes != null && !rel.isEmpty() && !rel.contains("/") && f.isDirectory()) return rel;
		return rel.isEmpty() ? "0" : Base64.getUrlEncoder().withoutPadding().encodeToString(rel.getBytes(StandardCharsets.UTF_8));
	}

	/** The visible file or folder of an object id; 701 for anything else. */
	private File file(String id) throws Fault {
		if (id.equals("0")) return root;
		try {
			Path p = rootPath.resolve(new String(Base64.getUrlDecoder().decode(id), StandardCharsets.UTF_8)).normalize();
			File f = p.toFile();
			if (p.startsWith(rootPath) && !p.equals(rootPath) && visible(f)) return f;
		} catch (IllegalArgumentException e) {
			// not one of our ids
		}
		File named = new File(root, id);
		if (recModes != null && !id.contains("/") && named.isDirectory() && visible(named)) return named;
		throw new Fault(701, "No such object");
	}

	private String title(File f) {
		String n = f.getName();
		return f.isDirectory() || n.lastIndexOf('.') <= 0 ? n : n.substring(0, n.lastIndexOf('.'));
	}

	private String upnpClass(File f) {
		if (f.isDirectory()) return "object.container.storageFolder";
		return upnpClass(MIME.get(ext(f.getName())));
	}

	private static String upnpClass(String mime) {
		return mime.startsWith("video/") ? "object.item.videoItem"
				: mime.startsWith("audio/") ? "object.item.audioItem.musicTrack" : "object.item.imageItem.photo";
	}

	private static boolean isDtcp(File f) {
		return f.getName().toLowerCase(Locale.ROOT).contains("[dtcp]") && MIME.getOrDefault(ext(f.getName()), "").startsWith("video/");
	}

	/** protocolInfo of a file's main res. */
	private String protocolInfo(File f) {
		String mime = MIME.get(ext(f.getName()));
		if (isDtcp(f)) {
			return "http-get:*:application/x-dtcp1;DTCP1HOST=127.0.0.1;DTCP1PORT=" + http.getAddress().getPort()
					+ ";CONTENTFORMAT=" + mime + ":DLNA.ORG_PN=DTCP_MPEG_TS_JP_T;DLNA.ORG_OP=01;DLNA.ORG_FLAGS=" + DTCP_FLAGS;
		}
		return "http-get:*:" + mime + ":DLNA.ORG_OP=01;DLNA.ORG_FLAGS=" + (mime.startsWith("image/") ? IMAGE_FLAGS : AV_FLAGS);
	}

	private static String protocolInfos() {
		Set<String> set = new LinkedHashSet<>();
		for (String mime : MIME.values()) set.add("http-get:*:" + mime + ":*");
		return String.join(",", set);
	}

	private String date(File f) {
		return DATE.format(Instant.ofEpochMilli(f.lastModified()).truncatedTo(ChronoUnit.SECONDS).atZone(ZoneId.systemDefault()));
	}

	private void object(StringBuilder sb, File f) {
		String id = id(f), parent = f.equals(root) ? "-1" : id(f.getParentFile());
		if (f.isDirectory()) {
			sb.append("<container id=\"").append(x(id)).append("\" parentID=\"").append(x(parent))
					.append("\" restricted=\"0\" searchable=\"1\" childCount=\"").append(children(f).size()).append("\">");
		} else {
			sb.append("<item id=\"").append(x(id)).append("\" parentID=\"").append(x(parent)).append("\" restricted=\"0\">");
		}
		sb.append("<dc:title>").append(x(title(f))).append("</dc:title><upnp:class>").append(upnpClass(f))
				.append("</upnp:class><dc:date>").append(date(f)).append("</dc:date>");
		if (f.isDirectory()) {
			sb.append("</container>");
			return;
		}
		String thumb = base + "/thumb/" + id;
		boolean image = upnpClass(f).startsWith("object.item.imageItem");
		if (image) sb.append("<upnp:albumArtURI dlna:profileID=\"JPEG_TN\">").append(x(thumb)).append("</upnp:albumArtURI>");
		boolean tuner = recModes != null && upnpClass(f).startsWith("object.item.videoItem");
		if (tuner) sb.append("<pxn:ippltvEnable xmlns:pxn=\"" + PXN + "\">1</pxn:ippltvEnable>");
		sb.append("<res protocolInfo=\"").append(x(protocolInfo(f))).append("\" size=\"").append(f.length())
				.append(tuner ? "\" xmlns:pxn=\"" + PXN + "\" pxn:EasyTransfer=\"1" : "")
				.append(tuner && isDtcp(f) ? "\" dlna:cleartextSize=\"" + f.length() : "").append("\">")
				.append(x(base + "/res/" + id)).append("</res>");
		if (image) {
			sb.append("<res protocolInfo=\"http-get:*:image/jpeg:DLNA.ORG_PN=JPEG_TN;DLNA.ORG_OP=01;DLNA.ORG_FLAGS=")
					.append(IMAGE_FLAGS).append("\">").append(x(thumb)).append("</res>");
		}
		sb.append("</item>");
	}

	/** CreateObject: reserves a file name in the container's folder; the bytes come to the importUri. */
	private String[] create(String containerId, String elements) throws Fault {
		File dir = containerId.equals("DLNA.ORG_AnyContainer") ? root : file(containerId);
		if (!dir.isDirectory()) throw new Fault(710, "No such container");
		Element item, res;
		try {
			Document d = parse(new ByteArrayInputStream(elements.getBytes(StandardCharsets.UTF_8)));
			item = (Element) d.getElementsByTagNameNS("*", "item").item(0);
			res = item == null ? null : (Element) item.getElementsByTagNameNS("*", "res").item(0);
		} catch (Exception e) {
			throw new Fault(712, "Bad metadata");
		}
		if (item == null || item.getElementsByTagNameNS("*", "title").getLength() == 0) throw new Fault(712, "Bad metadata");
		String name = item.getElementsByTagNameNS("*", "title").item(0).getTextContent().trim().replaceAll("[\\\\/:*?\"<>|]", "_");
		String[] pi = res == null ? new String[0] : res.getAttribute("protocolInfo").split(":");
		String mime = pi.length > 2 ? pi[2] : "";
		if (!MIME.containsKey(ext(name))) {
			String e = MIME.entrySet().stream().filter(m -> m.getValue().equals(mime)).map(Map.Entry::getKey).findFirst()
					.orElseThrow(() -> new Fault(712, "Bad metadata"));
			name = name + "." + e;
		}
		if (name.startsWith(".")) throw new Fault(712, "Bad metadata");
		File target;
		synchronized (pending) {
			target = new File(dir, name);
			for (int n = 2; target.exists() || pending.containsValue(target); n++) {
				target = new File(dir, title(new File(name)) + " (" + n + ")." + ext(name));
			}
			pending.put(id(target), target);
		}
		String id = id(target), mimeOf = MIME.get(ext(target.getName()));
		String didl = DIDL_OPEN + "<item id=\"" + x(id) + "\" parentID=\"" + x(id(dir)) + "\" restricted=\"0\"><dc:title>"
				+ x(title(target)) + "</dc:title><upnp:class>" + upnpClass(mimeOf) + "</upnp:class><res protocolInfo=\"http-get:*:"
				+ mimeOf + ":*\" importUri=\"" + x(base + "/import/" + id) + "\"/></item></DIDL-Lite>";
		return new String[] {"ObjectID", id, "Result", didl};
	}

	/** POST/PUT to an importUri: the bytes become the file reserved by CreateObject. */
	private void store(HttpExchange ex, String id) throws IOException {
		File target = pending.get(id);
		if (target == null) {
			send(ex, 404, null, new byte[0]);
			return;
		}
		Path part = new File(target.getParentFile(), ".upload-" + UUID.randomUUID() + ".part").toPath();
		try (InputStream in = ex.getRequestBody(); OutputStream out = Files.newOutputStream(part)) {
			byte[] buf = new byte[65536];
			for (int k; (k = in.read(buf, 0, chunk(buf.length))) > 0;) {
				out.write(buf, 0, k);
				if (!pace(out)) return;
			}
			out.close();
			Files.move(part, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} finally {
			Files.deleteIfExists(part);
		}
		pending.remove(id);
		changed();
		send(ex, 200, null, new byte[0]);
	}

	private void changed() {
		events.notify("/evt/cds", new String[] {"SystemUpdateID", "" + updateId.incrementAndGet()});
	}

	/** GET/HEAD of a file, with a single "bytes=a-b" / "a-" / "-n" Range. */
	private void serveFile(HttpExchange ex, File f) throws IOException {
		if (f.isDirectory()) {
			send(ex, 404, null, new byte[0]);
			return;
		}
		long len = f.length(), from = 0, to = len - 1;
		String range = ex.getRequestHeaders().getFirst("Range");
		int code = 200;
		if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
			String[] r = range.substring(6).trim().split("-", -1);
			try {
				if (r[0].isEmpty()) {
					from = Math.max(0, len - Long.parseLong(r[1]));
				} else {
					from = Long.parseLong(r[0]);
					if (!r[1].isEmpty()) to = Math.min(to, Long.parseLong(r[1]));
				}
			} catch (NumberFormatException e) {
				from = len;
			}
			if (from >= len || from > to) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
				send(ex, 416, null, new byte[0]);
				return;
			}
			code = 206;
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
		}
		String[] pi = protocolInfo(f).split(":", 4);
		ex.getResponseHeaders().set("Content-Type", pi[2]);
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		ex.getResponseHeaders().set("contentFeatures.dlna.org", pi[3]);
		ex.getResponseHeaders().set("transferMode.dlna.org", pi[2].startsWith("image/") ? "Interactive" : "Streaming");
		long n = to - from + 1;
		if (ex.getRequestMethod().equals("HEAD")) {
			ex.getResponseHeaders().set("Content-Length", "" + n);
			ex.sendResponseHeaders(code, -1);
			ex.close();
			return;
		}
		ex.sendResponseHeaders(code, n == 0 ? -1 : n);
		try (RandomAccessFile in = new RandomAccessFile(f, "r"); OutputStream out = ex.getResponseBody()) {
			in.seek(from);
			byte[] buf = new byte[65536];
			for (int k; n > 0 && (k = in.read(buf, 0, chunk((int) Math.min(buf.length, n)))) > 0; n -= k) {
				out.write(buf, 0, k);
				if (!pace(out)) return;
			}
		}
	}

	/** A JPEG of at most 160x160 made from an image file. */
	private static byte[] thumbnail(File f) throws IOException, Fault {
		BufferedImage src = f.isFile() ? ImageIO.read(f) : null;
		if (src == null) throw new Fault(701, "No such object");
		double s = Math.min(1.0, 160.0 / Math.max(src.getWidth(), src.getHeight()));
		int w = Math.max(1, (int) (src.getWidth() * s)), h = Math.max(1, (int) (src.getHeight() * s));
		BufferedImage dst = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = dst.createGraphics();
		g.drawImage(src, 0, 0, w, h, Color.WHITE, null);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(dst, "jpeg", out);
		return out.toByteArray();
	}

	/** UPnP search criteria: "*", or relations joined by and/or with parentheses. */
	private final class Criteria {
		private final List<String> tokens = new ArrayList<>();
		private int pos;

		Criteria(String s) throws Fault {
			for (int i = 0; i < s.length();) {
				char c = s.charAt(i);
				if (Character.isWhitespace(c)) {
					i++;
				} else if (c == '(' || c == ')') {
					tokens.add(String.valueOf(c));
					i++;
				} else if (c == '"') {
					StringBuilder b = new StringBuilder("\"");
					for (i++; i < s.length() && s.charAt(i) != '"'; i++) {
						if (s.charAt(i) == '\\' && i + 1 < s.length()) i++;
						b.append(s.charAt(i));
					}
					if (i++ >= s.length()) throw new Fault(708, "Unsupported or invalid search criteria");
					tokens.add(b.toString());
				} else {
					int j = i;
					while (j < s.length() && !Character.isWhitespace(s.charAt(j)) && "()\"".indexOf(s.charAt(j)) < 0) j++;
					tokens.add(s.substring(i, j));
					i = j;
				}
			}
		}

		Predicate<File> parse() throws Fault {
			if (tokens.size() == 1 && tokens.get(0).equals("*")) return f -> true;
			Predicate<File> p = or();
			if (pos != tokens.size()) throw bad();
			return p;
		}

		private Predicate<File> or() throws Fault {
			Predicate<File> p = and();
			while (next("or")) p = p.or(and());
			return p;
		}

		private Predicate<File> and() throws Fault {
			Predicate<File> p = relation();
			while (next("and")) p = p.and(relation());
			return p;
		}

		private Predicate<File> relation() throws Fault {
			if (next("(")) {
				Predicate<File> p = or();
				if (!next(")")) throw bad();
				return p;
			}
			if (pos + 3 > tokens.size()) throw bad();
			String prop = tokens.get(pos++), op = tokens.get(pos++), v = tokens.get(pos++);
			if (!Set.of(SEARCH_CAPS.split(",")).contains(prop)) throw bad();
			if (op.equals("exists")) {
				boolean want = v.equalsIgnoreCase("true");
				return f -> (prop(f, prop) != null) == want;
			}
			if (!v.startsWith("\"")) throw bad();
			String val = v.substring(1).toLowerCase(Locale.ROOT);
			Predicate<String> t;
			switch (op) {
			case "=": t = s -> s.equals(val); break;
			case "!=": t = s -> !s.equals(val); break;
			case "contains": t = s -> s.contains(val); break;
			case "doesNotContain": t = s -> !s.contains(val); break;
			case "derivedfrom": t = s -> s.equals(val) || s.startsWith(val + "."); break;
			case "<": t = s -> s.compareTo(val) < 0; break;
			case "<=": t = s -> s.compareTo(val) <= 0; break;
			case ">": t = s -> s.compareTo(val) > 0; break;
			case ">=": t = s -> s.compareTo(val) >= 0; break;
			default: throw bad();
			}
			return f -> prop(f, prop) != null && t.test(prop(f, prop).toLowerCase(Locale.ROOT));
		}

		private boolean next(String t) {
			if (pos < tokens.size() && tokens.get(pos).equalsIgnoreCase(t)) {
				pos++;
				return true;
			}
			return false;
		}

		private Fault bad() { return new Fault(708, "Unsupported or invalid search criteria"); }
	}

	private String prop(File f, String name) {
		switch (name) {
		case "dc:title": return title(f);
		case "dc:date": return date(f);
		case "upnp:class": return upnpClass(f);
		case "@id": return id(f);
		case "@parentID": return f.equals(root) ? "-1" : id(f.getParentFile());
		default: return null;
		}
	}
}

/*
 * Stand-in for a media renderer (a device) on the home network, which can't be had here: AVTransport,
 * RenderingControl and ConnectionManager with a state that follows the commands, on 127.0.0.1.
 */
package com.belrobex.dixim.android.host.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import static com.belrobex.dixim.android.host.server.Upnp.*;

/**
 * Stand-in for a UPnP/DLNA media renderer (DMR) on the network, which can't be had on this machine.
 * HTTP on 127.0.0.1 (a free port): device description, AVTransport:1, RenderingControl:1 (Master channel),
 * ConnectionManager:1 (sink list from the mime types MediaServer serves) and GENA (LastChange NOTIFY on
 * each change). Nothing is fetched, decoded or drawn: it keeps the state that the commands give, and the
 * position advances with the clock while PLAYING, up to the duration given by the URI metadata
 * (the first res@duration), where playback stops. Without a duration a track lasts a minute (as the
 * Host's platform player plays any stream), and a URI set without metadata runs on.
 * One track per URI; Next goes to the URI of SetNextAVTransportURI, Previous restarts the track.
 */
public class Renderer {
	static final String AVT = "urn:schemas-upnp-org:service:AVTransport:1";
	static final String RCS = "urn:schemas-upnp-org:service:RenderingControl:1";

	private final String udn;
	private final String friendlyName;
	private Events events;
	private HttpServer http;
	private ExecutorService pool;
	private ScheduledExecutorService clock;
	private String base;

	// the state, guarded by this
	private String uri = "";
	private String metadata = "";
	private String nextUri = "";
	private String nextMetadata = "";
	private String state = "NO_MEDIA_PRESENT";
	/** Track duration in ms, 0 when unknown. */
	private long durationMs;
	/** Position in ms at playingSince (while PLAYING), or the position itself. */
	private long positionMs;
	private long playingSince;
	private int volume = 50;
	private boolean mute;

	public Renderer() {
		this("Renderer");
	}

	public Renderer(String friendlyName) {
		this.friendlyName = friendlyName;
		this.udn = "uuid:" + UUID.nameUUIDFromBytes(("Renderer:" + friendlyName).getBytes(StandardCharsets.UTF_8));
	}

	public synchronized void start() throws IOException {
		pool = Executors.newCachedThreadPool(daemon("renderer"));
		events = new Events();
		http = listen(pool);
		base = "http://127.0.0.1:" + http.getAddress().getPort();
		http.createContext("/", this::serve);
		http.start();
		clock = Executors.newSingleThreadScheduledExecutor(daemon("renderer-clock"));
		clock.scheduleAtFixedRate(this::tick, 200, 200, TimeUnit.MILLISECONDS);
	}

	public synchronized void stop() {
		if (http != null) {
			clock.shutdownNow();
			http.stop(0);
			pool.shutdownNow();
			events.close();
			http = null;
		}
	}

	public String getDescriptionUrl() { return base + "/desc.xml"; }
	public String getUdn() { return udn; }
	public String getFriendlyName() { return friendlyName; }
	public synchronized String getCurrentUri() { return uri; }
	public synchronized String getTransportState() { tick(); return state; }
	public synchronized long getPositionSeconds() { tick(); return position() / 1000; }
	public synchronized int getVolume() { return volume; }
	public synchronized boolean isMute() { return mute; }

	private void serve(HttpExchange ex) throws IOException {
		switch (ex.getRequestURI().getPath()) {
		case "/desc.xml":
			send(ex, 200, XML, description("urn:schemas-upnp-org:device:MediaRenderer:1", friendlyName, udn, "DMR-1.50", null,
					new String[][] {{AVT, "urn:upnp-org:serviceId:AVTransport", "avt"},
					{RCS, "urn:upnp-org:serviceId:RenderingControl", "rcs"},
					{CMS, "urn:upnp-org:serviceId:ConnectionManager", "cms"}}));
			break;
		case "/icon.png": send(ex, 200, "image/png", icon(new Color(0x1565c0))); break;
		case "/avt.xml":
			// The service description lists no GetDeviceCapabilities or GetTransportSettings,
			// which AVTransport:1 requires of a real renderer; such calls end in fault 401 from
			// the default branch of avTransport.
			send(ex, 200, XML, scpd("SetAVTransportURI:InstanceID,CurrentURI,CurrentURIMetaData>",
					"SetNextAVTransportURI:InstanceID,NextURI,NextURIMetaData>", "Play:InstanceID,Speed>", "Pause:InstanceID>",
					"Stop:InstanceID>", "Seek:InstanceID,Unit,Target>", "Next:InstanceID>", "Previous:InstanceID>",
					"GetTransportInfo:InstanceID>CurrentTransportState,CurrentTransportStatus,CurrentSpeed",
					"GetPositionInfo:InstanceID>Track,TrackDuration,TrackMetaData,TrackURI,RelTime,AbsTime,RelCount,AbsCount",
					"GetMediaInfo:InstanceID>NrTracks,MediaDuration,CurrentURI,CurrentURIMetaData,NextURI,NextURIMetaData,"
					+ "PlayMedium,RecordMedium,WriteStatus", "GetCurrentTransportActions:InstanceID>Actions"));
			break;
		case "/rcs.xml":
			// Only volume and mute on the Master channel are offered, without the ListPresets and
			// SelectPreset actions that RenderingControl:1 requires of a real renderer.
			send(ex, 200, XML, scpd("GetVolume:InstanceID,Channel>CurrentVolume", "SetVolume:InstanceID,Channel,DesiredVolume>",
					"GetMute:InstanceID,Channel>CurrentMute", "SetMute:InstanceID,Channel,DesiredMute>"));
			break;
		case "/cms.xml": send(ex, 200, XML, scpd(CM_ACTIONS)); break;
		case "/ctl/avt": control(ex, AVT, this::avTransport); break;
		case "/ctl/rcs": control(ex, RCS, this::renderingControl); break;
		case "/ctl/cms": control(ex, CMS, (action, in) -> connectionManager(action, "", sink())); break;
		case "/evt/avt": events.handle(ex, "/evt/avt", () -> new String[] {"LastChange", lastChangeAvt()}); break;
		case "/evt/rcs": events.handle(ex, "/evt/rcs", () -> new String[] {"LastChange", lastChangeRcs()}); break;
		case "/evt/cms": events.handle(ex, "/evt/cms", () -> new String[] {"SourceProtocolInfo", "", "SinkProtocolInfo", sink(),
				"CurrentConnectionIDs", "0"}); break;
		default: send(ex, 404, null, new byte[0]);
		}
	}

	private static String sink() {
		Set<String> set = new LinkedHashSet<>();
		for (String mime : MediaServer.MIME.values()) set.add("http-get:*:" + mime + ":*");
		return String.join(",", set);
	}

	private synchronized String[] avTransport(String action, Map<String, String> in) throws Fault {
		if (!arg(in, "InstanceID").trim().equals("0")) throw new Fault(718, "Invalid InstanceID");
		tick();
		String track = uri.isEmpty() ? "0" : "1";
		switch (action) {
		case "SetAVTransportURI":
			// Any URI is taken as it is, reachable or not, and the state goes straight to STOPPED,
			// where a real renderer can answer with an AVTransport fault such as 716 (resource not
			// found).
			uri = arg(in, "CurrentURI").trim();
			metadata = in.getOrDefault("CurrentURIMetaData", "");
			durationMs = duration(metadata);
			positionMs = 0;
			state = uri.isEmpty() ? "NO_MEDIA_PRESENT" : "STOPPED";
			break;
		case "SetNextAVTransportURI":
			nextUri = arg(in, "NextURI").trim();
			nextMetadata = in.getOrDefault("NextURIMetaData", "");
			break;
		case "Play":
			need(!uri.isEmpty());
			// Only normal speed is accepted: any TransportPlaySpeed other than "1", such as "2" or
			// "1/2", ends in fault 717, even on a renderer whose real counterpart plays at that
			// speed.
			if (!in.getOrDefault("Speed", "1").trim().equals("1")) throw new Fault(717, "Play speed not supported");
			if (!state.equals("PLAYING")) {
				playingSince = System.nanoTime();
				state = "PLAYING";
			}
			break;
		case "Pause":
			need(state.equals("PLAYING"));
			positionMs = position();
			state = "PAUSED_PLAYBACK";
			break;
		case "Stop":
			need(!uri.isEmpty());
			positionMs = 0;
			state = "STOPPED";
			break;
		case "Seek":
			need(!uri.isEmpty());
			String unit = arg(in, "Unit"), target = arg(in, "Target").trim();
			// Only the time units and TRACK_NR are handled; byte and counter units that
			// AVTransport defines, such as REL_COUNT or ABS_COUNT, end in fault 710.
			if (unit.equals("REL_TIME") || unit.equals("ABS_TIME")) {
				long ms = parseTime(target);
				if (ms < 0 || durationMs > 0 && ms > durationMs) throw new Fault(711, "Illegal seek target");
				moveTo(ms);
			} else if (unit.equals("TRACK_NR")) {
				if (!target.equals("1")) throw new Fault(711, "Illegal seek target");
				moveTo(0);
			} else {
				throw new Fault(710, "Seek mode not supported");
			}
			break;
		case "Next":
			if (nextUri.isEmpty()) throw new Fault(711, "Illegal seek target");
			uri = nextUri;
			metadata = nextMetadata;
			durationMs = duration(metadata);
			nextUri = "";
			nextMetadata = "";
			moveTo(0);
			break;
		case "Previous":
			need(!uri.isEmpty());
			moveTo(0);
			break;
		case "GetTransportInfo":
			return new String[] {"CurrentTransportState", state, "CurrentTransportStatus", "OK", "CurrentSpeed", "1"};
		case "GetPositionInfo":
			return new String[] {"Track", track, "TrackDuration", time(durationMs), "TrackMetaData", metadata, "TrackURI", uri,
					"RelTime", time(position()), "AbsTime", time(position()), "RelCount", "2147483647", "AbsCount", "2147483647"};
		case "GetMediaInfo":
			return new String[] {"NrTracks", track, "MediaDuration", time(durationMs), "CurrentURI", uri, "CurrentURIMetaData", metadata,
					"NextURI", nextUri, "NextURIMetaData", nextMetadata, "PlayMedium", uri.isEmpty() ? "NONE" : "NETWORK",
					"RecordMedium", "NOT_IMPLEMENTED", "WriteStatus", "NOT_IMPLEMENTED"};
		case "GetCurrentTransportActions":
			return new String[] {"Actions", actions()};
		default:
			throw new Fault(401, "Invalid Action");
		}
		events.notify("/evt/avt", new String[] {"LastChange", lastChangeAvt()});
		return new String[0];
	}

	private synchronized String[] renderingControl(String action, Map<String, String> in) throws Fault {
		if (!arg(in, "InstanceID").trim().equals("0")) throw new Fault(702, "Invalid InstanceID");
		switch (action) {
		case "GetVolume":
			master(in);
			return new String[] {"CurrentVolume", "" + volume};
		case "SetVolume":
			master(in);
			try {
				int v = Integer.parseInt(arg(in, "DesiredVolume").trim());
				if (v < 0 || v > 100) throw new Fault(402, "Invalid Args");
				volume = v;
			} catch (NumberFormatException e) {
				throw new Fault(402, "Invalid Args");
			}
			break;
		case "GetMute":
			master(in);
			return new String[] {"CurrentMute", mute ? "1" : "0"};
		case "SetMute":
			master(in);
			String m = arg(in, "DesiredMute").trim().toLowerCase();
			if (!Set.of("0", "1", "true", "false").contains(m)) throw new Fault(402, "Invalid Args");
			mute = m.equals("1") || m.equals("true");
			break;
		default:
			throw new Fault(401, "Invalid Action");
		}
		events.notify("/evt/rcs", new String[] {"LastChange", lastChangeRcs()});
		return new String[0];
	}

	private static void master(Map<String, String> in) throws Fault {
		if (!arg(in, "Channel").trim().equals("Master")) throw new Fault(402, "Invalid Args");
	}

	private static void need(boolean allowed) throws Fault {
		if (!allowed) throw new Fault(701, "Transition not available");
	}

	private void moveTo(long ms) {
		positionMs = ms;
		playingSince = System.nanoTime();
	}

	private long position() {
		if (!state.equals("PLAYING")) return positionMs;
		long p = positionMs + (System.nanoTime() - playingSince) / 1000000;
		return durationMs > 0 ? Math.min(p, durationMs) : p;
	}

	/** Ends playback at the end of a track of known duration. */
	private synchronized void tick() {
		if (state.equals("PLAYING") && durationMs > 0 && position() >= durationMs) {
			positionMs = 0;
			state = "STOPPED";
			events.notify("/evt/avt", new String[] {"LastChange", lastChangeAvt()});
		}
	}

	private String actions() {
		if (uri.isEmpty()) return "";
		String a = state.equals("PLAYING") ? "Pause,Stop" : state.equals("PAUSED_PLAYBACK") ? "Play,Stop" : "Play";
		return a + ",Seek" + (nextUri.isEmpty() ? "" : ",Next") + ",Previous";
	}

	private synchronized String lastChangeAvt() {
		// Each LastChange carries every AVTransport variable, changed or not, where the standard
		// event after the initial one holds only the variables that changed.
		return "<Event xmlns=\"urn:schemas-upnp-org:metadata-1-0/AVT/\"><InstanceID val=\"0\">" + v("TransportState", state)
				+ v("TransportStatus", "OK") + v("CurrentTransportActions", actions()) + v("NumberOfTracks", uri.isEmpty() ? "0" : "1")
				+ v("AVTransportURI", uri) + v("AVTransportURIMetaData", metadata) + v("CurrentTrackURI", uri)
				+ v("CurrentTrackMetaData", metadata) + v("CurrentMediaDuration", time(durationMs))
				+ v("CurrentTrackDuration", time(durationMs)) + v("NextAVTransportURI", nextUri) + "</InstanceID></Event>";
	}

	private synchronized String lastChangeRcs() {
		return "<Event xmlns=\"urn:schemas-upnp-org:metadata-1-0/RCS/\"><InstanceID val=\"0\"><Volume channel=\"Master\" val=\""
				+ volume + "\"/><Mute channel=\"Master\" val=\"" + (mute ? "1" : "0") + "\"/></InstanceID></Event>";
	}

	private static String v(String name, String value) {
		return "<" + name + " val=\"" + x(value) + "\"/>";
	}

	/** H:MM:SS. */
	static String time(long ms) {
		long s = ms / 1000;
		return String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
	}

	/** H+:MM:SS[.F+] in ms, -1 when it is not a time. */
	static long parseTime(String t) {
		String[] p = t.trim().split(":");
		try {
			if (p.length == 3) return Long.parseLong(p[0]) * 3600000 + Long.parseLong(p[1]) * 60000 + (long) (Double.parseDouble(p[2]) * 1000);
		} catch (NumberFormatException e) {
			// not a time
		}
		return -1;
	}

	/** The first res@duration of a DIDL-Lite metadata text, a minute when it has none, 0 without metadata. */
	private static long duration(String didl) {
		try {
			NodeList res = parse(new ByteArrayInputStream(didl.getBytes(StandardCharsets.UTF_8))).getElementsByTagNameNS("*", "res");
			for (int i = 0; i < res.getLength(); i++) {
				long ms = parseTime(((Element) res.item(i)).getAttribute("duration"));
				if (ms > 0) return ms;
			}
			return res.getLength() > 0 ? 60000 : 0;
		} catch (Exception e) {
			// no metadata, or not DIDL-Lite
		}
		return 0;
	}
}

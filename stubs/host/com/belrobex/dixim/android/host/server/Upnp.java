/*
 * Part of the stand-in devices (MediaServer, Renderer): the UPnP plumbing they share (HTTP on 127.0.0.1,
 * SOAP control, descriptions, GENA).
 */
package com.belrobex.dixim.android.host.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Shared plumbing of the stand-in UPnP devices MediaServer and Renderer (they stand in for a media server
 * and a renderer on the network, which can't be had here): HTTP on 127.0.0.1, SOAP control with UPnP
 * faults, device and service descriptions, an icon, and GENA eventing.
 */
final class Upnp {
	static final String XML = "text/xml; charset=\"utf-8\"";
	static final String CMS = "urn:schemas-upnp-org:service:ConnectionManager:1";

	private Upnp() {
	}

	/** A UPnP error answered as a SOAP fault. */
	static final class Fault extends Exception {
		final int code;

		Fault(int code, String description) {
			super(description);
			this.code = code;
		}
	}

	/** One service: the output arguments of an action as name, value pairs. */
	interface Service {
		String[] call(String action, Map<String, String> in) throws Fault;
	}

	static final String[] CM_ACTIONS = {"GetProtocolInfo:>Source,Sink", "GetCurrentConnectionIDs:>ConnectionIDs",
			"GetCurrentConnectionInfo:ConnectionID>RcsID,AVTransportID,ProtocolInfo,PeerConnectionManager,"
			+ "PeerConnectionID,Direction,Status"};

	static String[] connectionManager(String action, String source, String sink) throws Fault {
		switch (action) {
		case "GetProtocolInfo": return new String[] {"Source", source, "Sink", sink};
		case "GetCurrentConnectionIDs": return new String[] {"ConnectionIDs", "0"};
		case "GetCurrentConnectionInfo": return new String[] {"RcsID", "0", "AVTransportID", "0", "ProtocolInfo", "",
				"PeerConnectionManager", "", "PeerConnectionID", "-1", "Direction", source.isEmpty() ? "Input" : "Output",
				"Status", "OK"};
		default: throw new Fault(401, "Invalid Action");
		}
	}

	static String arg(Map<String, String> in, String name) throws Fault {
		String v = in.get(name);
		if (v == null) throw new Fault(402, "Invalid Args");
		return v;
	}

	static ThreadFactory daemon(String name) {
		return r -> {
			Thread t = new Thread(r, name);
			t.setDaemon(true);
			return t;
		};
	}

	static HttpServer listen(ExecutorService pool) throws IOException {
		HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		s.setExecutor(pool);
		return s;
	}

	static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		if (type != null) ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 || ex.getRequestMethod().equals("HEAD") ? -1 : body.length);
		if (body.length > 0 && !ex.getRequestMethod().equals("HEAD")) ex.getResponseBody().write(body);
		ex.close();
	}

	static String x(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	static Document parse(InputStream in) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		DocumentBuilder b = f.newDocumentBuilder();
		b.setErrorHandler(new DefaultHandler());
		return b.parse(in);
	}

	/** Answers one SOAP control request: the action element's children are the input arguments. */
	static void control(HttpExchange ex, String serviceType, Service service) throws IOException {
		String body;
		try {
			Element action = null;
			try {
				Node n = parse(ex.getRequestBody()).getElementsByTagNameNS("*", "Body").item(0).getFirstChild();
				while (n != null && n.getNodeType() != Node.ELEMENT_NODE) n = n.getNextSibling();
				action = (Element) n;
			} catch (Exception e) {
				// answered below as an invalid action
			}
			if (action == null) throw new Fault(401, "Invalid Action");
			Map<String, String> in = new LinkedHashMap<>();
			for (Node n = action.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n.getNodeType() == Node.ELEMENT_NODE) in.put(n.getLocalName(), n.getTextContent());
			}
			String[] out = service.call(action.getLocalName(), in);
			StringBuilder b = new StringBuilder("<u:" + action.getLocalName() + "Response xmlns:u=\"" + serviceType + "\">");
			for (int i = 0; i < out.length; i += 2) b.append('<').append(out[i]).append('>').append(x(out[i + 1])).append("</").append(out[i]).append('>');
			body = b.append("</u:").append(action.getLocalName()).append("Response>").toString();
		} catch (Fault f) {
			body = "<s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail>"
					+ "<UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>" + f.code + "</errorCode><errorDescription>"
					+ x(f.getMessage()) + "</errorDescription></UPnPError></detail></s:Fault>";
			send(ex, 500, XML, envelope(body));
			return;
		}
		send(ex, 200, XML, envelope(body));
	}

	private static String envelope(String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>" + body + "</s:Body></s:Envelope>";
	}

	/** A device description; each service {type, id, key} is served at /key.xml, /ctl/key, /evt/key. */
	static String description(String deviceType, String name, String udn, String dlnaDoc, String dlnaCap, String[][] services) {
		StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\""
				+ " xmlns:dlna=\"urn:schemas-dlna-org:device-1-0\"><specVersion><major>1</major><minor>0</minor></specVersion>"
				+ "<device><deviceType>" + deviceType + "</deviceType><friendlyName>" + x(name) + "</friendlyName>"
				+ "<manufacturer>Host stand-in</manufacturer><manufacturerURL>http://127.0.0.1/</manufacturerURL>"
				+ "<modelDescription>Stand-in " + deviceType.split(":")[3] + "</modelDescription><modelName>Stand-in "
				+ deviceType.split(":")[3] + "</modelName><modelNumber>1</modelNumber><UDN>" + udn + "</UDN>"
				+ "<dlna:X_DLNADOC>" + dlnaDoc + "</dlna:X_DLNADOC>"
				+ (dlnaCap == null ? "" : "<dlna:X_DLNACAP>" + dlnaCap + "</dlna:X_DLNACAP>")
				+ "<iconList><icon><mimetype>image/png</mimetype><width>48</width><height>48</height><depth>24</depth>"
				+ "<url>/icon.png</url></icon></iconList><serviceList>");
		for (String[] s : services) {
			b.append("<service><serviceType>").append(s[0]).append("</serviceType><serviceId>").append(s[1])
					.append("</serviceId><SCPDURL>/").append(s[2]).append(".xml</SCPDURL><controlURL>/ctl/").append(s[2])
					.append("</controlURL><eventSubURL>/evt/").append(s[2]).append("</eventSubURL></service>");
		}
		return b.append("</serviceList></device></root>").toString();
	}

	/** A service description from "Action:in1,in2>out1,out2" lines; each argument has its own string variable. */
	static String scpd(String... actions) {
		StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><scpd xmlns=\"urn:schemas-upnp-org:service-1-0\">"
				+ "<specVersion><major>1</major><minor>0</minor></specVersion><actionList>");
		Set<String> vars = new LinkedHashSet<>();
		for (String a : actions) {
			String[] io = a.substring(a.indexOf(':') + 1).split(">", -1);
			b.append("<action><name>").append(a, 0, a.indexOf(':')).append("</name><argumentList>");
			for (int d = 0; d < 2; d++) {
				for (String arg : io[d].split(",")) {
					if (arg.isEmpty()) continue;
					vars.add("A_ARG_TYPE_" + arg);
					b.append("<argument><name>").append(arg).append("</name><direction>").append(d == 0 ? "in" : "out")
							.append("</direction><relatedStateVariable>A_ARG_TYPE_").append(arg).append("</relatedStateVariable></argument>");
				}
			}
			b.append("</argumentList></action>");
		}
		b.append("</actionList><serviceStateTable>");
		for (String v : vars) b.append("<stateVariable sendEvents=\"no\"><name>").append(v).append("</name><dataType>string</dataType></stateVariable>");
		return b.append("</serviceStateTable></scpd>").toString();
	}

	/** A 48x48 PNG icon: a coloured square with a white band. */
	static byte[] icon(Color color) {
		BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 48, 48);
		g.setColor(Color.WHITE);
		g.fillRect(8, 20, 32, 8);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/** GENA: SUBSCRIBE/renew/UNSUBSCRIBE per event path; NOTIFYs go out in order from one thread. */
	static final class Events {
		private record Sub(String path, String callback, AtomicLong seq) { }

		private final Map<String, Sub> subs = new ConcurrentHashMap<>();
		private final ExecutorService out = Executors.newSingleThreadExecutor(daemon("gena-notify"));

		/** A new subscriber gets the current values (name, value pairs) at once. */
		void handle(HttpExchange ex, String path, Supplier<String[]> current) throws IOException {
			String sid = ex.getRequestHeaders().getFirst("SID"), cb = ex.getRequestHeaders().getFirst("CALLBACK");
			if (ex.getRequestMethod().equals("UNSUBSCRIBE")) {
				send(ex, sid != null && subs.remove(sid) != null ? 200 : 412, null, new byte[0]);
				return;
			}
			// The NT header of a SUBSCRIBE is not read here, so a new subscription needs only a
			// CALLBACK; UPnP eventing answers 412 when NT is absent or is not upnp:event.
			if (!ex.getRequestMethod().equals("SUBSCRIBE") || cb == null && (sid == null || !subs.containsKey(sid))) {
				send(ex, 412, null, new byte[0]);
				return;
			}
			Sub sub = null;
			if (cb != null) {
				sid = "uuid:" + UUID.randomUUID();
				// Only the first bracketed URL of CALLBACK is kept, and every NOTIFY goes to it;
				// UPnP eventing lets CALLBACK list several delivery URLs, which a publisher tries
				// in turn.
				sub = new Sub(path, cb.replaceAll("^\\s*<([^>]*)>.*$", "$1"), new AtomicLong());
				subs.put(sid, sub);
			}
			ex.getResponseHeaders().set("SID", sid);
			// The answer is always Second-1800, whatever TIMEOUT the subscriber asked for, and a
			// subscription is kept until UNSUBSCRIBE or close(); under UPnP eventing, a
			// subscription that is not renewed before its timeout ends.
			ex.getResponseHeaders().set("TIMEOUT", "Second-1800");
			send(ex, 200, null, new byte[0]);
			if (sub != null) post(sid, sub, current.get());
		}

		void notify(String path, String[] values) {
			subs.forEach((sid, s) -> {
				if (s.path.equals(path)) post(sid, s, values);
			});
		}

		private void post(String sid, Sub s, String[] values) {
			long seq = s.seq.getAndIncrement();
			StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><e:propertyset xmlns:e=\"urn:schemas-upnp-org:event-1-0\">");
			for (int i = 0; i < values.length; i += 2) {
				b.append("<e:property><").append(values[i]).append('>').append(x(values[i + 1])).append("</").append(values[i]).append("></e:property>");
			}
			byte[] body = b.append("</e:propertyset>").toString().getBytes(StandardCharsets.UTF_8);
			out.execute(() -> {
				URI u = URI.create(s.callback);
				int port = u.getPort() < 0 ? 80 : u.getPort();
				try (Socket so = new Socket(u.getHost(), port)) {
					so.setSoTimeout(5000);
					String target = (u.getRawPath() == null || u.getRawPath().isEmpty() ? "/" : u.getRawPath())
							+ (u.getRawQuery() == null ? "" : "?" + u.getRawQuery());
					String head = "NOTIFY " + target + " HTTP/1.1\r\nHOST: " + u.getHost() + ":" + port + "\r\nCONTENT-TYPE: " + XML
							+ "\r\nCONTENT-LENGTH: " + body.length + "\r\nNT: upnp:event\r\nNTS: upnp:propchange\r\nSID: " + sid
							+ "\r\nSEQ: " + seq + "\r\nConnection: close\r\n\r\n";
					so.getOutputStream().write(head.getBytes(StandardCharsets.US_ASCII));
					so.getOutputStream().write(body);
					so.getOutputStream().flush();
					so.getInputStream().read();
				} catch (IOException | IllegalArgumentException e) {
					// the subscriber is gone; GENA drops the event
				}
			});
		}

		void close() {
			out.shutdownNow();
			subs.clear();
		}
	}
}

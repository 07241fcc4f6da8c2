/*
 * Part of the stand-ins for the recorder and auto-download native libraries (ShadowDigaServiceHelper,
 * ShadowAutoDownloadHelper, ShadowSecureDownloaderHelper): a ContentDirectory:1 client (Browse over
 * SOAP to a device found by its description URL) and DIDL-Lite reading, which those libraries do
 * natively.
 */
package com.belrobex.dixim.android.host.shadows;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

final class CdsClient {
	static final String CDS = "urn:schemas-upnp-org:service:ContentDirectory:1";

	/** Error classes as the native response handlers number them. */
	static final int SOCKET = 1, SOAP = 2, HTTP = 3;

	/** One Browse answer, or an error class (SOCKET, SOAP, HTTP) with the UPnP error code. */
	static final class Result {
		int error;
		int upnpError;
		String didl;
		int returned;
		int total;
	}

	private CdsClient() {
	}

	static Document parse(String xml) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(false);
		return f.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
	}

	static String get(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setConnectTimeout(5000);
		c.setReadTimeout(15000);
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			c.disconnect();
		}
	}

	/** The ContentDirectory control URL named in a device description fetched from location. */
	static String controlUrl(String location, String description) throws Exception {
		Document d = parse(description);
		String base = text(d.getDocumentElement(), "URLBase");
		NodeList services = d.getElementsByTagName("service");
		for (int i = 0; i < services.getLength(); i++) {
			Element s = (Element) services.item(i);
			String type = text(s, "serviceType");
			if (type != null && type.startsWith("urn:schemas-upnp-org:service:ContentDirectory:")) {
				return new URL(new URL(base != null && !base.isEmpty() ? base : location), text(s, "controlURL")).toString();
			}
		}
		return null;
	}

	static String friendlyName(String description) {
		try {
			return text(parse(description).getDocumentElement(), "friendlyName");
		} catch (Exception e) {
			return null;
		}
	}

	/** ContentDirectory Browse; flag is BrowseDirectChildren or BrowseMetadata. */
	static Result browse(String controlUrl, String objectId, String flag, String filter, int start, int count) {
		Result r = new Result();
		String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">"
				+ "<s:Body><u:Browse xmlns:u=\"" + CDS + "\"><ObjectID>" + escape(objectId) + "</ObjectID><BrowseFlag>" + flag
				+ "</BrowseFlag><Filter>" + escape(filter == null || filter.isEmpty() ? "*" : filter) + "</Filter><StartingIndex>" + start
				+ "</StartingIndex><RequestedCount>" + count + "</RequestedCount><SortCriteria></SortCriteria></u:Browse></s:Body></s:Envelope>";
		HttpURLConnection c = null;
		try {
			c = (HttpURLConnection) new URL(controlUrl).openConnection();
			c.setConnectTimeout(5000);
			c.setReadTimeout(15000);
			c.setDoOutput(true);
			c.setRequestMethod("POST");
			c.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
			c.setRequestProperty("SOAPACTION", "\"" + CDS + "#Browse\"");
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
			int code = c.getResponseCode();
			InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			if (in != null) {
				in.transferTo(b);
				in.close();
			}
			String reply = b.toString(StandardCharsets.UTF_8);
			if (code == 500 && reply.contains("errorCode")) {
				r.error = SOAP;
				r.upnpError = Integer.parseInt(text(parse(reply).getDocumentElement(), "errorCode").trim());
			} else if (code != 200) {
				r.error = HTTP;
			} else {
				Element e = parse(reply).getDocumentElement();
				r.didl = text(e, "Result");
				r.returned = Integer.parseInt(text(e, "NumberReturned").trim());
				r.total = Integer.parseInt(text(e, "TotalMatches").trim());
			}
		} catch (java.io.IOException e) {
			r.error = SOCKET;
		} catch (Exception e) {
			r.error = SOAP;
		} finally {
			if (c != null) {
				c.disconnect();
			}
		}
		return r;
	}

	/** The objects (items and containers) of a DIDL-Lite document, in document order. */
	static List<Element> objects(String didl) {
		List<Element> list = new ArrayList<>();
		try {
			NodeList n = parse(didl).getDocumentElement().getChildNodes();
			for (int i = 0; i < n.getLength(); i++) {
				if (n.item(i) instanceof Element) {
					list.add((Element) n.item(i));
				}
			}
		} catch (Exception e) {
			// not DIDL-Lite: no objects
		}
		return list;
	}

	/** One object alone in a DIDL-Lite document, as the hooks receive an item. */
	static String single(String didl, int index) {
		try {
			Document d = parse(didl);
			List<Element> all = objects(didl);
			Element root = d.getDocumentElement();
			int k = 0;
			for (Node n = root.getFirstChild(); n != null; ) {
				Node next = n.getNextSibling();
				if (n instanceof Element && k++ != index) {
					root.removeChild(n);
				}
				n = next;
			}
			javax.xml.transform.Transformer t = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(javax.xml.transform.OutputKeys.OMIT_XML_DECLARATION, "yes");
			java.io.StringWriter w = new java.io.StringWriter();
			t.transform(new javax.xml.transform.dom.DOMSource(d), new javax.xml.transform.stream.StreamResult(w));
			return index < all.size() ? w.toString() : null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The properties of object index of a DIDL-Lite document under the names the app's readers use
	 * (DidlObjectInfo, digaservice MediaItemInfo): element names as written (dc:title, upnp:class ...),
	 * id, parentID, restricted, childCount, and the resource fields of its first res, of the first
	 * protected res (secure_download_primary_resource_*) and the transfer modes read from DLNA.ORG_FLAGS.
	 */
	static Map<String, String> properties(String didl, int index) {
		List<Element> all = objects(didl);
		if (index < 0 || index >= all.size()) {
			return null;
		}
		Element o = all.get(index);
		Map<String, String> m = new LinkedHashMap<>();
		m.put("id", o.getAttribute("id"));
		m.put("parentID", o.getAttribute("parentID"));
		m.put("restricted", o.getAttribute("restricted"));
		if (o.hasAttribute("childCount")) {
			m.put("childCount", o.getAttribute("childCount"));
		}
		Element first = null, secure = null;
		for (Node n = o.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element)) {
				continue;
			}
			Element e = (Element) n;
			String name = e.getTagName();
			if (name.equals("res")) {
				String info = e.getAttribute("protocolInfo");
				if (first == null) {
					first = e;
				}
				if (secure == null && (info.contains("application/x-dtcp1") || info.contains("x-dixim-encrypted"))) {
					secure = e;
				}
			} else if (name.equals("upnp:albumArtURI")) {
				m.putIfAbsent("thumbnail_url", e.getTextContent());
			} else if (name.equalsIgnoreCase("pxn:EasyTransfer")) {
				m.put("pxnEasyTransfer", e.getTextContent());
			} else {
				m.putIfAbsent(name, e.getTextContent());
			}
		}
		if (first != null) {
			String[] info = first.getAttribute("protocolInfo").split(":", 4);
			m.put("res", first.getTextContent().trim());
			m.put("protocol", first.getAttribute("protocolInfo"));
			m.put("content_format", info.length > 2 ? info[2] : null);
			m.put("additional_info", info.length > 3 ? info[3] : null);
			for (String a : new String[] { "size", "duration", "bitrate", "resolution", "nrAudioChannels", "sampleFrequency", "colorDepth" }) {
				if (first.hasAttribute(a)) {
					m.put(a, first.getAttribute(a));
				}
			}
			if (first.hasAttribute("pxn:EasyTransfer")) {
				m.put("pxnEasyTransfer", first.getAttribute("pxn:EasyTransfer"));
			}
			if (first.hasAttribute("dlna:cleartextSize")) {
				m.put("dlna:cleartextSize", first.getAttribute("dlna:cleartextSize"));
				m.put("cleartextSize", first.getAttribute("dlna:cleartextSize"));
			}
			String op = dlnaParam(info, "DLNA.ORG_OP");
			m.put("isSupportedTimeSeek", String.valueOf(op != null && op.startsWith("1")));
			m.put("isSupportedByteSeek", String.valueOf(op != null && op.length() > 1 && op.charAt(1) == '1'));
			long flags = flags(info);
			m.put("isAvailableConnectionStalling", String.valueOf((flags & 0x00200000L) != 0));
			modes(m, "", flags);
			resource(m, "original_resource", first);
			modes(m, "OnOriginalResource", flags);
		}
		if (secure != null) {
			resource(m, "secure_download_primary_resource", secure);
			modes(m, "OnSecureDownloadPrimaryResource", flags(secure.getAttribute("protocolInfo").split(":", 4)));
		}
		return m;
	}

	/** The value of element name of object index, or null. */
	static String value(String didl, int index, String name) {
		Map<String, String> m = properties(didl, index);
		return m == null ? null : m.get(name);
	}

	/** The protocolInfo of the res element with this URL in a DIDL-Lite document, or null. */
	static String protocolInfoOf(String didl, String url) {
		try {
			NodeList res = parse(didl).getElementsByTagName("res");
			for (int i = 0; i < res.getLength(); i++) {
				Element e = (Element) res.item(i);
				if (e.getTextContent().trim().equals(url)) {
					return e.getAttribute("protocolInfo");
				}
			}
		} catch (Exception e) {
			// not DIDL-Lite
		}
		return null;
	}

	private static void resource(Map<String, String> m, String prefix, Element res) {
		String[] info = res.getAttribute("protocolInfo").split(":", 4);
		m.put(prefix + "_url", res.getTextContent().trim());
		m.put(prefix + "_content_format", info.length > 2 ? info[2] : null);
		m.put(prefix + "_additional_info", info.length > 3 ? info[3] : null);
		if (res.hasAttribute("size")) {
			m.put(prefix + "_size", res.getAttribute("size"));
		}
		if (res.hasAttribute("dlna:cleartextSize")) {
			m.put(prefix + "_cleartext_size", res.getAttribute("dlna:cleartextSize"));
		}
	}

	/** DLNA.ORG_FLAGS primary flags: streaming, interactive, background transfer modes. */
	private static void modes(Map<String, String> m, String suffix, long flags) {
		m.put("isSupportedTransferModeStreaming" + suffix, String.valueOf((flags & 0x01000000L) != 0));
		m.put("isSupportedTransferModeInteractive" + suffix, String.valueOf((flags & 0x00800000L) != 0));
		m.put("isSupportedTransferModeBackground" + suffix, String.valueOf((flags & 0x00400000L) != 0));
	}

	private static long flags(String[] info) {
		String f = dlnaParam(info, "DLNA.ORG_FLAGS");
		try {
			return f == null || f.length() < 8 ? 0 : Long.parseLong(f.substring(0, 8), 16);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String dlnaParam(String[] info, String name) {
		if (info.length < 4) {
			return null;
		}
		for (String p : info[3].split(";")) {
			if (p.startsWith(name + "=")) {
				return p.substring(name.length() + 1);
			}
		}
		return null;
	}

	static String text(Element e, String tag) {
		NodeList n = e.getElementsByTagName(tag);
		if (n.getLength() == 0) {
			// namespaced replies: match the local name
			NodeList all = e.getElementsByTagName("*");
			for (int i = 0; i < all.getLength(); i++) {
				String name = ((Element) all.item(i)).getTagName();
				if (name.endsWith(":" + tag)) {
					return all.item(i).getTextContent();
				}
			}
			return null;
		}
		return n.item(0).getTextContent();
	}

	static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}

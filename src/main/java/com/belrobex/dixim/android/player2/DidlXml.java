package com.belrobex.dixim.android.player2;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Lookups in a DIDL-Lite document.
 */
class DidlXml {

	private static final String FILE_PROPERTY = "dixim:file";

	/**
	 * The index of the object whose dixim:file property (an attribute or a child element, as the
	 * local server's search criterion "@dixim:file" names it) is filePath. Objects are counted as
	 * DmpHelper.parseDidl counts them: the root's child elements in order. -1 when no object
	 * matches or the document does not parse.
	 */
	static int indexOfItem(String didl, String filePath) {
		if (didl == null || filePath == null) {
			return -1;
		}
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(didl.getBytes("UTF-8"))).getDocumentElement();
			int index = 0;
			NodeList objects = root.getChildNodes();
			for (int i = 0; i < objects.getLength(); i++) {
				if (!(objects.item(i) instanceof Element)) {
					continue;
				}
				Element object = (Element) objects.item(i);
				if (filePath.equals(object.getAttribute(FILE_PROPERTY))) {
					return index;
				}
				NodeList children = object.getChildNodes();
				for (int j = 0; j < children.getLength(); j++) {
					Node child = children.item(j);
					if (child instanceof Element && FILE_PROPERTY.equals(child.getNodeName())
							&& filePath.equals(child.getTextContent().trim())) {
						return index;
					}
				}
				index++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Gives every res element of the document that has no bitrate attribute the attribute
	 * bitrate="bitrate". A null document or value returns the document unchanged.
	 */
	static String addBitrateAttributes(String didl, String bitrate) {
		if (didl == null || bitrate == null) {
			return didl;
		}
		StringBuilder result = new StringBuilder();
		int from = 0;
		int start;
		while ((start = didl.indexOf("<res", from)) >= 0) {
			int end = didl.indexOf('>', start);
			if (end < 0) {
				break;
			}
			char next = didl.charAt(start + 4);
			String tag = didl.substring(start, end);
			result.append(didl, from, start + 4);
			if ((next == ' ' || next == '>' || next == '/') && !tag.contains(" bitrate=")) {
				result.append(" bitrate=\"").append(bitrate).append('"');
			}
			from = start + 4;
		}
		result.append(didl.substring(from));
		return result.toString();
	}
}

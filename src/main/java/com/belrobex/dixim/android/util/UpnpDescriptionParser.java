/*
 * Reads values from a UPnP device description by walking a fixed element path from the root. Each
 * getter builds a path such as root/device/friendlyName and calls queryXml, which parses the text
 * into a DOM and follows the path with findNodeValue, giving null on a parse failure or a missing
 * element. The copy protection, socket and numeric getters read vendor tags under root/device,
 * trying the dlpa: form before the dixim: form. Every query parses the whole text again.
 */
package com.belrobex.dixim.android.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class UpnpDescriptionParser {
	private static final String PREFIX_DTCP_PLUS = "dtcp-plus:";
	private static final String PREFIX_HAS_TUNER = "has-tuner:";
	private static final String DIXIM_CAP = "dixim:CAP";
	private static final String DIXIM_IS_REMOTE_DEVICE = "dixim:IsRemoteDevice";
	private static final String DIXIM_RS_REGI_SOCKET = "dixim:RSRegiSocket";
	private static final String DLPA_CAP = "dlpa:CAP";
	private static final String DLPA_IS_REMOTE_DEVICE = "dlpa:IsRemoteDevice";
	private static final String DLPA_RS_REGI_SOCKET = "dlpa:RSRegiSocket";
	private static final String DLPA_MAX_LOCAL_REGISTRATION = "dlpa:MaxLocalRegistration";
	
	public static String getModelDescription(String xmlText)
	{
		List path = new ArrayList();
		path.add("root");
		path.add("device");
		path.add("modelDescription");

		return queryXml(xmlText, path, null);
	}

	public static String getManufacturerUrl(String xmlText)
	{
		List path = new ArrayList();
		path.add("root");
		path.add("device");
		path.add("manufacturerURL");

		return queryXml(xmlText, path, null);
	}

	public static String getModelName(String xmlText)
	{
		List path = new ArrayList();
		path.add("root");
		path.add("device");
		path.add("modelName");

		return queryXml(xmlText, path, null);
	}

	public static String getModelNumber(String xmlText)
	{
		List path = new ArrayList();
		path.add("root");
		path.add("device");
		path.add("modelNumber");

		return queryXml(xmlText, path, null);
	}
	
	public static String getManufacturer(String xmlText)
	{
		List path = new ArrayList();
		path.add("root");
		path.add("device");
		path.add("manufacturer");

		return queryXml(xmlText, path, null);
	}
	
	public static String getFriendlyName(String xmlText)
	{
		List path = new ArrayList();
		path.add("root");
		path.add("device");
		path.add("friendlyName");
		
		return queryXml(xmlText, path, null);
	}
	
	/**
	 * Returns the element's text, or the named attribute when attrName is not null. xmlText must
	 * not be null.
	 */
	public static String queryXml(String xmlText, List path, String attrName)
	{
		String xmlResult = null;
		
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            // do not resolve external entities
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException e) {
            // the parser does not support these features
        }
        DocumentBuilder db;
		try {
			db = dbf.newDocumentBuilder();
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
			return xmlResult;
		}
        Document doc;
		try {
			// Each parse failure is logged and yields null.
			doc = db.parse(new ByteArrayInputStream(xmlText.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return xmlResult;
		} catch (SAXException e) {
			e.printStackTrace();
			return xmlResult;
		} catch (DOMException e) {
			e.printStackTrace();
			return xmlResult;
		} catch (IOException e) {
			e.printStackTrace();
			return xmlResult;
		}
		
		xmlResult = findNodeValue(doc, path, 0, attrName);
		
		return xmlResult;
	}
	
	/**
	 * Only the first text child counts, so <a>x<!--c-->y</a> gives "x", and an element with no
	 * text child gives null.
	 */
	private static String getNodeText(Node node)
	{
		String textResult = null;
		NodeList children = node.getChildNodes();
		
		for (int i = 0; i < children.getLength(); ++i) {
			Node child = children.item(i);
			if (child == null)
				break;
			
			if (child.getNodeType() == Node.TEXT_NODE) {
				textResult = child.getNodeValue(); 
				break;
			}
		}
		
		return textResult;
	}

	private static String getAttributeValue(Node node, String name)
	{
		String result = null;
		NamedNodeMap attrs = node.getAttributes();
		if (attrs != null) {
			Node item = attrs.getNamedItem(name);
			if (item != null) {
				result = item.getNodeValue();
			}
		}
		
		return result;
	}

	/**
	 * At each level only the first child named path[depth] is followed. If that branch lacks the
	 * rest of the path, the result is null even when a later sibling would match.
	 */
	private static String findNodeValue(Node node, List path, int depth, String attrName)
	{
		String result = null;
		NodeList children = node.getChildNodes();
		
		for (int i = 0; i < children.getLength(); ++i) {
			Node child = children.item(i);
			if (child == null)
				break;

			if (child.getNodeName().equals(path.get(depth))) {
				if (depth+1 >= path.size()) {
					if (attrName == null ) {
						result = getNodeText(child);
					} else {
						result = getAttributeValue(child, attrName);
					}
				} else {
					result = findNodeValue(child, path, depth + 1, attrName);
				}
				
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Returns null for null input or when neither CAP tag has a non-empty dtcp-plus value, and a
	 * tuner value alone gives no result.
	 */
	public static CopyProtectionInfo parseCopyProtection(String xmlText)
	{
		if (xmlText == null)
			return null;

		CopyProtectionInfo cpi = new CopyProtectionInfo();


		// parse DLPA tags 
		{
			{
				// Names are matched with their prefix as written, such as "dlpa:CAP", since the
				// factory is left not namespace aware.
				List path = new ArrayList();
				path.add("root");
				path.add("device");
				path.add(DLPA_CAP);

				String cap = queryXml(xmlText, path, null);
				if (cap != null) {
					// Example: "dtcp-plus:host:1234,has-tuner:yes" gives type 2, dtcpInfo
					// "host:1234" and tunerInfo "yes". The prefix must begin the item exactly, and
					// only the text after it is trimmed. After a dtcp-plus match, item holds only
					// the remainder, and a later item overwrites an earlier value.
					String[] items = cap.split(",");
					for (String item : items) {
						if (item.startsWith(PREFIX_DTCP_PLUS)) {
							item = item.substring(PREFIX_DTCP_PLUS.length()).trim();
							if (!item.isEmpty()) {
								cpi.type = 2;
								cpi.dtcpInfo = item;
							}
						}
						
						if (item.startsWith(PREFIX_HAS_TUNER)) {
							String tunerValue = item.substring(PREFIX_HAS_TUNER.length()).trim();
							if (!tunerValue.isEmpty())
								cpi.tunerInfo = tunerValue;
						}
					}
				}
			}
		}
		
		// The dixim:CAP tag is read only when the dlpa:CAP tag gave no dtcp-plus value. It sets
		// type 1 and ignores tuner items.
		if (cpi.type <= 0) {
			
			// try to get CP info of dixim. 
			List path = new ArrayList();
			path.add("root");
			path.add("device");
			path.add(DIXIM_CAP);

			String cap = queryXml(xmlText, path, null);
			if (cap != null) 
			{
				String[] items = cap.split(",");
				for (String item : items) {
					if (item.startsWith(PREFIX_DTCP_PLUS)) {
						item = item.substring(PREFIX_DTCP_PLUS.length()).trim();
						if (!item.isEmpty()) {
							cpi.type = 1;
							cpi.dtcpInfo = item;
						}
					}
				}
			}
			
			if (cpi.type <= 0) {
				// Any tuner value found earlier is dropped along with the object.
				cpi = null;
			}
		}

		return cpi;
	}

	public static final String[] getRsRegiSockets(String xmlText) {
		String[] list = null;
		if (xmlText != null) {
			List path = new ArrayList();
			path.add("root");
			path.add("device");
			path.add(DLPA_RS_REGI_SOCKET);

			String regiSockets = queryXml(xmlText, path, null);
			if (regiSockets != null) {
				// A limit of 0 drops trailing empty strings, so "a,b," yields {"a","b"}, and the
				// entries are not trimmed. The dixim: tag is read only when the dlpa: tag is
				// absent.
				list = regiSockets.split(",", 0);
			} else {
				path = new ArrayList();
				path.add("root");
				path.add("device");
				path.add(DIXIM_RS_REGI_SOCKET);

				regiSockets = queryXml(xmlText, path, null);
				if (regiSockets != null) {
					list = regiSockets.split(",", 0);
				}
			}
		}
		return list;
	}

	/**
	 * Gives null unless copy protection info is present. The dlpa: value wins when it parses as an
	 * integer, and otherwise the dixim: value is tried. Values are parsed untrimmed, so " 1"
	 * counts as non-numeric.
	 */
	public static Integer getRemoteDeviceFlag(String xmlText) {
		Integer deviceType = null;
		if (xmlText != null) {
			CopyProtectionInfo cpi = UpnpDescriptionParser.parseCopyProtection(xmlText);
			if (cpi != null) {
				List path = new ArrayList();
				path.add("root");
				path.add("device");
				path.add(DLPA_IS_REMOTE_DEVICE);
				String sType = queryXml(xmlText, path, null);
				if (sType != null) {
					try {
						deviceType = Integer.parseInt(sType);
						return deviceType;
					} catch(NumberFormatException e) {
					}
				}
				
				path = new ArrayList();
				path.add("root");
				path.add("device");
				path.add(DIXIM_IS_REMOTE_DEVICE);
				sType = queryXml(xmlText, path, null);
				if (sType != null) {
					try {
						deviceType = Integer.parseInt(sType);
					} catch(NumberFormatException e) {
					}
				}
			}
		}

		return deviceType;
	}

	/**
	 * Also needs copy protection info, and only the dlpa: tag is read, so a missing or non-numeric
	 * value gives null.
	 */
	public static Integer getMaxLocalRegistration(String xmlText) {
		Integer maxRegistration = null;
		if (xmlText != null) {
			CopyProtectionInfo cpi = UpnpDescriptionParser.parseCopyProtection(xmlText);
			if (cpi != null) {
				List path = new ArrayList();
				path.add("root");
				path.add("device");
				path.add(DLPA_MAX_LOCAL_REGISTRATION);
				String sMax = queryXml(xmlText, path, null);
				if (sMax != null) {
					try {
						maxRegistration = Integer.parseInt(sMax);
					} catch(NumberFormatException e) {
					}
				}
			}
		}
		
		return maxRegistration;
	}
	
}

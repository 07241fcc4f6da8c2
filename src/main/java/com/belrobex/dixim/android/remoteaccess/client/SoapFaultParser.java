/*
 * Turns a ksoap2 SOAP fault into an exception. When the faultstring is UPnPError and a detail is
 * present, the detail is searched depth first for the UPnP control UPnPError element, and its
 * errorCode and errorDescription children become a UPnPErrorException. Any other fault becomes a
 * plain UPnPFaultException.
 */
package com.belrobex.dixim.android.remoteaccess.client;

import org.ksoap2.SoapFault;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class SoapFaultParser {
	private static final String CONTROL_NAMESPACE = "urn:schemas-upnp-org:control-1-0";

	/**
	 * {@code SoapFault} からの詳細情報を解析して、対応する例外をかえします。
	 * 
	 * @param fault {@code SoapFault} インスタンス
	 * @return 例外。
	 */
	public static UPnPFaultException parse(SoapFault fault) {
		if ("UPnPError".equals(fault.faultstring) && fault.detail != null) {
			Element e = findUPnPError(fault.detail);
			// These defaults stay 0 and null when the UPnPError element is missing or lacks those
			// children, and a UPnPErrorException is still returned.
			int code = 0;
			String description = null;
			
			for (int i = 0; e != null && i < e.getChildCount(); i++) {
				if (e.getType(i) == Element.ELEMENT) {
					Element child = e.getElement(i);

					if (matchesName(child, CONTROL_NAMESPACE, "errorCode")) {
						// Null text, or text with spaces such as ' 401 ', fails to parse and falls
						// back to 0.
						code = parseIntOr(getText(child), 0);
					} else if (matchesName(child, CONTROL_NAMESPACE, "errorDescription")) {
						description = getText(child);
					}
				}
			}
			
			return new UPnPErrorException(fault, code, description);
		} else {
			return new UPnPFaultException(fault);
		}
	}

	/**
	 * Reads only the first text child, so text split by a comment or a nested element yields only
	 * its first piece; returns null when there is no text child.
	 */
	private static String getText(Node node) {
		for (int i = 0; i < node.getChildCount(); i++) {
			if (node.getType(i) == Node.TEXT) {
				return node.getText(i);
			}
		}
		
		return null;
	}

	/**
	 * Searches each element child of the detail in order and returns the first match found
	 * anywhere inside it.
	 */
	private static Element findUPnPError(Node node) {
		for (int i = 0; i < node.getChildCount(); i++) {
			if (node.getType(i) == Node.ELEMENT) {
				Element e = findElement(node.getElement(i), CONTROL_NAMESPACE, "UPnPError");
				if (e != null) {
					return e;
				}
			}
		}

		return null;
	}
	
	private static Element findElement(Element node, String namespace, String name) {
		if (matchesName(node, namespace, name)) {
			return node;
		}

		for (int i = 0; i < node.getChildCount(); i++) {
			if (node.getType(i) == Node.ELEMENT) {
				Element e = findElement(node.getElement(i), namespace, name);
				if (e != null) {
					return e;
				}
			}
		}
	
		return null;
	}
	
	private static boolean matchesName(Element node, String namespace, String name) {
		// Both the namespace URI and the local name must match exactly, so an errorCode outside
		// the control namespace is ignored.
		return namespace.equals(node.getNamespace()) && name.equals(node.getName());
	}
	
	private static int parseIntOr(String s, int i) {
		try {
			i = Integer.parseInt(s);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		return i;
	}
}

/*
 * Queries a UPnP device description DOM with XPath. It finds the device whose UDN matches by
 * checking the root device and then its nested deviceList entries depth first. It then reads
 * either a service's controlURL or a registration socket element. The constructor builds one XPath
 * instance whose namespace context binds the upnp, dlna, dixim and dlpa prefixes, and every query
 * uses it.
 */
package com.belrobex.dixim.android.remoteaccess.client;

import javax.xml.namespace.NamespaceContext;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DeviceDescriptionParser {
	private static final String UPNP_PREFIX = "upnp";
	private static final String UPNP_NAMESPACE = "urn:schemas-upnp-org:device-1-0";
	private static final String DLNA_PREFIX = "dlna";
	private static final String DLNA_NAMESPACE = "urn:schemas-dlna-org:device-1-0";
	private static final String DIXIM_PREFIX = "dixim";
	private static final String DIXIM_NAMESPACE = "urn:schemas-belrobex-com:device-1-0";
	private static final String DLPA_PREFIX = "dlpa";
	private static final String DLPA_NAMESPACE = "urn:schemas-dlpa-jp:device-1-0";
	private static final String RS_REGI_SOCKET="RSRegiSocket";
	private XPath xpath;
	
	public DeviceDescriptionParser() {
		this.xpath = XPathFactory.newInstance().newXPath();		
		this.xpath.setNamespaceContext(createNamespaceContext());
	}
	
	private NamespaceContext createNamespaceContext() {
		NamespaceMap namespaces = new NamespaceMap();
		
		namespaces.addMapping(UPNP_PREFIX, UPNP_NAMESPACE);
		namespaces.addMapping(DLNA_PREFIX, DLNA_NAMESPACE);
		namespaces.addMapping(DIXIM_PREFIX, DIXIM_NAMESPACE);
		namespaces.addMapping(DLPA_PREFIX, DLPA_NAMESPACE);

		return namespaces;
	}
	
	/**
	 * Returns null when no device has the UDN, or when that device has no service whose
	 * serviceType starts with serviceName. The ServiceTypes constants end in a colon, so any
	 * version number after the colon matches.
	 */
	public String getControlUrl(String udn, Document device, String serviceName) throws XPathExpressionException {
		Node deviceNode = findDevice(device, udn);
		Node service = null;
		String result = null;
		
		if (deviceNode != null) {
			service = findService(deviceNode, serviceName);
			if (service != null) {
				result = readControlUrl(service);
			}
		}
		
		return result;
	}
	/**
	 * Only the two X_DtcpPlus service types select an element, dlpa:RSRegiSocket or
	 * dixim:RSRegiSocket directly under the device node. Any other serviceName, or an unknown UDN,
	 * yields null.
	 */
	public String getRegiSocket(String udn, Document device, String serviceName) throws XPathExpressionException {
		Node deviceNode = findDevice(device, udn);
		String result = null;
		String regiSocket = null;
		if (deviceNode != null) {
			if(ServiceTypes.DLPA_DTCP_SERVICE_TYPE.equals(serviceName)){
				regiSocket = DLPA_PREFIX + ":" + RS_REGI_SOCKET;
			}else if(ServiceTypes.DIXIM_DTCP_SERVICE_TYPE.equals(serviceName)){
				regiSocket = DIXIM_PREFIX + ":" + RS_REGI_SOCKET;
			}else {
				return result;
			}
			// XPath string evaluation returns an empty string, not null, when the element is
			// absent.
			result = (String)this.xpath.evaluate("./" + regiSocket, deviceNode);
		}
		return result;
	}
	private Node findDevice(Document root, String udn) throws XPathExpressionException {
		// The search starts at the first upnp:device directly under upnp:root; embedded devices
		// are reached through findDeviceNode's recursion.
		String xPath = "/" + UPNP_PREFIX + ":root/" + UPNP_PREFIX + ":device";
		Node deviceNode = (Node)this.xpath.evaluate(xPath, root, XPathConstants.NODE);

		return (deviceNode == null ? null : findDeviceNode(deviceNode, udn));
	}
	
	private Node findDeviceNode(Node node, String udn) throws XPathExpressionException {
		// The comparison ignores case, so uuid:ABC matches uuid:abc. A device with no UDN element
		// evaluates to an empty string and so never matches a non-empty udn.
		if (!udn.equalsIgnoreCase(getUdn(node))) {
			NodeList children = (NodeList)this.xpath.evaluate("./" + UPNP_PREFIX + ":deviceList/" + UPNP_PREFIX + ":device", node, XPathConstants.NODESET);

			if (children != null) {
				for (int i = 0; i < children.getLength(); i++) {
					Node device = findDeviceNode(children.item(i), udn);
					if (device != null) {
						return device;
					}
				}
			}
			
			return null;
		}
		
		return node;
	}
	
	private String getUdn(Node node)
			throws XPathExpressionException {
		return (String)this.xpath.evaluate("./" + UPNP_PREFIX + ":UDN", node);
	}

	private Node findService(Node deviceNode, String serviceName)
			throws XPathExpressionException {
		// serviceName is pasted inside a single-quoted XPath literal, so it must not contain a
		// single quote. Evaluating to NODE returns the first matching service in document order.
		String xPath = "./" + UPNP_PREFIX + ":serviceList/"
			+ UPNP_PREFIX + ":service[starts-with(" + UPNP_PREFIX + ":serviceType, '"
			+ serviceName + "')]";
		return (Node)this.xpath.evaluate(xPath, deviceNode, XPathConstants.NODE);
	}

	private String readControlUrl(Node serviceNode)
			throws XPathExpressionException {
		// Gives an empty string, not null, when the service has no controlURL element.
		return (String)this.xpath.evaluate("./" + UPNP_PREFIX + ":controlURL", serviceNode);
	}
}

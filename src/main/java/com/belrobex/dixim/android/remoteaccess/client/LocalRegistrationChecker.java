/*
 * Checks whether a device UDN is listed in a local registration XML document, choosing the dlpalr
 * or diximlr namespace from the service type. A single static XPath serves every call; the static
 * initialiser configures it once with both prefixes.
 */
package com.belrobex.dixim.android.remoteaccess.client;

import javax.xml.namespace.NamespaceContext;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class LocalRegistrationChecker {
  private static final String DIXIM_LR_PREFIX = "diximlr";
  private static final String DIXIM_LR_NAMESPACE = "urn:schemas-belrobex-com:localregistration-1-0";
  private static final String DLPA_LR_PREFIX = "dlpalr";
  private static final String DLPA_LR_NAMESPACE = "urn:schemas-dlpa-jp:localregistration-1-0";
  /**
   * Static and shared by all calls; the static block below attaches its namespace context.
   */
  private static XPath xpath = XPathFactory.newInstance().newXPath();
  
  static {
    xpath.setNamespaceContext(createNamespaceContext());
  }
  
  private static NamespaceContext createNamespaceContext() {
    NamespaceMap namespaces = new NamespaceMap();
    
    namespaces.addMapping(DIXIM_LR_PREFIX, DIXIM_LR_NAMESPACE);
    namespaces.addMapping(DLPA_LR_PREFIX, DLPA_LR_NAMESPACE);
    
    return namespaces;
  }
  
  public static boolean isRegistered(Document localRegistration, String udn, String serviceName) throws XPathExpressionException {
    String prefix;
    // Any service type other than the dlpa one, including null or unknown values, falls back to
    // the dixim prefix.
    if (ServiceTypes.DLPA_DTCP_SERVICE_TYPE.equals(serviceName)) {
      prefix = DLPA_LR_PREFIX;
    } else {
      prefix = DIXIM_LR_PREFIX;
    }
    
    String deviceXPath = buildDeviceQuery(prefix, udn);
    Node node = (Node)xpath.evaluate(deviceXPath, localRegistration, XPathConstants.NODE);
    
    return node != null;
  }
  
  private static String buildDeviceQuery(String prefix, String udn) {
    // For prefix dlpalr and udn uuid:1 this builds /dlpalr:Devices/dlpalr:Device[dlpalr:ID =
    // 'uuid:1']. The ID match is exact and case-sensitive, and the udn must not contain a single
    // quote.
    return String.format("/%1$s:Devices/%1$s:Device[%1$s:ID = '%2$s']", prefix, udn);
  }
}

/*
 * Checks LocalRegistrationChecker.isRegistered against Devices documents built here and parsed as
 * namespace-aware DOM. The service type picks which namespace's list is searched: the DLPA type
 * reads the DLPA list, and every other type, including null, reads the DiXiM list. A serial counts
 * as registered only when it equals an ID exactly.
 */
package com.belrobex.dixim.android.remoteaccess.client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/** Which Devices list (DLPA or DiXiM namespace) a serial is looked up in, and how IDs match. */
public class LocalRegistrationCheckerTest {
	/**
	 * Both lists use the same element names and differ only in this namespace, which is why the
	 * lookup depends on namespace-aware parsing.
	 */
	private static final String DLPA_NS = "urn:schemas-dlpa-jp:localregistration-1-0";
	private static final String DIXIM_NS = "urn:schemas-belrobex-com:localregistration-1-0";

	/** Parsed the way CheckRegisterTask parses the GetRegisteredDevices answer. */
	private static Document devices(String namespace, String... ids) throws Exception {
		StringBuilder xml = new StringBuilder("<Devices xmlns=\"" + namespace + "\">");
		for (String id : ids) {
			xml.append("<Device><Name>player</Name><ID>").append(id).append("</ID></Device>");
		}
		xml.append("</Devices>");
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Without namespace awareness the elements would carry no namespace URI, and a lookup by
		// namespace would find neither list.
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml.toString())));
	}

	@Test
	public void dlpaServiceTypeReadsDlpaListAndOthersReadDiximList() throws Exception {
		Document dlpa = devices(DLPA_NS, "serial-a", "serial-b");
		Document dixim = devices(DIXIM_NS, "serial-a");

		assertTrue(LocalRegistrationChecker.isRegistered(dlpa, "serial-b", ServiceTypes.DLPA_DTCP_SERVICE_TYPE));
		// "serial-a" is in the DLPA list, but the DiXiM service type looks only in the DiXiM
		// namespace, so it is not found.
		assertFalse(LocalRegistrationChecker.isRegistered(dlpa, "serial-a", ServiceTypes.DIXIM_DTCP_SERVICE_TYPE));

		assertTrue(LocalRegistrationChecker.isRegistered(dixim, "serial-a", ServiceTypes.DIXIM_DTCP_SERVICE_TYPE));
		// A null service type is handled like the DiXiM type.
		assertTrue(LocalRegistrationChecker.isRegistered(dixim, "serial-a", null));
		assertFalse(LocalRegistrationChecker.isRegistered(dixim, "serial-a", ServiceTypes.DLPA_DTCP_SERVICE_TYPE));
	}

	@Test
	public void onlyAnExactIdCountsAsRegistered() throws Exception {
		Document dlpa = devices(DLPA_NS, "Serial-A");

		assertFalse(LocalRegistrationChecker.isRegistered(dlpa, "serial-a", ServiceTypes.DLPA_DTCP_SERVICE_TYPE));
		assertFalse(LocalRegistrationChecker.isRegistered(dlpa, "Serial", ServiceTypes.DLPA_DTCP_SERVICE_TYPE));
		// IDs are compared case-sensitively and in full, so neither "serial-a" nor the prefix
		// "Serial" matches, and an empty list matches nothing.
		assertFalse(LocalRegistrationChecker.isRegistered(devices(DLPA_NS), "Serial-A", ServiceTypes.DLPA_DTCP_SERVICE_TYPE));
	}
}

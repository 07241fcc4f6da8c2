/*
 * Reads XML files into DOM documents, writes a document back through a temporary file that is then
 * renamed over the target, and copies a device's UDN and friendlyName from one description file to
 * another.
 */
package com.belrobex.dixim.android.dms;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class XmlUtil {

	public static Document parseDocument(File file) throws IOException, ParserConfigurationException, SAXException {
		// Uses a parser that is not namespace-aware.
		return parseDocument(file, false);
	}

	public static Document parseDocument(File file, boolean isNamespaceAware)
			throws IOException, ParserConfigurationException, SAXException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(isNamespaceAware);
		DocumentBuilder builder = factory.newDocumentBuilder();
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
		try {
			Document doc = builder.parse(in);
			return doc;
		} finally {
			// The stream is closed in finally, so it is released even when parsing throws.
			in.close();
		}
	}

	/**
	 * The path must select an existing node, whose whole text content is then replaced by value.
	 */
	private static void setNodeText(XPath xpath, Document doc, String nodeXPath, String value) throws XPathExpressionException {
		Node node = (Node) xpath.evaluate(nodeXPath, doc, XPathConstants.NODE);
		node.setTextContent(value);
	}

	public static void writeDocument(Document doc, File file)
			throws IOException, TransformerException {
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");

		// The temp file is created in the target's own directory, so the rename stays within one
		// file system.
		File temp = File.createTempFile(file.getName(), ".tmp", file.getParentFile());
		BufferedOutputStream os = null;
		boolean keepTemp = false;
		try {
			FileOutputStream fos = new FileOutputStream(temp);
			// 64 KiB buffer for the serialized XML.
			os = new BufferedOutputStream(fos, 64 * 1024);
			transformer.transform(new DOMSource(doc), new StreamResult(os));
			os.flush();
			// Flushing and then syncing the descriptor puts the bytes on storage before the rename
			// makes them visible under the target name.
			fos.getFD().sync();
			os.close();
			// If the first rename fails, the target is deleted and the rename is retried once; if
			// that also fails, the temp file is kept because it then holds the only copy of the
			// new output.
			if (!temp.renameTo(file)) {
				file.delete();
				if (!temp.renameTo(file)) {
					keepTemp = true;
					throw new IOException("Could not rename " + temp + " to " + file);
				}
			}
		} finally {
			if (os != null) {
				os.close();
			}
			// Runs unless the output is only left in the temp file; after a successful rename the temp path no longer exists.
			if (!keepTemp) {
				temp.delete();
			}
		}
	}

	/**
	 * Copies the UDN and friendlyName text of the origin description into the same nodes of the
	 * target description and rewrites the target. If either value is missing or empty in the
	 * origin, it returns without touching the target. Every listed checked exception is printed
	 * and swallowed, so callers cannot tell whether the update happened.
	 */
	public static void updateDeviceInfo(File origin, File target) {
		XPath xpath = XPathFactory.newInstance().newXPath();
		try {
			Document doc = parseDocument(origin);
			String udn = xpath.evaluate("/root/device/UDN", doc);
			// XPath string evaluation gives an empty string when no node matches, which is caught
			// by the isEmpty check.
			if (udn == null || udn.isEmpty()) return;
			String friendlyName = xpath.evaluate("/root/device/friendlyName", doc);
			if (friendlyName == null || friendlyName.isEmpty()) return;

			doc = parseDocument(target);
			setNodeText(xpath, doc, "/root/device/UDN", udn);
			setNodeText(xpath, doc, "/root/device/friendlyName", friendlyName);
			writeDocument(doc, target);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (DOMException e) {
			e.printStackTrace();
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		}
	}

}

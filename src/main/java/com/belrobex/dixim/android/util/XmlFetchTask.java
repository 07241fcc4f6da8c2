/*
 * Base for loaders that fetch an XML document over HTTP and turn it into a list of records. fetch
 * starts an HttpFetchTask that reports to the caller's callback. parseXml builds a DOM from text
 * and passes the Document to the subclass's extractValue, which fills the list. task and cancelled
 * are shared with HttpFetchTask, which clears task when it ends and polls cancelled while reading.
 */
package com.belrobex.dixim.android.util;

import android.os.AsyncTask;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public abstract class XmlFetchTask {
	AsyncTask task = null;
	boolean cancelled = false;
	
	public XmlFetchTask() {
	}
	
	public boolean fetch(String uri, HttpCallback callback) {
		// A running fetch is cancelled before the flag is reset and a new fetch starts, and the
		// method always returns true.
		if (task != null)
			task.cancel(true);

		cancelled = false;

		task = new HttpFetchTask(this, uri, callback)
			.execute();

		return true;
	}
	
	public void cancel() {
		// The flag is set before cancelling, so the reading loop stops at its next line even if
		// the interrupt goes unseen.
		this.cancelled = true;
		if (task != null)
			task.cancel(true);
		task = null;
	}
	
	
	protected abstract String extractValue(Node node, List result);
	protected abstract int  parseNode(Node node, List result);
	
	
	public boolean parseXml(String xmlText, List records)
	{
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
            return false;
        }
        Document doc;
        try {
            doc = db.parse(new ByteArrayInputStream(xmlText.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        } catch (SAXException e) {
            e.printStackTrace();
            return false;
        } catch (DOMException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
  
        // The list is cleared only after a successful parse, so on failure it keeps its earlier
        // contents and false is returned.
        records.clear();
        
        // The value that extractValue returns is ignored, and true means only that the XML parsed.
        extractValue(doc, records);

        return true;
	}
	
	
	protected String getTextValue(Node node) {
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
}

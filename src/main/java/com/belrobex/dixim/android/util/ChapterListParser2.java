/*
 * Turns chapter markers into TaskRecord entries. extractValue finds each chapterList child of the
 * given node, and parseNode adds one record per chapter child, with count set to the chapter text
 * parsed as milliseconds and title set to its index attribute.
 */
package com.belrobex.dixim.android.util;

import java.util.List;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parses the list of chapter points from a chapterList element
 *
 */
public class ChapterListParser2 extends XmlFetchTask {
	
	/**
	 *  Constructor
	 */
	public ChapterListParser2() {
		super();
	}

	@Override
	protected String extractValue(Node node, List result) {
		NodeList children = node.getChildNodes();
		for(int i=0;i< children.getLength();i++) {
			Node child = children.item(i);
			if(child == null) {
				// A null item ends the scan early, so no later siblings are examined.
				break;
			}
			if(child.getNodeName().equals("chapterList")) {
				parseNode(child,result);
			}
		}
		// Results go only into the caller's list.
		return null;	// always return null
	}
	
	@Override
	protected int parseNode(Node node,List result) {
		NodeList children = node.getChildNodes();
		for(int i=0;i< children.getLength();i++) {
			Node child = children.item(i);
			if(child == null) {
				break;
			}
			if(child.getNodeName().equals("chapter")) {
				TaskRecord record = new TaskRecord();
				// parseDuration returns -1 when the text is not hours:minutes:seconds;
				// "00:01:30.5" gives 90500.
				int time = TimeFormatter.parseDuration(getTextValue(child));
				record.count = time;
				
				NamedNodeMap atttributes = child.getAttributes();
				Node indexNode = atttributes.getNamedItem("index");
				// Each chapter must carry an index attribute, because getNodeValue is called
				// without a null check.
				String index = indexNode.getNodeValue();
				record.title = index;
				
				result.add(record);
			}
		}
		// This is the size of the whole list, including entries added before the call.
		return result.size();
	}
}

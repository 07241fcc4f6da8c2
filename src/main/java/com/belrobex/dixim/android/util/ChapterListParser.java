/*
 * Reads a chapter list from an XML response. extractValue walks to the first result element and
 * hands every chapterList inside it to parseNode. parseNode turns each item element into a
 * TaskRecord and appends it to the shared values list.
 */
package com.belrobex.dixim.android.util;

import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ChapterListParser extends XmlFetchTask {

	/**
	 * Returns the size of the whole list, so records added before this call are counted too. A
	 * null child stops the scan early and gives the same kind of return.
	 */
	@Override
	protected int parseNode(Node parent, List values) {
		NodeList children = parent.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child == null) {
				return values.size();
			}
			if (child.getNodeName().equals("item")) {
				TaskRecord record = new TaskRecord();
				NodeList children2 = child.getChildNodes();
				for (int i2 = 0; i2 < children2.getLength(); i2++) {
					Node child2 = children2.item(i2);
					if (child2 == null) {
						return values.size();
					}
					// timeCode becomes count through TimeFormatter.parseDuration and index becomes
					// title; an item lacking either is still added with that field unset.
					if (child2.getNodeName().equals("timeCode")) {
						record.count = TimeFormatter
								.parseDuration(getTextValue(child2));
					} else if (child2.getNodeName().equals("index")) {
						record.title = getTextValue(child2);
					}
				}
				values.add(record);
			}
		}
		return values.size();
	}

	@Override
	protected String extractValue(Node node, List values) {
		NodeList children1 = node.getChildNodes();
		for (int i = 0; i < children1.getLength(); i++) {
			Node child1 = children1.item(i);
			if (child1 == null) {
				break;
			}
			if (child1.getNodeName().equals("result")) {
				// the outer list and index are reused, so scanning ends after the first "result"
				children1 = child1.getChildNodes();
				for (i = 0; i < children1.getLength(); i++) {
					Node child2 = children1.item(i);
					if (child2 == null) {
						return null;
					}
					if (child2.getNodeName().equals("chapterList")) {
						parseNode(child2, values);
					}
				}
			}
		}
		// Always null: chapters reach the caller only through values.
		return null;
	}
}

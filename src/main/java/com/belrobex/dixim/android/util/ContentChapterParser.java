/*
 * Reads chapters from the content_chapter_info elements under the first contentInfo child into
 * TaskRecord entries. The title comes from the optional number attribute, and count is the
 * chapter_point seconds converted to milliseconds.
 */
package com.belrobex.dixim.android.util;

import java.util.List;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ContentChapterParser extends XmlFetchTask {

	@Override
	protected String extractValue(Node node, List result) {
		NodeList children = node.getChildNodes();
		for(int i=0;i< children.getLength();i++) {
			Node child = children.item(i);
			if(child == null) {
				break;
			}
			if(child.getNodeName().equals("contentInfo")) {
				// the outer index is reused, so the scan ends after the first contentInfo
				children = child.getChildNodes();
				for(i=0;i<children.getLength();i++) {
					Node contentInfoChild = children.item(i);
					if(contentInfoChild == null) {
						// A null item stops the whole extraction, not just this inner scan.
						return null;
					}
					if(contentInfoChild.getNodeName().equals("content_chapter_info")) {
						parseNode(contentInfoChild,result);
					}
				}
			}
		}
		return null;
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

				// 属性を処理する
				NamedNodeMap attributes = child.getAttributes();
				// When number is missing, title keeps the TaskRecord default.
				Node number = attributes.getNamedItem("number");
				if(number != null) {
					record.title = number.getNodeValue();
				}
				
				// <chapter_point>を処理する
				NodeList pointChildren = child.getChildNodes();
				// If a chapter has several chapter_point children, the last one parsed sets count.
				for(int j = 0; j < pointChildren.getLength(); j++) {
					Node pointChild = pointChildren.item(j);
					if(pointChild == null) {
						// This returns before the current record is added, so a partly read
						// chapter is dropped.
						return result.size();
					}
					if(pointChild.getNodeName().equals("chapter_point")){
						String time = getTextValue(pointChild);
						if(time != null) {
							// Seconds become milliseconds, so "12.5" gives 12500. Text that is not
							// numeric throws NumberFormatException out of this method.
							record.count = (int)(1000.0f * Float.parseFloat(time));
						}
					}
				}
				result.add(record);
			}
		}
		return result.size();
	}

}

/*
 * Builds a table that maps characters to strings from an XML pull parser, then applies it to text.
 * Mapped characters are either replaced or deleted. Each item element gives a code, and a text
 * element inside it gives the replacement in its jp attribute. With a null parser the table stays
 * empty. Both methods then return their input unchanged, except that null or empty input gives an
 * empty string.
 */
package com.belrobex.dixim.android.util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 文字置き換えマップ
 * <p>コンストラクタに渡したXMLpull parserのイベントを使って解析し、
 * replace()に渡した文字列の文字を置き換えたのを返す
 */
public class TextReplacementMap {

	private Map replacements = new HashMap();

	public TextReplacementMap(XmlPullParser parser) throws IOException, XmlPullParserException {

		if (parser == null) {
			return;
		}
		Character current = null;
		while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				if (parser.getName().equalsIgnoreCase("item")) {
					// Integer.decode accepts "0x3000", "#3000" or "12288". A missing code, a value
					// outside 1 to 0xFFFF, or an item nested inside another item stops parsing
					// with an exception.
					int c = Integer.decode(parser.getAttributeValue(null, "code"));
					if (current != null) {
						throw new IOException("xml format error: nested items");
					}
					if (c >= 0x0001 && c <= 0xffff) {
						current = (char) c;
					} else {
						throw new IOException("xml format error: invalid code value: " + c);
					}
				} else if (parser.getName().equalsIgnoreCase("text")) {
					if (current == null) {
						throw new IOException("xml format error: text without an item");
					}
					String jp = parser.getAttributeValue(null, "jp");
					if (jp == null) {
						throw new IOException("xml format error: no replacement string");
					}
					// Several text elements in one item overwrite each other, so the last jp wins.
					replacements.put(current, jp);
				}
			} else {
				if (parser.getEventType() == XmlPullParser.END_TAG) {
					if (parser.getName().equalsIgnoreCase("item")) {
						current = null;
					}
				}
			}
			parser.next();
		}
	}

	public String replace(String str) {

		if (str == null || str.equals("")) {
			return "";
		}

		StringBuffer buffer = new StringBuffer();

		int len = str.length();
		for (int i = 0; i < len; i++) {
			// Lookup works per UTF-16 unit, so a surrogate pair matches only through its separate
			// halves.
			Character current = str.charAt(i);
			String replacement = (String) replacements.get(current);
			if (replacement == null) {
				buffer.append(current);
			} else {
				buffer.append(replacement);
			}
		}

		return new String(buffer);
	}

	public String removeMapped(String str) {

		if (str == null || str.equals("")) {
			return "";
		}

		StringBuffer buffer = new StringBuffer();

		int len = str.length();
		for (int i = 0; i < len; i++) {
			Character current = str.charAt(i);
			String replacement = (String) replacements.get(current);
			if (replacement == null) {
				buffer.append(current);
			}
		}
		
		return new String(buffer);
	}

}

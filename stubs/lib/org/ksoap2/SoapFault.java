/*
 * Stand-in for org.ksoap2.SoapFault of the ksoap2 SOAP library, which no registry serves. Only the
 * members called here are present: the fault fields (faultcode, faultstring, faultactor, detail)
 * and parse, which reads a SOAP 1.1 Fault element.
 */
package org.ksoap2;

import java.io.IOException;

import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** A SOAP 1.1 Fault, thrown by SoapEnvelope's getResponse when the reply body holds one. */
public class SoapFault extends IOException {
	private static final long serialVersionUID = 1L;

	public String faultcode;
	public String faultstring;
	public String faultactor;
	/** The detail element's children, or null when the fault has no detail. */
	public Node detail;

	/**
	 * Reads the Fault element the parser stands on, up to its end tag.
	 */
	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, SoapEnvelope.ENV, "Fault");
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			String name = parser.getName();
			if ("detail".equals(name)) {
				detail = new Node();
				// Node.parse takes the detail element and what follows it, up to the end tag of Fault.
				detail.parse(parser);
				break;
			} else {
				String text = parser.nextText();
				if ("faultcode".equals(name)) {
					faultcode = text;
				} else if ("faultstring".equals(name)) {
					faultstring = text;
				} else if ("faultactor".equals(name)) {
					faultactor = text;
				}
			}
		}
		parser.require(XmlPullParser.END_TAG, SoapEnvelope.ENV, "Fault");
	}

	@Override
	public String getMessage() {
		return faultstring;
	}
}

/*
 * Stand-in for org.ksoap2.SoapEnvelope of the ksoap2 SOAP library, which no registry serves. Only
 * the members called here are present: VER11, write (the request envelope) and parse (the reply
 * envelope). SOAP 1.1 only.
 */
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/** A SOAP 1.1 envelope: bodyOut is written, bodyIn is read. */
public class SoapEnvelope {
	/** SOAP 1.1. */
	public static final int VER11 = 110;
	/** SOAP 1.1 envelope namespace. */
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	/** SOAP 1.1 encoding namespace. */
	public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";

	public final int version;
	/** The reply body: the mapped response object, or a SoapFault. */
	public Object bodyIn;
	/** The request body. */
	public Object bodyOut;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	/**
	 * Writes Envelope, an empty Header and Body with bodyOut, SOAP 1.1 encoding style.
	 */
	public void write(XmlSerializer writer) throws IOException {
		writer.setPrefix("i", XSI);
		writer.setPrefix("d", XSD);
		writer.setPrefix("c", ENC);
		writer.setPrefix("v", ENV);
		writer.startTag(ENV, "Envelope");
		writer.attribute(ENV, "encodingStyle", ENC);
		writer.startTag(ENV, "Header");
		writer.endTag(ENV, "Header");
		writer.startTag(ENV, "Body");
		writeBody(writer);
		writer.endTag(ENV, "Body");
		writer.endTag(ENV, "Envelope");
	}

	/** Writes bodyOut into Body. */
	protected void writeBody(XmlSerializer writer) throws IOException {
	}

	/**
	 * Reads a reply envelope; the Header is skipped and Body goes to parseBody.
	 */
	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
		parser.nextTag();
		if (parser.getEventType() == XmlPullParser.START_TAG && "Header".equals(parser.getName())
				&& ENV.equals(parser.getNamespace())) {
			skip(parser);
			parser.nextTag();
		}
		parser.require(XmlPullParser.START_TAG, ENV, "Body");
		parseBody(parser);
		parser.require(XmlPullParser.END_TAG, ENV, "Body");
		parser.nextTag();
		parser.require(XmlPullParser.END_TAG, ENV, "Envelope");
	}

	/**
	 * Reads the Body element the parser stands on, up to its end tag. A Fault becomes a SoapFault
	 * in bodyIn.
	 */
	protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.nextTag();
		if (parser.getEventType() == XmlPullParser.START_TAG && "Fault".equals(parser.getName())
				&& ENV.equals(parser.getNamespace())) {
			SoapFault fault = new SoapFault();
			fault.parse(parser);
			bodyIn = fault;
			parser.nextTag();
		} else {
			while (parser.getEventType() == XmlPullParser.START_TAG) {
				skip(parser);
				parser.nextTag();
			}
		}
	}

	/** Skips the element the parser stands on, with its content. */
	protected static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
		int depth = 1;
		while (depth > 0) {
			int event = parser.next();
			if (event == XmlPullParser.START_TAG) {
				depth++;
			} else if (event == XmlPullParser.END_TAG) {
				depth--;
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of document", parser, null);
			}
		}
	}
}

/*
 * Stand-in for org.ksoap2.serialization.SoapSerializationEnvelope of the ksoap2 SOAP library, which
 * no registry serves. Only the members called here are present: the (version) constructor,
 * setAddAdornments, setOutputSoapObject, addMapping and getResponse, plus the body writing and
 * reading that SoapEnvelope's write and parse use.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Writes a SoapObject as the request body and reads the reply element into the class mapped to
 * its (namespace, name), or into a SoapObject. Values are strings.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
	private boolean addAdornments = true;
	private final Map<String, Class> mappings = new HashMap<String, Class>();

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	/** With adornments the action element gets id and c:root attributes. */
	public void setAddAdornments(boolean addAdornments) {
		this.addAdornments = addAdornments;
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The reply element namespace:name is read into a new instance of clazz. */
	public void addMapping(String namespace, String name, Class clazz) {
		mappings.put(namespace + ":" + name, clazz);
	}

	/**
	 * The reply's value: null for no values, the value itself for one, a Vector for more.
	 *
	 * @throws SoapFault when the reply was a fault.
	 */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault) {
			throw (SoapFault) bodyIn;
		}
		if (bodyIn == null) {
			return null;
		}
		KvmSerializable ks = (KvmSerializable) bodyIn;
		int count = ks.getPropertyCount();
		if (count == 0) {
			return null;
		} else if (count == 1) {
			return ks.getProperty(0);
		}
		Vector<Object> values = new Vector<Object>();
		for (int i = 0; i < count; i++) {
			values.add(ks.getProperty(i));
		}
		return values;
	}

	@Override
	protected void writeBody(XmlSerializer writer) throws IOException {
		SoapObject request = (SoapObject) bodyOut;
		writer.startTag(request.getNamespace(), request.getName());
		if (addAdornments) {
			writer.attribute(null, "id", "o0");
			writer.attribute(ENC, "root", "1");
		}
		PropertyInfo info = new PropertyInfo();
		for (int i = 0; i < request.getPropertyCount(); i++) {
			request.getPropertyInfo(i, null, info);
			writer.startTag("", info.name);
			if (info.value != null) {
				writer.text(info.value.toString());
			}
			writer.endTag("", info.name);
		}
		writer.endTag(request.getNamespace(), request.getName());
	}

	@Override
	protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.nextTag();
		if (parser.getEventType() == XmlPullParser.START_TAG && "Fault".equals(parser.getName())
				&& ENV.equals(parser.getNamespace())) {
			SoapFault fault = new SoapFault();
			fault.parse(parser);
			bodyIn = fault;
			parser.nextTag();
			return;
		}
		if (parser.getEventType() == XmlPullParser.START_TAG) {
			bodyIn = readElement(parser);
			parser.nextTag();
		}
	}

	/**
	 * Reads the element the parser stands on. Children with element content become nested
	 * SoapObjects; the others give their text.
	 */
	private KvmSerializable readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
		String namespace = parser.getNamespace();
		String name = parser.getName();
		KvmSerializable result;
		Class clazz = mappings.get(namespace + ":" + name);
		if (clazz != null) {
			try {
				result = (KvmSerializable) clazz.newInstance();
			} catch (Exception e) {
				throw new RuntimeException("cannot create " + clazz.getName(), e);
			}
		} else {
			result = new SoapObject(namespace, name);
		}
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			String childName = parser.getName();
			Object value = readValue(parser);
			if (result instanceof SoapObject) {
				((SoapObject) result).addProperty(childName, value);
				continue;
			}
			PropertyInfo info = new PropertyInfo();
			for (int i = 0; i < result.getPropertyCount(); i++) {
				info.name = null;
				result.getPropertyInfo(i, new Hashtable(), info);
				if (childName.equals(info.name)) {
					result.setProperty(i, value);
					break;
				}
			}
		}
		parser.require(XmlPullParser.END_TAG, namespace, name);
		return result;
	}

	/** The text of the element the parser stands on, or a SoapObject when it has child elements. */
	private Object readValue(XmlPullParser parser) throws IOException, XmlPullParserException {
		String namespace = parser.getNamespace();
		String name = parser.getName();
		StringBuilder text = new StringBuilder();
		SoapObject nested = null;
		int event;
		while ((event = parser.next()) != XmlPullParser.END_TAG) {
			if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT
					|| event == XmlPullParser.ENTITY_REF) {
				text.append(parser.getText());
			} else if (event == XmlPullParser.START_TAG) {
				if (nested == null) {
					nested = new SoapObject(namespace, name);
				}
				nested.addProperty(parser.getName(), readValue(parser));
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of document", parser, null);
			}
		}
		return nested != null ? nested : text.toString();
	}
}

/*
 * Stand-in for org.ksoap2.serialization.SoapObject of the ksoap2 SOAP library, which no registry
 * serves. Only the members called here are present: the (namespace, name) constructor,
 * addProperty, getNamespace, getName, and the KvmSerializable methods the envelope uses.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/** A SOAP element (an action or a reply) with named values in order. */
public class SoapObject implements KvmSerializable {
	private final String namespace;
	private final String name;
	private final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	/** Adds a value; it is written as an unqualified child element. */
	public SoapObject addProperty(String name, Object value) {
		PropertyInfo info = new PropertyInfo();
		info.name = name;
		info.type = value == null ? PropertyInfo.STRING_CLASS : value.getClass();
		info.value = value;
		properties.add(info);
		return this;
	}

	@Override
	public Object getProperty(int index) {
		return properties.get(index).value;
	}

	@Override
	public int getPropertyCount() {
		return properties.size();
	}

	@Override
	public void setProperty(int index, Object value) {
		properties.get(index).value = value;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable table, PropertyInfo info) {
		PropertyInfo p = properties.get(index);
		info.name = p.name;
		info.namespace = p.namespace;
		info.type = p.type;
		info.value = p.value;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(name).append('{');
		for (PropertyInfo p : properties) {
			sb.append(p.name).append('=').append(p.value).append("; ");
		}
		return sb.append('}').toString();
	}
}

/*
 * Stand-in for org.ksoap2.serialization.PropertyInfo of the ksoap2 SOAP library, which no registry
 * serves. Only the members called here are present: name, namespace, type, value and STRING_CLASS.
 */
package org.ksoap2.serialization;

/** Name and type of one property of a KvmSerializable. */
public class PropertyInfo {
	/** The type of a string property. */
	public static final Class STRING_CLASS = String.class;

	public String name;
	public String namespace;
	public Object type;
	public Object value;
}

/*
 * Stand-in for org.ksoap2.serialization.KvmSerializable of the ksoap2 SOAP library, which no
 * registry serves. The four methods that the app's response classes implement.
 */
package org.ksoap2.serialization;

import java.util.Hashtable;

/** An object whose values the envelope reads and writes by index. */
public interface KvmSerializable {
	Object getProperty(int index);

	int getPropertyCount();

	void setProperty(int index, Object value);

	/** Fills info with the name (and type) of property index. */
	void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}

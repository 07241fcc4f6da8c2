/*
 * Stand-in for org.ksoap2.HeaderProperty of the ksoap2 SOAP library, which no registry serves.
 * Only the members called here are present: the (key, value) constructor and its getters.
 */
package org.ksoap2;

/** One HTTP header sent with a SOAP call. */
public class HeaderProperty {
	private final String key;
	private final String value;

	public HeaderProperty(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}

/*
 * Carries one UPnP device's identity strings, a string-to-string property map and a selection
 * flag, and moves them across process boundaries as a Parcelable. writeToParcel and the Parcel
 * constructor must stay in step: six strings in a fixed order, then property keys and values as
 * two parallel string lists, then a one-element boolean array. copy, clone and the full
 * constructor all route the map through setProperties, so each instance owns its map and changes
 * to a copy's properties do not reach the original. The media server and renderer checks match the
 * device type prefix and ignore the version number after it.
 */
package com.belrobex.dixim.android.player2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 * Holds the information of a UPnP device, 
 * for example, UDN, deviceType, friendlyName etc.
 *
 */
public class UpnpDeviceInfo implements Parcelable {
	/**
	 * Android rebuilds instances from a Parcel through this public static field, as the Parcelable
	 * contract requires.
	 */
	public static final Parcelable.Creator CREATOR = new UpnpDeviceInfoCreator();

	private static final String MEDIA_SERVER_TYPE   = "urn:schemas-upnp-org:device:MediaServer:";
	private static final String MEDIA_RENDERER_TYPE = "urn:schemas-upnp-org:device:MediaRenderer:";

	private String udn = null;
	private String deviceType = null;
	private String friendlyName = null;
	private String manufacturer = null;
	private String modelName = null;
	private String modelNumber = null;
	
	/**
	 * This is a raw map, and getProperty casts values to String, so a non-String value stored
	 * through setProperties fails there with ClassCastException.
	 */
	private Map properties = new HashMap();
	private boolean selected = false;

	// Returns a copy with its own property map.
	public Object clone() {
		return copy();
	}

	UpnpDeviceInfo(Parcel src) {
		udn = src.readString();
		deviceType = src.readString();
		friendlyName = src.readString();
		manufacturer = src.readString();
		modelName = src.readString();
		modelNumber = src.readString();
		List<String> keys = new ArrayList<String>();
		List<String> values = new ArrayList<String>();
		src.readStringList(keys);
		src.readStringList(values);
		properties.clear();
		Iterator<String> keyIt = keys.iterator();
		Iterator<String> valueIt = values.iterator();
		// Keys and values are paired by position, and the loop is driven by keys, so a values list
		// shorter than keys would throw NoSuchElementException. writeToParcel fills both lists in
		// one pass, which keeps them the same length.
		while(keyIt.hasNext()) {
			String key = keyIt.next();
			String value = valueIt.next();
			properties.put(key, value);
		}
		boolean[] selectBool = {false};
		// readBooleanArray needs an array whose length matches what was written, which is one
		// element.
		src.readBooleanArray(selectBool);
		selected=selectBool[0];
	}

	public UpnpDeviceInfo(String udn, String deviceType, String friendlyName, String manufacturer) {
		this.udn = udn;
		this.deviceType = deviceType;
		this.friendlyName = friendlyName;
		this.manufacturer = manufacturer;
	}

	public UpnpDeviceInfo(String udn, String deviceType, String friendlyName, String manufacturer,
										String modelName, String modelNumber, Map properties, boolean selected) {
		this.udn = udn;
		this.deviceType = deviceType;
		this.friendlyName = friendlyName;
		this.manufacturer = manufacturer;
		this.modelName = modelName;
		this.modelNumber = modelNumber;
		setProperties(properties);
		this.selected = selected;
	}


	public String getUdn() {
		return udn;
	}

	public void setUdn(String udn) {
		this.udn = udn;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getFriendlyName() {
		return friendlyName;
	}

	public void setFriendlyName(String friendlyName) {
		this.friendlyName = friendlyName;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getModelNumber() {
		return modelNumber;
	}

	public void setModelNumber(String modelNumber) {
		this.modelNumber = modelNumber;
	}

	public boolean getSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getProperty(String key) {
		return (String)properties.get(key);
	}

	public void setProperty(String key, String value) {
		properties.put(key, value);
	}

	public void setProperties(Map properties) {
		this.properties.clear();
		// A null map leaves this instance with no properties; otherwise the entries are copied
		// shallowly into the existing map.
		if(properties != null) {
			Set entries = properties.entrySet();
			Iterator it = entries.iterator();
			while(it.hasNext()) {
				Map.Entry entry = (Map.Entry)it.next();
				this.properties.put(entry.getKey(), entry.getValue());
			}
		}
	}
	
	public boolean isMediaServer() {
		// Example: "urn:schemas-upnp-org:device:MediaServer:1" and
		// "urn:schemas-upnp-org:device:MediaServer:2" both return true, while a null deviceType
		// throws NullPointerException.
		return deviceType.startsWith(MEDIA_SERVER_TYPE);
	}
	
	public boolean isMediaRenderer() {
		return deviceType.startsWith(MEDIA_RENDERER_TYPE);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public UpnpDeviceInfo copy() {
		return new UpnpDeviceInfo(udn, deviceType, friendlyName, manufacturer, modelName, modelNumber, properties, selected);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(udn);
		dest.writeString(deviceType);
		dest.writeString(friendlyName);
		dest.writeString(manufacturer);
		dest.writeString(modelName);
		dest.writeString(modelNumber);
		// HashMap iteration order is unspecified, but both lists are built in the same pass, so
		// index i of keys belongs to index i of values.
		List keys = new ArrayList();
		List values = new ArrayList();
		Set entries = properties.entrySet();
		Iterator it = entries.iterator();
		while(it.hasNext()) {
			Map.Entry entry = (Map.Entry)it.next();
			keys.add(entry.getKey());
			values.add(entry.getValue());
		}
		dest.writeStringList(keys);
		dest.writeStringList(values);
		boolean[] selectBool = {selected};
		dest.writeBooleanArray(selectBool);
	}
}

/*
 * Records whether a device supports the IPPLTV extension, either built from device XML or passed
 * between components as a Parcelable. parse rejects null or empty input. parseXml then walks the
 * vli-prefixed elements: the list element sets the support flag, and version, recording modes and
 * capability are read from their text. Support is reported only when the list element was seen and
 * the version number is at least 1.0.
 */
package com.belrobex.dixim.android.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class DigaIPPLTVDeviceInfo implements Parcelable {
	public static final int LEVEL_NONE = 0;
	public static final int LEVEL_BASIC = 1;

	public static final Parcelable.Creator CREATOR = new DeviceInfoCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	private boolean supported = false;
	private String version;
	private String recMode;
	private String capability;

	/**
	 * Fields are read in exactly the order writeToParcel writes them. Changing one side without
	 * the other misreads every later field.
	 */
	protected DigaIPPLTVDeviceInfo(Parcel in) {
		boolean[] b = new boolean[] {false};
		in.readBooleanArray(b);
		this.supported = b[0];
		this.version = in.readString();
		this.recMode = in.readString();
		this.capability = in.readString();
	}

	public DigaIPPLTVDeviceInfo(boolean supported, String version, String recMode, String capability) {
		this.supported = supported;
		this.version = version;
		this.recMode = recMode;
		this.capability = capability;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeBooleanArray(new boolean[] {this.supported});
		dest.writeString(this.version);
		dest.writeString(this.recMode);
		dest.writeString(this.capability);
	}

	/**
	 * 利用可能録画モードリストを返すメソッド。
	 * 
	 * @return 利用可能録画モードリスト
	 */
	public String[] getRecModes() {
		// Splits on commas without trimming. "A,B" gives {"A","B"}, while "A, B" keeps the leading
		// space in " B".
		return (recMode == null) ? null : recMode.split(",");
	}

	/**
	 * 渡されたバージョンをチェックして、サポートバージョンであるかどうかを返す。
	 * 
	 * @param version バージョン
	 * 
	 * @return サポートバージョンの場合は {@code true}。
	 */
	private boolean isVersionSupported(String version) {
		boolean rslt = false;

		if(version != null) {
			// Strips the first "IPPLTV-" and parses the rest as a float. "IPPLTV-1.2" gives 1.2
			// and passes; "IPPLTV-0.9" fails. Non-numeric input such as "IPPLTV-1.2.3" throws, is
			// caught, and counts as unsupported.
			String s = version.replaceFirst("IPPLTV-", "");
			try {
				float f = Float.parseFloat(s);
				if(f >= 1.0) rslt = true;
			} catch(NumberFormatException e) {
				// Skip
			}
		}

		return rslt;
	}

	public int getSupportLevel() {
		// Both conditions must hold. A list element with an unusable version, or a good version
		// without the list element, gives LEVEL_NONE.
		return ((this.supported && isVersionSupported(this.version)) ? LEVEL_BASIC : LEVEL_NONE);
	}

	/**
	 * 対応状況を返す。
	 *
	 * @return 対応状況<br />
	 * 　IPPLTV サポートの場合は{@code true}、未サポートの場合は{@code false}。
	 */
	public boolean isSupported() {
		return (this.getSupportLevel() == LEVEL_BASIC);
	}
	
	/**
	 * リモート録画一時停止機能のサポート状況を返す。
	 * 
	 * @return リモート録画一時停止機能のサポート状態<br />
	 * 　非サポートの場合 -1<br />
	 * 　未サポートの場合 0<br />
	 * 　サポートの場合 1<br />
	 */
	public int getRecPauseState() {
		// The capability must equal "REC_PAUSE" exactly. Any other text, or a missing capability,
		// on a supported device gives 0.
		return (!isSupported()) ? -1 : (this.capability != null && this.capability.equals("REC_PAUSE")) ? 1 : 0;
	}

	private static DigaIPPLTVDeviceInfo parseXml(String xml) {
		if(xml == null) {
			Log.e(DigaIPPLTVDeviceInfo.class.getSimpleName(), "xml = " + xml);
			return null;
		}

		XmlPullParser parser;
		{
			XmlPullParserFactory factory = null;
			try {
				factory = XmlPullParserFactory.newInstance();
				// Namespace awareness is needed so that getPrefix() returns "vli". Without it the
				// prefix stays inside the name, and no element would match.
				factory.setNamespaceAware(true);
				parser = factory.newPullParser();
			} catch(XmlPullParserException e) {
				e.printStackTrace();
				return null;
			}
		}
		try {
			parser.setInput(new StringReader(xml));
		} catch (XmlPullParserException e) {
			Log.e("DigaIPPLTVDeviceInfo", "XmlPullParserException.");
			return null;
		}

		boolean supported = false;
		String version = null;
		String recMode = null;
		String capability = null;

		try {
			for(int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if(event == XmlPullParser.START_TAG) {
					if((parser.getPrefix() != null) && parser.getPrefix().equals("vli")) {
						String name = parser.getName();

						if(name == null) continue;

						if(name.equals("X_IPPLTV_LIST")) {
							supported = true;
						} else if(name.equals("X_IPPLTV_VERSION")) {
							// This reads one token ahead. An empty element, or one whose first
							// child is another element, leaves the value null.
							if(parser.next() == XmlPullParser.TEXT) {
								version = parser.getText();
							}
						} else if(name.equals("X_IPPLTV_RECMODE")) {
							if(parser.next() == XmlPullParser.TEXT) {
								recMode = parser.getText();
							}
						} else if(name.equals("X_IPPLTV_CAP")) {
							if(parser.next() == XmlPullParser.TEXT) {
								capability = parser.getText();
							}
						}
					}
				} else if(event == XmlPullParser.END_TAG) {
					// Parsing stops at the closing list element, so vli elements after it are
					// ignored. A null prefix yields "null:..." and simply does not match.
					if((parser.getPrefix() + ':' + parser.getName()).equals("vli:X_IPPLTV_LIST")) break;
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
			Log.e("DigaIPPLTVDeviceInfo", "XmlPullParser Exception.");
			return null;
		}

		Log.d("DigaIPPLTVDeviceInfo", "version=" + version + ", recMode=" + recMode + ", cap=" + capability);
		
		// Without a version, support cannot be judged, so the whole result is null even when the
		// list element was found.
		return (version == null) ? null : new DigaIPPLTVDeviceInfo(supported, version, recMode, capability);
	}

	public static DigaIPPLTVDeviceInfo parse(String xml) {
		return (xml == null || xml.equals("")) ? null : parseXml(xml);
	}
}

/*
 * Holds one whitelist entry of three player identity strings, sends them across a Parcel, and lays
 * them out as alternating key and value strings. matches compares this entry field by field
 * against another WhiteListInfo that describes a player.
 */
package com.belrobex.dixim.android.remoteaccess;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ホワイトリストの1件（プレイヤーのメーカー名・モデル名・モデル番号）。
 * A field that is null or empty in a list entry matches any value of the player.
 */
public class WhiteListInfo implements Parcelable {
	/** CREATOR */
	public static final Parcelable.Creator<WhiteListInfo> CREATOR = new WhiteListInfoCreator();

	private final String manufacturer;

	private final String modelName;

	private final String modelNumber;

	public WhiteListInfo(String manufacturer, String modelName, String modelNumber) {
		this.manufacturer = manufacturer;
		this.modelName = modelName;
		this.modelNumber = modelNumber;
	}

	/**
	 * Reads in the order writeToParcel writes: manufacturer, model name, model number.
	 */
	public WhiteListInfo(Parcel in) {
		manufacturer = in.readString();
		modelName = in.readString();
		modelNumber = in.readString();
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public String getModelName() {
		return modelName;
	}

	public String getModelNumber() {
		return modelNumber;
	}

	/**
	 * CSVの1行。WhiteListStoreが読むのと同じく、キーと値を交互に並べる。
	 */
	public String[] toArray() {
		return new String[] {
				"manufacturer", manufacturer,
				"modelName", modelName,
				"modelNumber", modelNumber
		};
	}

	/**
	 * このエントリがplayerに当てはまるかどうか。
	 */
	public boolean matches(WhiteListInfo player) {
		// Not symmetric: only this entry's fields can act as wildcards. For example, entry ("A",
		// "", null) matches player ("A", "X", "Y"), but entry ("A", "X", "Y") does not match
		// player ("A", "", null).
		return matches(manufacturer, player.manufacturer)
				&& matches(modelName, player.modelName)
				&& matches(modelNumber, player.modelNumber);
	}

	private static boolean matches(String entry, String value) {
		// The comparison is case-sensitive, and an entry with a value never matches a null player
		// field.
		return entry == null || entry.length() == 0 || entry.equals(value);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must stay in step with the Parcel constructor, which reads the fields back by
		// position.
		dest.writeString(manufacturer);
		dest.writeString(modelName);
		dest.writeString(modelNumber);
	}
}

package com.belrobex.dixim.android.remoteaccess;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * リモートアクセスで登録済みのDMSの情報。drag_cpの一覧とremotedeviceテーブルの行の両方から作られる。
 * The expiry is in seconds since the epoch; 0 means drag_cp gave none.
 */
public class RemoteDeviceInfo implements Parcelable {
	/** CREATOR */
	public static final Parcelable.Creator<RemoteDeviceInfo> CREATOR = new RemoteDeviceInfoCreator();

	/** UDN */
	private final String udn;

	/** フレンドリーネーム */
	private final String friendlyName;

	/** 登録の有効期限（秒） */
	private final long expireDate;

	/** 録画機能の有無 */
	private final boolean hasTuner;

	public RemoteDeviceInfo(String udn, String friendlyName, long expireDate, boolean hasTuner) {
		this.udn = udn;
		this.friendlyName = friendlyName;
		this.expireDate = expireDate;
		this.hasTuner = hasTuner;
	}

	/**
	 * Reads in the order writeToParcel writes: udn, friendly name, expiry, tuner flag.
	 */
	public RemoteDeviceInfo(Parcel in) {
		udn = in.readString();
		friendlyName = in.readString();
		expireDate = in.readLong();
		hasTuner = in.readInt() != 0;
	}

	public String getUdn() {
		return udn;
	}

	public String getFriendlyName() {
		return friendlyName;
	}

	/** 表示名。フレンドリーネームを返す。 */
	public String getName() {
		return friendlyName;
	}

	public long getExpireDate() {
		return expireDate;
	}

	/** 有効期限（秒）。getExpireDateと同じ値。 */
	public long getExpireTime() {
		return expireDate;
	}

	/** 登録の更新ができる期限（秒）。有効期限と同じ値で、0は更新の対象外。 */
	public long getUpdateTime() {
		return expireDate;
	}

	public boolean hasTuner() {
		return hasTuner;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(udn);
		dest.writeString(friendlyName);
		dest.writeLong(expireDate);
		dest.writeInt(hasTuner ? 1 : 0);
	}
}

/*
 * Carries the outcome of a local registration across binder as a type code and a detail code.
 * Factory methods build each kind, and writeToParcel and the Parcel constructor move the two ints
 * in the same order.
 */
package com.belrobex.dixim.android.remoteaccess;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * {@link LocalRegistrationFuture}#get(long)の戻り値として提供される、
 * LR処理のエラー情報。
 */
public class LRErrorInfo implements Parcelable {

    /** 
     * このエラーコードを持つLRErrorInfoオブジェクトはisSuccess()がtrueを返す。 
     */
    public static final int TYPE_SUCCESS = 0;
    /**
     * Type codes stored in type. Any value other than TYPE_SUCCESS, TYPE_UNKNOWN included, makes
     * isSuccess return false.
     */
    public static final int TYPE_CANCELLED = 1;
    public static final int TYPE_NETWORK = 2;
	public static final int TYPE_DTCP = 3;
	public static final int TYPE_REGISTRATION = 4;
	public static final int TYPE_UPNP = 5;
	public static final int TYPE_UNKNOWN = -1;
	
	public static final Creator CREATOR = new LRErrorInfoCreator();
	
	/**
	 * The meaning of detail depends on type. The success, cancelled and unknown factories set it
	 * to 0.
	 */
	private final int type;
	private final int detail;
	
	private LRErrorInfo(int type, int detail) {
    	this.type = type;
		this.detail = detail;
	}
	
	/**
	 * Reads type then detail, the order writeToParcel writes them; changing the order on one side
	 * only would swap the two values.
	 */
	public LRErrorInfo(Parcel source) {
        this.type = source.readInt();
        this.detail = source.readInt();
    }
    public int getType() {
        return type;
    }
	public int getDetail() {
		return detail;
	}
	
	@Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(detail);
    }

	/**
	 * 成功を表すLRErrorInfoを生成する。
	 * @return LRErrorInfoを返す。
	 */
    public static LRErrorInfo ofSuccess() {
    	return new LRErrorInfo(TYPE_SUCCESS, 0);
    }

    public static LRErrorInfo ofCancelled() {
    	return new LRErrorInfo(TYPE_CANCELLED, 0);
    }
	
    public static LRErrorInfo ofUnknown() {
    	return new LRErrorInfo(TYPE_UNKNOWN, 0);
    }
    
    public static LRErrorInfo ofDtcpError(int detail) {
    	return new LRErrorInfo(TYPE_DTCP, detail);
    }

    public static LRErrorInfo ofRegistrationError(int detail) {
    	return new LRErrorInfo(TYPE_REGISTRATION, detail);
    }

    public static LRErrorInfo ofNetworkError(int detail) {
    	return new LRErrorInfo(TYPE_NETWORK, detail);
    }

    public static LRErrorInfo ofUpnpError(int detail) {
    	return new LRErrorInfo(TYPE_UPNP, detail);
    }

    /**
     * LRErrorInfoが保持しているエラーコードが成功を表すかどうか判定する。
     * @return エラーコードが成功を表す場合trueを、そうでない場合falseを返す。
     */
    public boolean isSuccess() {
    	// Only type is compared, so an object of TYPE_SUCCESS counts as success whatever its
    	// detail.
    	return this.type == TYPE_SUCCESS;
    }
}

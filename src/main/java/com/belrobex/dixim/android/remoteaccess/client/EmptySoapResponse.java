package com.belrobex.dixim.android.remoteaccess.client;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Reports zero properties, so no values are read from the response element. It exists so responses
 * without output arguments deserialize through the envelope mapping.
 */
public class EmptySoapResponse implements KvmSerializable {
	
	/**
	 * コンストラクタ
	 */
	public EmptySoapResponse() {
		// 処理無し
	}
	
	/*
	 * (非 Javadoc)
	 * 考慮の必要なし
	 * @see org.ksoap2.serialization.KvmSerializable#getProperty(int)
	 */
	public Object getProperty(int arg0) {
		// 処理無し
	    return null;
	}
	
	/*
	 * (非 Javadoc)
	 * 考慮の必要なし
	 * @see org.ksoap2.serialization.KvmSerializable#getPropertyCount()
	 */
	public int getPropertyCount() {
		// 処理無し
	    return 0;
	}
	
	/*
	 * (非 Javadoc)
	 * 考慮の必要なし
	 * @see org.ksoap2.serialization.KvmSerializable#getPropertyInfo(int, java.util.Hashtable, org.ksoap2.serialization.PropertyInfo)
	 */
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		// 処理無し
	}
	
	/*
	 * (非 Javadoc)
	 * 考慮の必要なし
	 * @see org.ksoap2.serialization.KvmSerializable#setProperty(int, java.lang.Object)
	 */
	public void setProperty(int arg0, Object arg1) {
		// 処理無し
	}

}

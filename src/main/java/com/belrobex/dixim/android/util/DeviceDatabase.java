/*
 * Static helpers over the DeviceTable provider, keyed by udn. queryDevices is the shared query;
 * with a null uuId it returns null, and the boolean checks then report false. The checks close
 * their cursors in finally. readDeviceInfo and getRegistrationStatus instead read the current row
 * of a cursor the caller owns and has already positioned.
 */
package com.belrobex.dixim.android.util;

import android.content.ContentResolver;
import android.database.Cursor;

import com.belrobex.dixim.android.definitions.DeviceTable;
import com.belrobex.dixim.android.remoteaccess.RemoteDeviceInfo;

import java.util.Date;

public class DeviceDatabase {
	
	public static Cursor queryDevices(ContentResolver cr,String uuId,String[] projection) {
		Cursor cursor = null;
		if(uuId != null) {
			/*	Query devices with the specified udn */
			String where = "udn = ?";
			String[] whereParam = {uuId};
			cursor = cr.query(DeviceTable.CONTENT_URI,projection,where,whereParam,null);
		}
		return cursor;
	}
	
	public static boolean isConnected(ContentResolver cr,String uuId) {
		boolean result = false;

		// Only the connection_status column is fetched, and only the first matching row is looked
		// at.
		Cursor cursor = queryDevices(cr,uuId,new String[] {"connection_status"});
		if(cursor != null) {
			try {
				if(cursor.moveToFirst()) {
					int status = cursor.getInt(cursor.getColumnIndex("connection_status"));
					// Only the status value 2 counts as connected; any other value, or no row,
					// gives false.
					result = (status == 2);
				}
			} finally {
				cursor.close();
			}
		}
		return result;
	}

	public static boolean hasTuner(ContentResolver cr,String uuId) {
		boolean result = false;

		Cursor cursor = queryDevices(cr,uuId,new String[] {"has_tuner"});
		if(cursor != null) {
			try {
				if(cursor.moveToFirst()) {
					// Any non-zero has_tuner value counts as true.
					result = (cursor.getInt(cursor.getColumnIndex("has_tuner")) != 0);
				}
			} finally {
				cursor.close();
			}
		}
		return result;
		
	}

	public static boolean hasDevice(ContentResolver cr,String uuId)
	{
		boolean result = false;
		Cursor cursor = queryDevices(cr,uuId,new String[] {"udn"});
    	if(cursor != null) {
    		try {
    			// Any matching row counts, whatever its contents.
    			if(cursor.getCount() != 0) {
    				result = true;
    			}
    		} finally {
    			cursor.close();
    		}
    	}
    	return result;
	}
	
	/**
	 * The cursor must sit on a row that has all four columns. A missing column yields index -1,
	 * which the getters reject.
	 */
	public static RemoteDeviceInfo readDeviceInfo(Cursor cursor) {
		int udnField = cursor.getColumnIndex("udn");
		int friendlyNameField = cursor.getColumnIndex("friendly_name");
		int expireDateField = cursor.getColumnIndex("expire_date");
		int hasTunerField = cursor.getColumnIndex("has_tuner");
		return new RemoteDeviceInfo(cursor.getString(udnField),
				cursor.getString(friendlyNameField),
				cursor.getLong(expireDateField),
				(cursor.getInt(hasTunerField) != 0));
	}
	
	public static RegistrationStatus getRegistrationStatus(Cursor cursor,Date nowDate) {
		RegistrationStatus result = RegistrationStatus.NoError;
		final int thresholdDays = 30;	/* 残30日未満を「登録期限間近」とみなす */
		final int expireDateField = cursor.getColumnIndex("expire_date");
		final int registerStateField = cursor.getColumnIndex("register_status");
		final long expireDate = cursor.getLong(expireDateField);
		
		// An unregistered device is reported before any expiry check, whatever its expire_date.
		if(cursor.getInt(registerStateField) == 0) {
			result = RegistrationStatus.Unregistered;
		} else if(expireDate <= 0) {	// expire_date が取得できない場合は期限切れ対処の対象外とする
			result = RegistrationStatus.NoError;
		} else {
			// expire_date is compared in whole seconds since the epoch, so the current time is
			// divided by 1000.
			final long currentDate = nowDate.getTime()/1000;
    		if(expireDate < currentDate) {
    			result = RegistrationStatus.Expired;
    		} else if((int)((expireDate - currentDate)/(60L * 60 * 24)) < thresholdDays) {
    			result = RegistrationStatus.NearlyExpired;
    		}
		}
		return result;
	}
}

/*
 * Stores integer player settings as name/data rows behind a content provider URI. getInt, putInt
 * and remove work on one key each, while getAll and clearAll loop over KEYS. A missing or
 * unreadable key reads as INVALID_VALUE.
 */
package com.belrobex.dixim.android.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;

public class PlayerSettings {
	
	/**
	 * A stored -1 cannot be told apart from a missing key.
	 */
	public static final int INVALID_VALUE = -1;
	
	public static final String SKIP_NEXT = "SKIP_NEXT";
	public static final String SKIP_PREV = "SKIP_PREV";
	public static final String MUSIC_REPEAT = "MUSIC_REPEAT";
	public static final String MUSIC_SHUFFLE = "MUSIC_SHUFFLE";
	public static final String IMAGE_REPEAT = "IMAGE_REPEAT";
	public static final String IMAGE_SHUFFLE = "IMAGE_SHUFFLE";
	public static final String SLIDESHOW_INTERVAL_MSEC = "SLIDESHOW_INTERVAL_MSEC";
	public static final String VIDEO_CONTINUOUS = "VIDEO_CONTINUOUS";
	/**
	 * getAll and clearAll cover only the keys listed here, so a new setting constant must also be
	 * added.
	 */
	public static final String[] KEYS = {
		SKIP_NEXT,
		SKIP_PREV,
		MUSIC_REPEAT,
		MUSIC_SHUFFLE,
		IMAGE_REPEAT,
		IMAGE_SHUFFLE,
		SLIDESHOW_INTERVAL_MSEC,
		VIDEO_CONTINUOUS,
	};
	
	private Uri uri = null;
	
	public PlayerSettings(Uri uri) {
		this.uri = uri;
	}
	
	public int getInt(ContentResolver resolver,String key) {
		int result = INVALID_VALUE;
		String selection = "NAME = ?";
		String[] selectionArgs = {key};
		// A null projection fetches every column, so name and data can be looked up by name below.
		Cursor cursor = resolver.query(uri,null,selection, selectionArgs, null);
		if(cursor != null) {
			try {
				if(cursor.moveToFirst()) {
					int nameField = cursor.getColumnIndex("name");
					int dataField = cursor.getColumnIndex("data");
					// Each returned row's name is checked again, and the first exact match wins.
					do {
						String name = cursor.getString(nameField);
						int data = cursor.getInt(dataField);
						if(name.equals(key)) {
							result = data;
							break;
						}
					} while(cursor.moveToNext());
				}
			} finally {
				cursor.close();
			}
		}
		return result;
	}
	
	public boolean putInt(ContentResolver resolver,String key,int value) {
		boolean result = false;
		String selection = "NAME = ?";
		String[] selectionArgs = {key};
		
		ContentValues values = new ContentValues(2);
		values.put("name", key);
		values.put("data", value);
		
		// Acts as an upsert: it tries an update first and inserts only when no row matched.
		int nrUpdates = resolver.update(uri,values,selection,selectionArgs);
		if(nrUpdates == 0) {
			resolver.insert(uri, values);
		}
		// true is returned whether or not the insert succeeded.
		result = true;
		
		return result;
	}
	
	public void remove(ContentResolver resolver, String key) {
		String selection = "NAME = ?";
		String[] selectionArgs = {key};
		resolver.delete(uri,selection,selectionArgs);
	}
	
	public HashMap getAll(ContentResolver resolver) {
		HashMap all = new HashMap();
		for(String key : KEYS) {
			int value = getInt(resolver,key);
			// Keys with no stored row appear in the map as -1.
			all.put(key, new Integer(value));
		}
		return all;
	}
	public void clearAll(ContentResolver resolver) {
		for(String key : KEYS) {
			remove(resolver,key);
		}
	}
}

/*
 * SQLiteOpenHelper for the downloaded-items database file at a given path, at schema version 1;
 * when the file is first created it builds the table that DownloadedContentsDatabase reads and
 * writes.
 */
package com.belrobex.dixim.android.player2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DownloadedContentsDatabaseHelper extends SQLiteOpenHelper {

	final DownloadedContentsDatabase owner;
	
	/**
	 * The name argument is the full file path passed in by open, and the null factory selects the
	 * default cursor factory.
	 */
	public DownloadedContentsDatabaseHelper(DownloadedContentsDatabase owner, Context context, String name) {
		super(context, name, null, 1);
		this.owner = owner;
	}

	
	@Override
	public void onCreate(SQLiteDatabase db) {
		createTableIfNeeded(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		
	}
	
	/**
	 * Looks the table up in sqlite_master first, so the CREATE runs only when no table of that
	 * name exists.
	 */
	private void createTableIfNeeded(SQLiteDatabase db) {
		Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='" + DownloadedContentsDatabase.TABLE_NAME + "'", null);
        try {
            if(cursor.getCount() == 0){
            	String sql;

            	// Every text column must be non-null while random_transfer may be null, and the
            	// named UNIQUE constraint on UDN plus object id is what limits update and delete
            	// to one row per pair.
            	sql = "CREATE TABLE " + DownloadedContentsDatabase.TABLE_NAME + " ( "
    					+ DownloadedContentsDatabase.ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, "
    					+ DownloadedContentsDatabase.COLUMN_REMOTE_UDN + " TEXT NOT NULL, "
    					+ DownloadedContentsDatabase.COLUMN_REMOTE_OBJECT_ID + " TEXT NOT NULL, "
    					+ DownloadedContentsDatabase.COLUMN_REMOTE_PARENT_ID + " TEXT NOT NULL, "
    					+ DownloadedContentsDatabase.COLUMN_RANDOM_TRANSFER + " INTEGER, "
    					+ DownloadedContentsDatabase.COLUMN_LOCAL_FILEPATH + " TEXT NOT NULL, "
    					+ "CONSTRAINT udn_and_object_id UNIQUE "
    					+ "(" + DownloadedContentsDatabase.COLUMN_REMOTE_UDN	+ "," + DownloadedContentsDatabase.COLUMN_REMOTE_OBJECT_ID + ")"
    					+ ");";
        		
                db.execSQL(sql);
            }
            
        } finally {
        	// Closing in finally releases the lookup cursor even when execSQL throws.
        	cursor.close();
        }		
	}
}

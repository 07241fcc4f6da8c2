/*
 * Creates and upgrades the SQLite database remoteaccess.db at version 510, which holds the remote
 * device table. Both onCreate and onUpgrade rely on createTableIfMissing, which looks in
 * sqlite_master and creates the table only when no table of that name exists.
 */
package com.belrobex.dixim.android.remoteaccess;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class RemoteAccessDbHelper extends SQLiteOpenHelper
{
	public RemoteAccessDbHelper(Context context) {
        super(context, "remoteaccess.db", null, 510); //$NON-NLS-1$
    }

	@Override
	public void onCreate(SQLiteDatabase db) {
        createTableIfMissing(db);
    }

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only upgrades from version 4 or earlier to 510 or later change anything: 4 to 510
		// migrates, while 5 to 510 leaves the database as it is. The migration renames the old
		// table, creates the new schema, copies only udn and description, then drops the temporary
		// table, so every other column starts at its default.
		if (oldVersion <= 4 &&
			newVersion >= 510)
		{
			// 一度テーブル名を変える
			execSql(	db,
						"ALTER TABLE '" + RemoteDeviceTable.TABLE_NAME + "' " + //$NON-NLS-1$ //$NON-NLS-2$
						"RENAME TO 'oldRemoteDeviceTableTemp'"); //$NON-NLS-1$


			// 新しいバージョンのテーブルを作る。
			createTableIfMissing(db);


			// データをコピーする
			execSql(	db,
						"INSERT INTO '" + RemoteDeviceTable.TABLE_NAME + "' (" + //$NON-NLS-1$ //$NON-NLS-2$
						"udn" + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						"description" + ") " + //$NON-NLS-1$ //$NON-NLS-2$
						"SELECT " + //$NON-NLS-1$
						"udn" + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						"description" + " " + //$NON-NLS-1$ //$NON-NLS-2$
						"FROM 'oldRemoteDeviceTableTemp'"); //$NON-NLS-1$


			// 一時テーブルを削除する
			execSql(db, "DROP TABLE 'oldRemoteDeviceTableTemp'"); //$NON-NLS-1$
		}
	}

	/**
	 * Because creation is skipped when the table already exists, the rename during upgrade is what
	 * frees the name so a fresh table is created here.
	 */
	private void createTableIfMissing(SQLiteDatabase db) {
	    // RemoteDeviceTable テーブルが無い場合だけ作る
	    Cursor cursor = db.rawQuery(
	    									"SELECT name FROM sqlite_master " + //$NON-NLS-1$
	    									"WHERE type='table' " + //$NON-NLS-1$
	    									"AND name='" + RemoteDeviceTable.TABLE_NAME + "'", //$NON-NLS-1$ //$NON-NLS-2$
	    									null
	    								);
	    try {
	        if (cursor.getCount() == 0) {
	    			// New rows get register_status 1 and zero for dates, has_tuner and
	    			// connection_status unless values are given; udn must be present and unique.
	    			execSql(db,
					    		 "CREATE TABLE " + RemoteDeviceTable.TABLE_NAME + " ( " + //$NON-NLS-1$ //$NON-NLS-2$
							 			"_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " + //$NON-NLS-1$ //$NON-NLS-2$
					                 "udn" + " TEXT UNIQUE NOT NULL, " + //$NON-NLS-1$ //$NON-NLS-2$
					                 "description" + " TEXT NOT NULL DEFAULT '', " + //$NON-NLS-1$ //$NON-NLS-2$
					                 "register_date" + " INTEGER NOT NULL DEFAULT 0, " + //$NON-NLS-1$ //$NON-NLS-2$
					                 "register_name" + " TEXT NOT NULL DEFAULT '', " + //$NON-NLS-1$ //$NON-NLS-2$
					                 "friendly_name" + " TEXT NOT NULL DEFAULT '', " + //$NON-NLS-1$ //$NON-NLS-2$
					                 "expire_date" + " INTEGER NOT NULL DEFAULT 0, " + //$NON-NLS-1$ //$NON-NLS-2$
					                 "has_tuner" + " INTEGER NOT NULL DEFAULT 0, " + //$NON-NLS-1$ //$NON-NLS-2$
					                 "register_status" + " INTEGER NOT NULL DEFAULT 1, " + //$NON-NLS-1$ //$NON-NLS-2$
					                 "connection_status" + " INTEGER NOT NULL DEFAULT 0" + //$NON-NLS-1$ //$NON-NLS-2$
					           ")"); //$NON-NLS-1$
	        }
	    } finally {
	        // The cursor is closed even if table creation throws.
	        cursor.close();
	    }
	}

	private static void execSql(SQLiteDatabase db, String sql) {
	    db.execSQL(sql);
	}
}

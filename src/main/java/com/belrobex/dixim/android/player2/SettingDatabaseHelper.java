/*
 * Creates and migrates the SQLite database setting.db behind the setting provider. onCreate builds
 * each table only when sqlite_master does not list it yet, so tables that already exist are left
 * alone. onUpgrade runs steps keyed to version ranges in ascending order, and a single upgrade can
 * run several of them. The version 3 step first reads bookmark sort criteria into container_state,
 * then rebuilds bookmark without that column. It also moves player settings from two older content
 * providers into player_settings.
 */
package com.belrobex.dixim.android.player2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.belrobex.dixim.android.definitions.PlayerDefinitions;
import com.belrobex.dixim.android.definitions.SecurePlayerDefinitions;
import com.belrobex.dixim.android.util.PlayerSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * SettingProvider passes itself in, so migration can reach its context and build bookmark items.
 */
class SettingDatabaseHelper extends SQLiteOpenHelper
{
    public SettingDatabaseHelper(SettingProvider provider, Context context)
    {
        // The stored schema version is compared with 510: SQLiteOpenHelper calls onCreate for a
        // missing database and onUpgrade when the stored version is lower.
        super
            (context, "setting.db", null
             // increase this 4th argument (the schema version)
             // whenever the schema is changed
             , 510);

        // used by the migration in onUpgrade()
        this.provider = provider;
    }

    /**
     * Used by readBookmarksForMigration and migratePlayerSettings; it is set in the constructor,
     * before any open can trigger onCreate or onUpgrade.
     */
    final SettingProvider provider;



    // is called when a database does not exist; onUpgrade is not
    // called in this case.
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Reused for each sqlite_master lookup; each cursor is closed in its own finally block
        // before the next query.
        Cursor cursor;
        Boolean tableAlreadyExists;

// udn
        cursor =
            db.rawQuery
                (   "SELECT name FROM sqlite_master"
                    + " WHERE type='table' AND name='udn'"
                    , null);
        try{
            // A row in sqlite_master with type table and this name means the table exists; zero
            // rows means it must be created.
            tableAlreadyExists = cursor.getCount() != 0;
            if( ! tableAlreadyExists ){
                // Maps a unique name to a device identifier; inserting a second row with the same
                // name violates the UNIQUE constraint.
                db.execSQL(
                    "CREATE TABLE udn"
                    + " ( "
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "name TEXT UNIQUE NOT NULL"
                    + ", "
                    + "udn TEXT NOT NULL"
                    /* no constraints for this column */
                    + ");");
            }
        } finally {
            cursor.close();
        }

        // new table bookmark
        cursor = db.rawQuery(
                "SELECT name FROM sqlite_master"
                + " WHERE type='table' AND name='bookmark'"
                , null
                );
        try{
            tableAlreadyExists = cursor.getCount() != 0;
            if( ! tableAlreadyExists ){
                // One bookmark per device and container pair, and friendly_name is the only
                // nullable column; upgraded databases reach this shape through the 510 step.
                db.execSQL(
                    "CREATE TABLE bookmark"
                    + " ( "
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "title TEXT NOT NULL"
                    + ", "
                    + "udn TEXT NOT NULL"
                    + ", "
                    + "container_id TEXT NOT NULL"
                    + ", "
                    + "friendly_name TEXT"
                    + ", "
                    + "CONSTRAINT " + "udn_and_container"
                    + " UNIQUE"
                    + " (udn"
                    + ",container_id)"
                    + ");");
            }
        } finally {
            cursor.close();
        }

        // new table video_playback_history
        cursor = db.rawQuery(
                "SELECT name FROM sqlite_master"
                + " WHERE type='table' AND name='video_playback_history'"
                , null);
        try{
            tableAlreadyExists = cursor.getCount() != 0;
            if( ! tableAlreadyExists ){
                // A fresh database gets resume_point and rating here directly; older databases
                // gain them through the version 3 ALTER statements.
                String sql =
                    "CREATE TABLE video_playback_history"
                    + " ( "
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "udn TEXT NOT NULL"
                    + ", "
                    + "object_id TEXT NOT NULL"
                    + ", "
                    + "title TEXT NOT NULL"
                    + ", "
                    + "date TEXT"
                    + ", "
                    + "duration TEXT"
                    + ", "
                    + "album TEXT"
                    + ", "
                    + "channel_name TEXT"
                    + ", "
                    + "resume_point TEXT"
                    + ", "
                    + "rating TEXT"
                    + ", "
                    + "CONSTRAINT " + "udn_and_object_id"
                    + " UNIQUE"
                    + " (udn"
                    + ",object_id)"
                    + ");";
                db.execSQL(sql);
            }
        } finally {
            cursor.close();
        }

        // new table music_playback_history
        cursor = db.rawQuery(
                "SELECT name FROM sqlite_master"
                + " WHERE type='table' AND name='music_playback_history'"
                , null);
        try{
            tableAlreadyExists = cursor.getCount() != 0;
            if( ! tableAlreadyExists ){
                // Same udn and object_id uniqueness as video history, with music fields in place
                // of the video ones.
                db.execSQL(
                    "CREATE TABLE music_playback_history"
                    + " ( "
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "udn TEXT NOT NULL"
                    + ", "
                    + "object_id TEXT NOT NULL"
                    + ", "
                    + "title TEXT NOT NULL"
                    + ", "
                    + "album TEXT"
                    + ", "
                    + "artist TEXT"
                    + ", "
                    + "genre TEXT"
                    + ", "
                    + "duration TEXT"
                    + ", "
                    + "CONSTRAINT " + "udn_and_object_id"
                    + " UNIQUE"
                    + " (udn"
                    + ",object_id)"
                    + ");");
            }
        } finally {
            cursor.close();
        }

        // new table photo_playback_history
        cursor = db.rawQuery(
                "SELECT name FROM sqlite_master"
                + " WHERE type='table' AND name='photo_playback_history'"
                , null);
        try{
            tableAlreadyExists = cursor.getCount() != 0;
            if( ! tableAlreadyExists ){
                // Photo history keeps the same uniqueness rule with only date and album as extra
                // columns.
                db.execSQL(
                    "CREATE TABLE photo_playback_history"
                    + " ( "
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "udn TEXT NOT NULL"
                    + ", "
                    + "object_id TEXT NOT NULL"
                    + ", "
                    + "title TEXT NOT NULL"
                    + ", "
                    + "date TEXT"
                    + ", "
                    + "album TEXT"
                    + ", "
                    + "CONSTRAINT " + "udn_and_object_id"
                    + " UNIQUE"
                    + " (udn"
                    + ",object_id)"
                    + ");");
            }
        } finally {
            cursor.close();
        }

        // The remaining tables come from helpers shared with onUpgrade, so both paths build
        // identical definitions.
        createValueTable(db);
        createUpnpDeviceTable(db);
        createConfirmlrTable(db);
        createContainerStateTable(db);
        createPlayerSettingsTable(db);
    }// onCreate()



    /**
     * migrates an existing database to the current schema
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Logged at error level on every upgrade with both version numbers; the migration steps
        // below still run afterwards.
        Log.e("SettingProvider",
              "DMP SettingDatabaseHelper.onUpgrade:"
              + " called but we have made only"
              + " schema version 1 ( 4th argument for constructor of SQLiteOpenHelper )"
              + ", so we have no implementation to recover it"
              + "; oldVersion=" + Integer.toString(oldVersion)
              + ", newVersion=" + Integer.toString(newVersion)
              );

        // added in schema version 2
        if( oldVersion == 1 && newVersion >= 2 ){
            // The value table is created here only when the stored version is 1; the helper still
            // skips creation if it already exists.
            createValueTable(db);
        }

        // added in schema version 3
        if( oldVersion <= 2 && newVersion >= 3 ){
            // Adds the two columns that older video history tables lack; ALTER TABLE ADD COLUMN
            // fails on a column that already exists, so this depends on oldVersion being accurate.
            db.execSQL("ALTER TABLE video_playback_history"
                       + " ADD COLUMN resume_point"
                       + " TEXT");
            db.execSQL("ALTER TABLE video_playback_history"
                       + " ADD COLUMN rating"
                       + " TEXT");
            createUpnpDeviceTable(db);

            // Sort criteria must be read before rebuildBookmarkTable drops the column, or they
            // would be lost.
            final ArrayList bookmarks = readBookmarksForMigration(db);
            rebuildBookmarkTable(db, bookmarks);

            // Moves the old provider settings into player_settings and clears the old stores.
            migratePlayerSettings(db);

        }
        // A database at version 3 or 4 also runs this step; both helpers check sqlite_master
        // first, so after the version 3 step nothing is created twice.
        if( oldVersion <= 4 && newVersion >= 5 ){
            createUpnpDeviceTable(db);
            createConfirmlrTable(db);
        }
        // For example, upgrading from 1 to 510 runs all four steps in order, while upgrading from
        // 3 runs the version 5 step and this one.
        if (oldVersion <= 5 && newVersion >= 510){
            db.execSQL("ALTER TABLE bookmark"
                       + " ADD COLUMN friendly_name"
                       + " TEXT");
        }
    }




    /**
     * Creates the name-to-value table on demand and does nothing if it already exists.
     */
    private void createValueTable(SQLiteDatabase db)
    {
        final Cursor cursor =
            db.rawQuery
                ("SELECT name FROM sqlite_master"
                 + " WHERE type='table' AND name='value'"
                 , null);
        try{
            if( cursor.getCount() == 0 ){  // table does not exist
                db.execSQL("CREATE TABLE value"
                           + " ( "
                           + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                           + "name TEXT UNIQUE NOT NULL"
                           + ", "
                           + "value TEXT NOT NULL"
                           + ");");
            }
        } finally {
            cursor.close();
        }
    }



    /**
     * Device table keyed by a unique udn, with type, MAC and name all required; onCreate and the
     * version 3 and 5 upgrade steps create it.
     */
    private void createUpnpDeviceTable(SQLiteDatabase db)
    {
        final Cursor cursor =
            db.rawQuery
                ( "SELECT name FROM sqlite_master"
                  + " WHERE type='table'"
                  + " AND name='upnpdevice'"
                  , null );
        try{
            if( cursor.getCount() == 0 ){  // table does not exist
                db.execSQL
                    ( "CREATE TABLE upnpdevice"
                      + " ( "
                      + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                      + "udn TEXT UNIQUE NOT NULL"
                      + ", "
                      + "type TEXT NOT NULL"
                      + ", "
                      + "mac TEXT NOT NULL"
                      + ", "
                      + "name TEXT NOT NULL"
                      + ");" );
            }
        } finally {
            cursor.close();
        }
    }



    /**
     * One row per confirmed device identifier; the UNIQUE constraint on udn makes a repeated
     * insert of the same identifier fail.
     */
    private void createConfirmlrTable(SQLiteDatabase db)
    {
        final Cursor cursor =
            db.rawQuery
                ( "SELECT name FROM sqlite_master"
                  + " WHERE type='table'"
                  + " AND name='confirmlr'"
                  , null );
        try{
            if( cursor.getCount() == 0 ){  // table does not exist
                db.execSQL
                    ( "CREATE TABLE confirmlr"
                      + " ( "
                      + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                      + "udn TEXT UNIQUE NOT NULL"
                      + ");" );
            }
        } finally {
            cursor.close();
        }
    }



    /**
     * One sort criteria per device and container pair; the version 3 migration fills it from the
     * old bookmarks.
     */
    private void createContainerStateTable(SQLiteDatabase db)
    {
        final Cursor cursor =
            db.rawQuery
                ( "SELECT name FROM sqlite_master"
                  + " WHERE type='table'"
                  + " AND name='container_state'"
                  , null );
        try{
            if( cursor.getCount() == 0 ){  // table does not exist
                db.execSQL
                    ( "CREATE TABLE container_state"
                      + " ( "
                      + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                      + "udn TEXT NOT NULL"
                      + ", "
                      + "container_id TEXT NOT NULL"
                      + ", "
                      + "sort_criteria TEXT NOT NULL"
                      + ", "
                      + "CONSTRAINT " + "udn_and_container"
                      + " UNIQUE"
                      + " (udn"
                      + ",container_id)"
                      + ");" );
            }
        } finally {
            cursor.close();
        }
    }



    /**
     * Name-to-data table that migratePlayerSettings fills from the older providers.
     */
    private void createPlayerSettingsTable(SQLiteDatabase db)
    {
        final Cursor cursor =
            db.rawQuery
                ( "SELECT name FROM sqlite_master"
                  + " WHERE type='table'"
                  + " AND name='player_settings'"
                  , null );
        try{
            if( cursor.getCount() == 0 ){  // table does not exist
                db.execSQL
                    ( "CREATE TABLE player_settings"
                      + " ( "
                      + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                      + "name TEXT UNIQUE NOT NULL"
                      + ", "
                      + "data TEXT NOT NULL"
                      + ");" );
            }
        } finally {
            cursor.close();
        }
    }



    /**
     * reads up to 100 bookmarks that have a sort criteria
     */
    private ArrayList readBookmarksForMigration(SQLiteDatabase db)
    {
        // sort_criteria is read here, so the bookmark table must still have that column when this
        // runs.
        String[] projection = { "title"
                                , "udn"
                                , "container_id"
                                , "sort_criteria"
        };

        if (db == null){
            return null;
        }

        // Rows with an empty sort_criteria are skipped, and a NULL also fails the != test;
        // ordering by _id descending with a limit of 100 keeps the newest 100.
        final Cursor cursor = db.query(
            "bookmark",
            projection,
            "sort_criteria!=''",
            null, null, null,
            "_id DESC",
            String.valueOf(100));
        // A null cursor gives null, the same result as a null database.
        if (cursor == null){
            return null;
        }

        final ArrayList bookmarks = new ArrayList();
        try{
            if (cursor.moveToFirst()) {
                // Column indexes are looked up once, before the loop.
                int t = cursor.getColumnIndex("title");
                int u = cursor.getColumnIndex("udn");
                int c = cursor.getColumnIndex("container_id");
                int s = cursor.getColumnIndex("sort_criteria");
                do{
                    // The fourth constructor argument carries sort_criteria, which
                    // rebuildBookmarkTable reads back through getExtraValue.
                    ProviderBookmarkItem item =
                        new ProviderBookmarkItem
                        ( provider,
                          cursor.getString(t), cursor.getString(u),
                          cursor.getString(c), cursor.getString(s));
                    bookmarks.add(item);
                } while( cursor.moveToNext() );
                // the query was in descending order; restore ascending order
                Collections.reverse( bookmarks );
            }
        } finally {
            cursor.close();
        }
        // Returns an empty list when no row qualifies; for example, ids 9, 5 and 2 are read in
        // that order and returned as 2, 5, 9.
        return bookmarks;
    }



    /**
     * Moves sort criteria out of bookmark into container_state, then recreates bookmark without
     * that column while keeping each row's _id.
     */
    private void rebuildBookmarkTable(SQLiteDatabase db, ArrayList bookmarks)
    {
        // container_state must exist before the inserts below.
        createContainerStateTable( db );

        // move the sort criteria of the bookmarks to container_state
        if( bookmarks != null && bookmarks.size() > 0 ){
            final Iterator it = bookmarks.iterator();
            while( it.hasNext() ){
                final ProviderBookmarkItem item = (ProviderBookmarkItem) it.next();
                // db.insert returns -1 instead of throwing when a device and container pair
                // already exists in container_state.
                final ContentValues values = new ContentValues(3);
                values.put( "udn", item.getUdn() );
                values.put( "container_id", item.getContainerId() );
                values.put( "sort_criteria", item.getExtraValue() );
                // Inserting Row
                db.insert( "container_state", null, values );
            }
        }

        // alter original table
        db.execSQL
            ( "ALTER TABLE bookmark RENAME TO temp");

        // The new definition has neither sort_criteria nor friendly_name; the 510 step adds
        // friendly_name later.
        db.execSQL
            ( "CREATE TABLE bookmark"
              + " ( "
              + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
              + "title TEXT NOT NULL"
              + ", "
              + "udn TEXT NOT NULL"
              + ", "
              + "container_id TEXT NOT NULL"
              + ", "
              + "CONSTRAINT " + "udn_and_container"
              + " UNIQUE"
              + " (udn"
              + ",container_id)"
              + ");");
        // This is a positional copy, so the SELECT lists the four columns in the new table's order
        // and the _id values are kept.
        db.execSQL
            ( "INSERT INTO bookmark"
              + " SELECT _id, title, udn, container_id FROM temp" );
        // Dropping temp completes the swap, leaving the rows only in the new bookmark table.
        db.execSQL( "DROP TABLE temp" );
    }



    /**
     * Moves every key in PlayerSettings.KEYS into player_settings, then clears the old player and
     * value stores.
     */
    private void migratePlayerSettings(SQLiteDatabase db)
    {
        // Needs the provider's context, which is why provider must be set before onUpgrade runs.
        final ContentResolver resolver = provider.getContext().getContentResolver();
        createPlayerSettingsTable( db );

        // copy the old settings into the table, then remove the old settings

        final PlayerSettings oldSettings =
            new PlayerSettings( PlayerDefinitions.settingsUri );

        // getAll reads the old provider into a map of name to value; the loop reads each listed
        // key from it and casts the value to Integer.
        final HashMap settingsMap = oldSettings.getAll( resolver );
        for( String name : PlayerSettings.KEYS ){
            final ContentValues values = new ContentValues(2);
            values.put( "name", name );
            values.put( "data",
                        (Integer)settingsMap.get( name ) );
            // Inserting Row
            db.insert( "player_settings", null, values );
        }

        // cleaning up old stuff
        oldSettings.clearAll( resolver );
        // Both old stores are cleared only after the copy loop finishes, so an exception while
        // copying leaves the old settings in place.
        final PlayerSettings oldValues = new PlayerSettings( SecurePlayerDefinitions.settingsUri );
        oldValues.clearAll( resolver );

    }



}

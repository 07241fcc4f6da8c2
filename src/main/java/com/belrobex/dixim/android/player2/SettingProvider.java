/*
 * Exposes settings, bookmark, playback-history, UPnP device, container-state, player-setting and
 * confirmlr tables from one SQLite database through the Android content-provider interface.
 * attachInfo stores the manifest authority, and onCreate then builds the URI matcher under that
 * authority and opens a writable database through SettingDatabaseHelper, so every later request
 * depends on both steps having run. Each query, insert, update, delete and getType call sends its
 * URI through matcher-based helpers. These map a list code or an item code to a table name,
 * projection map, required columns, default sort order, content URI and MIME type. A list URI
 * addresses the whole table, while an item URI ending in a numeric segment is narrowed to that
 * _id. Writes notify observers of the URI, and cursors returned by query register for the same
 * URI.
 */
package com.belrobex.dixim.android.player2;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

/**
 * One instance serves all ten tables: the helper methods below each switch on the same matcher
 * codes, so adding a table means adding a case to every one of them as well as to initUriMatcher.
 */
public class SettingProvider extends ContentProvider
{
    static private final String CONTENT_SCHEME = "content://";

    // URI
    // URI Setting
    private static final int URI_UDN_LIST      = 1;
    /**
     * Codes come in pairs per table: the odd code matches the bare table path, and the next even
     * code matches the same path followed by a numeric id, e.g. 3 for bookmark and 4 for
     * bookmark/5.
     */
    private static final int URI_UDN_ITEM      = 2;
    private static final int URI_BOOKMARK_LIST = 3;
    private static final int URI_BOOKMARK_ITEM = 4;
    private static final int URI_VIDEO_LIST    = 5;
    private static final int URI_VIDEO_ITEM    = 6;
    private static final int URI_MUSIC_LIST    = 7;
    private static final int URI_MUSIC_ITEM    = 8;
    private static final int URI_PHOTO_LIST    = 9;
    private static final int URI_PHOTO_ITEM    = 10;
    private static final int URI_VALUE_LIST    = 11;
    private static final int URI_VALUE_ITEM    = 12;
    private static final int URI_UPNPDEV_LIST  = 13;
    private static final int URI_UPNPDEV_ITEM  = 14;
    private static final int URI_CONTSTATE_LIST  = 15;
    private static final int URI_CONTSTATE_ITEM  = 16;
    private static final int URI_PLAYERSTATE_LIST  = 17;
    private static final int URI_PLAYERSTATE_ITEM  = 18;
    private static final int URI_CONFIRMLR_LIST  = 19;
    private static final int URI_CONFIRMLR_ITEM  = 20;

    // デバッグ用.
    private static final String TAG       = "SettingProvider";

    // Version
    private static final int PROVIDER_VERSION = 510;        // provider自体のバージョン
    private static final int SCHEMA_VERSION   = 510;        // スキーマのバージョン
    private static final int DATABASE_VERSION = 510;        // データベースのバージョン

    private static final String DATABASE_NAME = "setting.db";

    /**
     * These names serve as SQL table names, as the URI path segments registered in initUriMatcher,
     * and as the last part of the MIME types built in getMimeType.
     */
    private static final String TABLE_UDN     = "udn";
    private static final String TABLE_VALUE   = "value";
    private static final String TABLE_BOOKMARK  = "bookmark";
    private static final String TABLE_VIDEO_PLAYBACK_HISTORY   = "video_playback_history";
    private static final String TABLE_MUSIC_PLAYBACK_HISTORY   = "music_playback_history";
    private static final String TABLE_PHOTO_PLAYBACK_HISTORY   = "photo_playback_history";
    private static final String TABLE_UPNPDEVICE = "upnpdevice";
    private static final String TABLE_CONT_STATE = "container_state";
    private static final String TABLE_PLAYER_SETTINGS = "player_settings";
    private static final String TABLE_CONFIRMLR = "confirmlr";
    /**
     * Item URIs are resolved against this column in query, update and delete.
     */
    private static final String COLUMN_NAME_PRIMARY_KEY = "_id";
    private static final String COLUMN_NAME_TITLE       = "title";

    /**
     * Static and assigned in attachInfo; initUriMatcher reads it, so it must be set before
     * onCreate runs.
     */
    static String authority;

    /**
     * Built once in onCreate and only read afterwards; every helper method resolves URIs through
     * it.
     */
    private UriMatcher uriMatcher;

    /**
     * Opened once in onCreate and shared by all CRUD methods for the provider's lifetime.
     */
    private SQLiteDatabase database;

    // デフォルトの Sort Order.
    private static final String DEFAULT_SORT_ORDER_KEY = "name";
    /**
     * Used for the tables without a name or title ordering; the udn, value and player_settings
     * tables sort by "name" and bookmark sorts by title.
     */
    private static final String DEFAULT_SORT_ORDER_ID = "_id";

    /**
     * Captures the authority before the framework finishes attaching the provider.
     */
    @Override
    public void attachInfo(Context context, ProviderInfo info) {

        // The "authority" of this class is retrieved from AndroidManifest.xml.
        authority = info.authority;

        // ContentProvider.attachInfo is what invokes onCreate, so the authority assignment above
        // must stay before this call or the matcher would be built with a null authority.
        super.attachInfo(context, info);

        return;
    }

    // Content Providerが最初にリクエストを受けるタイミング
    // ここでDBを開くが,DBの作成やバージョンアップはSQLiteOpenHelper::onUpgrade.onCreateが行う
    @Override
    public boolean onCreate() {

    	boolean   bResult = true;

        // The matcher is built here rather than in a field initializer because it needs the
        // authority that attachInfo has just stored.
        initUriMatcher();

        // DBのオープン.
        SettingDatabaseHelper openHelper = (new SettingDatabaseHelper(this, getContext()));

        // DBのバージョニング.
        database = openHelper.getWritableDatabase();

        // 取得できなかった場合はエラー.
        if( database == null ) {

            // A null database leaves every CRUD method without a handle, so the failure is logged
            // and reported through the return value.
            Log.e( TAG, "onCreate: fail to create database" );

            bResult = false;
        }

        // The framework treats a false return as a provider that failed to start.
        return bResult;
    }

    /**
     * Registers a list pattern and an item pattern per table; "#" only matches a numeric segment,
     * so a URI such as udn/abc matches nothing and yields UriMatcher.NO_MATCH.
     */
    private void initUriMatcher() {

        uriMatcher = new UriMatcher( UriMatcher.NO_MATCH );

        uriMatcher.addURI( authority , TABLE_UDN,         URI_UDN_LIST );
        uriMatcher.addURI( authority , TABLE_UDN + "/#",         URI_UDN_ITEM );
        uriMatcher.addURI( authority , TABLE_VALUE,       URI_VALUE_LIST );
        uriMatcher.addURI( authority , TABLE_VALUE + "/#",       URI_VALUE_ITEM );
        uriMatcher.addURI( authority , TABLE_BOOKMARK,         URI_BOOKMARK_LIST );
        uriMatcher.addURI( authority , TABLE_BOOKMARK + "/#",         URI_BOOKMARK_ITEM );
        uriMatcher.addURI( authority , TABLE_VIDEO_PLAYBACK_HISTORY,         URI_VIDEO_LIST );
        uriMatcher.addURI( authority , TABLE_VIDEO_PLAYBACK_HISTORY + "/#",         URI_VIDEO_ITEM );
        uriMatcher.addURI( authority , TABLE_MUSIC_PLAYBACK_HISTORY,         URI_MUSIC_LIST );
        uriMatcher.addURI( authority , TABLE_MUSIC_PLAYBACK_HISTORY + "/#",         URI_MUSIC_ITEM );
        uriMatcher.addURI( authority , TABLE_PHOTO_PLAYBACK_HISTORY,         URI_PHOTO_LIST );
        uriMatcher.addURI( authority , TABLE_PHOTO_PLAYBACK_HISTORY + "/#",         URI_PHOTO_ITEM );
        uriMatcher.addURI( authority , TABLE_UPNPDEVICE,         URI_UPNPDEV_LIST );
        uriMatcher.addURI( authority , TABLE_UPNPDEVICE + "/#",         URI_UPNPDEV_ITEM );
        uriMatcher.addURI( authority , TABLE_CONFIRMLR,         URI_CONFIRMLR_LIST );
        uriMatcher.addURI( authority , TABLE_CONFIRMLR + "/#",         URI_CONFIRMLR_ITEM );
        uriMatcher.addURI( authority , TABLE_CONT_STATE,         URI_CONTSTATE_LIST );
        uriMatcher.addURI( authority , TABLE_CONT_STATE + "/#",         URI_CONTSTATE_ITEM );
        uriMatcher.addURI( authority , TABLE_PLAYER_SETTINGS,         URI_PLAYERSTATE_LIST );
        uriMatcher.addURI( authority , TABLE_PLAYER_SETTINGS + "/#",     URI_PLAYERSTATE_ITEM );
    }

    /**
     * Resolves the table from the URI, restricts to one row for item URIs, applies the caller's
     * filter and sort order, and returns a cursor watching the URI.
     */
    @Override
    public Cursor query( Uri uri, String[] projection, String where, String[] selectionArgs, String sortOrder ) {

        // SQLiteを叩くためにBuilderを用意する.
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        // 必ずテーブル名を設定する.
        queryBuilder.setTables( getTableName( uri ) );

        // 複数(テーブル)か単数(行)かで分ける.
        if( isCollectionUri( uri ) ) {

            // The projection map is only installed for list URIs; it lets SQLiteQueryBuilder
            // translate the requested column names through the table's contract map.
            queryBuilder.setProjectionMap( getProjectionMap( uri ) );
        }
        else {

            // IDで問い合わせる場合.
            queryBuilder.appendWhere( getIdColumn() + '=' + uri.getPathSegments().get( 1 ) );
        }

        // ソート順が空ならデフォルトのソート順を使う.
        String orderBy = TextUtils.isEmpty( sortOrder ) ? getDefaultSortOrder( uri ) : sortOrder;

        // The caller's where and selectionArgs are combined with any _id restriction already
        // appended to the builder; no grouping or having clause is used.
        Cursor c = queryBuilder.query( database, projection, where, selectionArgs, null, null, orderBy );

        // URIの変更を監視する.
        c.setNotificationUri( getContext().getContentResolver(), uri );

        return c;
    }

    /**
     * Only list URIs are accepted, every column in the table's PROJECTION must be present, and the
     * new row's URI is returned and broadcast.
     */
    @Override
    public Uri insert( Uri uri, ContentValues initialValues ) {

        ContentValues values;

        // Add データが存在していた場合にはそれを利用.
        if( initialValues != null ) {

            // 引数のテンポラリ型データをここでvalues格納.
            values = new ContentValues( initialValues );
        }
        else {

            // 無ければ新規生成.
            values = new ContentValues();
        }

        // Nonsence URI.
        if( !isCollectionUri( uri ) ) {

            // Item URIs are rejected before getRequiredColumns runs, so the key array below always
            // comes from a matched list code.
            throw new IllegalArgumentException( "Unknown URL " + uri );
        }

        // Get required column for the table.
        String[] keys = getRequiredColumns( uri );

        // In case of missing required column, throw.
        for( String key : keys ) {

            // Every column of the table's projection counts as required, e.g. a bookmark insert
            // without a title column fails here before touching the database.
            if( !values.containsKey( key ) ) {

                throw new IllegalArgumentException( "Missing column: " + key );
            }
        }

        // Insert data.
        long row = database.insert( getTableName( uri ), "", values );

        // SQLiteDatabase.insert returns -1 on failure, so only a positive row id is turned into a
        // URI such as the contract's CONTENT_URI followed by /12 for row 12.
        if( row > 0 ) {

            Uri newUri = ContentUris.withAppendedId( getContentUri( uri ), row );

            getContext().getContentResolver().notifyChange( newUri, null );

            return newUri;
        }

        // The conflict or constraint error from SQLite is not rethrown itself; any failed insert
        // surfaces as this SQLException.
        throw new SQLException( "Failed to insert row into " + uri );
    }

    /**
     * Returns the number of changed rows; for an item URI the id from the path is combined with
     * the caller's where clause.
     */
    @Override
    public int update( Uri uri, ContentValues values, String where, String[] whereArgs) {

        int count;

        if( isCollectionUri( uri ) ) {

            count = database.update( getTableName( uri ), values, where, whereArgs);
        }
        else {

            String segment = uri.getPathSegments().get( 1 );

            // For a URI ending in value/3 with where "name=?" this builds "_id=3 AND (name=?)";
            // the parentheses keep an OR inside the caller's clause from escaping the id
            // restriction.
            StringBuffer whereBuffer = new StringBuffer( getIdColumn() + "=" );

            whereBuffer.append( segment );

            if( !TextUtils.isEmpty( where ) ) {

                whereBuffer.append( " AND (" + where + ')' );
            }

            count = database.update( getTableName( uri ), values, whereBuffer.toString(), whereArgs);
        }

        // Observers of the URI are notified even when no row was changed.
        getContext().getContentResolver().notifyChange( uri, null );

        return count;
    }

    /**
     * Mirrors update: the whole table for a list URI, or the path id ANDed with the caller's where
     * clause for an item URI, followed by a change notification.
     */
    @Override
    public int delete( Uri uri, String where, String[] whereArgs) {

        int count;

        if( isCollectionUri( uri ) ) {

            count = database.delete( getTableName( uri ), where, whereArgs);
        }
        else {

            String segment = uri.getPathSegments().get( 1 );

            // The second path segment is taken as the id, e.g. bookmark/8 gives "_id=8".
            StringBuffer whereBuffer = new StringBuffer( getIdColumn() + "=" );

            whereBuffer.append( segment );

            if( !TextUtils.isEmpty( where ) ) {

                whereBuffer.append( " AND (" + where + ')' );
            }

            count = database.delete( getTableName( uri ), whereBuffer.toString(), whereArgs);
        }

        getContext().getContentResolver().notifyChange( uri, null );

        return count;
    }

    /**
     * Delegates to getMimeType, which distinguishes list from item URIs.
     */
    @Override
    public String getType( Uri uri ) {

        return getMimeType( uri );
    }

    /**
     * A URI the matcher does not know yields the empty string.
     */
    private String getTableName( Uri contentUri ) {

        String tableName = "";

        int uriID = uriMatcher.match( contentUri );

        switch( uriID ) {
            case URI_UDN_LIST:
            case URI_UDN_ITEM:
                tableName = TABLE_UDN;
                break;

            case URI_BOOKMARK_LIST:
            case URI_BOOKMARK_ITEM:
                tableName = TABLE_BOOKMARK;
                break;

            case URI_VIDEO_LIST:
            case URI_VIDEO_ITEM:
                tableName = TABLE_VIDEO_PLAYBACK_HISTORY;
                break;

            case URI_MUSIC_LIST:
            case URI_MUSIC_ITEM:
                tableName = TABLE_MUSIC_PLAYBACK_HISTORY;
                break;

            case URI_PHOTO_LIST:
            case URI_PHOTO_ITEM:
                tableName = TABLE_PHOTO_PLAYBACK_HISTORY;
                break;

            case URI_VALUE_LIST:
            case URI_VALUE_ITEM:
                tableName = TABLE_VALUE;
                break;

            case URI_UPNPDEV_LIST:
            case URI_UPNPDEV_ITEM:
                tableName = TABLE_UPNPDEVICE;
                break;

            case URI_CONTSTATE_LIST:
            case URI_CONTSTATE_ITEM:
                tableName = TABLE_CONT_STATE;
                break;

            case URI_PLAYERSTATE_LIST:
            case URI_PLAYERSTATE_ITEM:
                tableName = TABLE_PLAYER_SETTINGS;
                break;

            case URI_CONFIRMLR_LIST:
            case URI_CONFIRMLR_ITEM:
                tableName = TABLE_CONFIRMLR;
                break;

            default:
                break;
        }

        return tableName;
    }

    /**
     * Returns null for an unmatched URI; query only calls this for list URIs.
     */
    private HashMap getProjectionMap( Uri uri) {

        HashMap projectionMap = null;

        int uriID = uriMatcher.match( uri );

        switch( uriID ) {
            case URI_UDN_LIST:
            case URI_UDN_ITEM:
                projectionMap = UdnTable.PROJECTION_MAP;
                break;

            case URI_BOOKMARK_LIST:
            case URI_BOOKMARK_ITEM:
                projectionMap = BookmarkContract.PROJECTION_MAP;
                break;

            case URI_VIDEO_LIST:
            case URI_VIDEO_ITEM:
                projectionMap = VideoPlaybackHistoryTable.PROJECTION_MAP;
                break;

            case URI_MUSIC_LIST:
            case URI_MUSIC_ITEM:
                projectionMap = MusicPlaybackHistoryContract.PROJECTION_MAP;
                break;

            case URI_PHOTO_LIST:
            case URI_PHOTO_ITEM:
                projectionMap = PhotoPlaybackHistoryContract.PROJECTION_MAP;
                break;

            case URI_VALUE_LIST:
            case URI_VALUE_ITEM:
                projectionMap = ValueTable.PROJECTION_MAP;
                break;

            case URI_UPNPDEV_LIST:
            case URI_UPNPDEV_ITEM:
                projectionMap = UpnpDeviceTable.PROJECTION_MAP;
                break;

            case URI_CONTSTATE_LIST:
            case URI_CONTSTATE_ITEM:
                projectionMap = ContainerStateContract.PROJECTION_MAP;
                break;

            case URI_PLAYERSTATE_LIST:
            case URI_PLAYERSTATE_ITEM:
                projectionMap = PlayerSettingsContract.PROJECTION_MAP;
                break;

            case URI_CONFIRMLR_LIST:
            case URI_CONFIRMLR_ITEM:
                projectionMap = ConfirmedUdnContract.PROJECTION_MAP;
                break;

            default:
                break;
        }

        return projectionMap;
    }

    /**
     * Used by query only when the caller passes a null or empty sortOrder; an unmatched URI gives
     * an empty order.
     */
    private String getDefaultSortOrder( Uri uri ) {

        String sortOrder = "";

        int uriID = uriMatcher.match( uri );

        switch( uriID ) {
            case URI_UDN_LIST:
            case URI_UDN_ITEM:
                sortOrder = DEFAULT_SORT_ORDER_KEY;
                break;

            case URI_BOOKMARK_LIST:
            case URI_BOOKMARK_ITEM:
                sortOrder = COLUMN_NAME_TITLE;
                break;

            case URI_VIDEO_LIST:
            case URI_VIDEO_ITEM:
                sortOrder = DEFAULT_SORT_ORDER_ID;
                break;

            case URI_MUSIC_LIST:
            case URI_MUSIC_ITEM:
                sortOrder = DEFAULT_SORT_ORDER_ID;
                break;

            case URI_PHOTO_LIST:
            case URI_PHOTO_ITEM:
                sortOrder = DEFAULT_SORT_ORDER_ID;
                break;

            case URI_VALUE_LIST:
            case URI_VALUE_ITEM:
                sortOrder = DEFAULT_SORT_ORDER_KEY;
                break;

            case URI_UPNPDEV_LIST:
            case URI_UPNPDEV_ITEM:
                sortOrder = DEFAULT_SORT_ORDER_ID;
                break;

            case URI_CONTSTATE_LIST:
            case URI_CONTSTATE_ITEM:
                sortOrder = DEFAULT_SORT_ORDER_ID;
                break;

            case URI_PLAYERSTATE_LIST:
            case URI_PLAYERSTATE_ITEM:
                sortOrder = DEFAULT_SORT_ORDER_KEY;
                break;

            case URI_CONFIRMLR_LIST:
            case URI_CONFIRMLR_ITEM:
                sortOrder = DEFAULT_SORT_ORDER_ID;
                break;

            default:
                break;
        }

        return sortOrder;
    }

    /**
     * The result is the dir/ or item/ prefix chosen by isCollectionUri, then the fixed vendor
     * part, then the table name; an unmatched URI returns the empty string.
     */
    private String getMimeType( Uri uri ) {

        int uriID = uriMatcher.match( uri );

        // Despite its name, this flag holds isCollectionUri(), so true selects the "dir/" form.
        // For the bookmark list URI the result is
        // "vnd.android.cursor.dir/vnd.belrobex.dixim.android.dmp.settingprovider.bookmark".
        boolean isSingleURI = isCollectionUri( uri );

        String type = "";

        String normalPart = "vnd.android.cursor.";

        String header = "";

        if( isSingleURI ) {

            // 複数(テーブル)のURIの場合
            header += ( normalPart + "dir/" );
        }
        else {

            // 単数
            header += ( normalPart + "item/" );
        }

        // The same vendor part is used for every table, so the table name alone tells the types
        // apart, e.g. an item URI under udn gets the item/ prefix followed by this part and "udn".
        String normalSettingPart = "vnd.belrobex.dixim.android.dmp.settingprovider.";

        switch( uriID ) {
            case URI_UDN_LIST:
            case URI_UDN_ITEM:
                type = header + normalSettingPart + TABLE_UDN;
                break;

            case URI_BOOKMARK_LIST:
            case URI_BOOKMARK_ITEM:
                type = header + normalSettingPart + TABLE_BOOKMARK;
                break;

            case URI_VIDEO_LIST:
            case URI_VIDEO_ITEM:
                type = header + normalSettingPart + TABLE_VIDEO_PLAYBACK_HISTORY;
                break;

            case URI_MUSIC_LIST:
            case URI_MUSIC_ITEM:
                type = header + normalSettingPart + TABLE_MUSIC_PLAYBACK_HISTORY;
                break;

            case URI_PHOTO_LIST:
            case URI_PHOTO_ITEM:
                type = header + normalSettingPart + TABLE_PHOTO_PLAYBACK_HISTORY;
                break;

            case URI_VALUE_LIST:
            case URI_VALUE_ITEM:
                type = header + normalSettingPart + TABLE_VALUE;
                break;

            case URI_UPNPDEV_LIST:
            case URI_UPNPDEV_ITEM:
                type = header + normalSettingPart + TABLE_UPNPDEVICE;
                break;

            case URI_CONTSTATE_LIST:
            case URI_CONTSTATE_ITEM:
                type = header + normalSettingPart + TABLE_CONT_STATE;
                break;

            case URI_PLAYERSTATE_LIST:
            case URI_PLAYERSTATE_ITEM:
                type = header + normalSettingPart + TABLE_PLAYER_SETTINGS;
                break;

            case URI_CONFIRMLR_LIST:
            case URI_CONFIRMLR_ITEM:
                type = header + normalSettingPart + TABLE_CONFIRMLR;
                break;

            default:
                break;
        }

        return type;
    }

    /**
     * Returns the table's full PROJECTION array, which insert treats as the set of mandatory
     * columns; an unmatched URI returns null.
     */
    private String[] getRequiredColumns( Uri uri ) {

        String[] keys = null;

        int uriID = uriMatcher.match( uri );

        switch( uriID ) {
            case URI_UDN_LIST:
            case URI_UDN_ITEM:
                keys = UdnTable.PROJECTION;
                break;

            case URI_BOOKMARK_LIST:
            case URI_BOOKMARK_ITEM:
                keys = BookmarkContract.PROJECTION;
                break;

            case URI_VIDEO_LIST:
            case URI_VIDEO_ITEM:
                keys = VideoPlaybackHistoryTable.PROJECTION;
                break;

            case URI_MUSIC_LIST:
            case URI_MUSIC_ITEM:
                keys = MusicPlaybackHistoryContract.PROJECTION;
                break;

            case URI_PHOTO_LIST:
            case URI_PHOTO_ITEM:
                keys = PhotoPlaybackHistoryContract.PROJECTION;
                break;

            case URI_VALUE_LIST:
            case URI_VALUE_ITEM:
                keys = ValueTable.PROJECTION;
                break;

            case URI_UPNPDEV_LIST:
            case URI_UPNPDEV_ITEM:
                keys = UpnpDeviceTable.PROJECTION;
                break;

            case URI_CONTSTATE_LIST:
            case URI_CONTSTATE_ITEM:
                keys = ContainerStateContract.PROJECTION;
                break;

            case URI_PLAYERSTATE_LIST:
            case URI_PLAYERSTATE_ITEM:
                keys = PlayerSettingsContract.PROJECTION;
                break;

            case URI_CONFIRMLR_LIST:
            case URI_CONFIRMLR_ITEM:
                keys = ConfirmedUdnContract.PROJECTION;
                break;

            default:
                break;
        }

        return keys;
    }

    /**
     * Gives the base URI that insert appends the new row id to, so list and item codes of a table
     * map to the same value.
     */
    private Uri getContentUri( Uri uri ) {

        Uri contentUri = null;
        int uriID = uriMatcher.match( uri );

        switch( uriID ) {
            case URI_UDN_LIST:
            case URI_UDN_ITEM:
                contentUri = UdnTable.CONTENT_URI;
                break;

            case URI_BOOKMARK_LIST:
            case URI_BOOKMARK_ITEM:
                contentUri = BookmarkContract.CONTENT_URI;
                break;

            case URI_VIDEO_LIST:
            case URI_VIDEO_ITEM:
                contentUri = VideoPlaybackHistoryTable.CONTENT_URI;
                break;

            case URI_MUSIC_LIST:
            case URI_MUSIC_ITEM:
                contentUri = MusicPlaybackHistoryContract.CONTENT_URI;
                break;

            case URI_PHOTO_LIST:
            case URI_PHOTO_ITEM:
                contentUri = PhotoPlaybackHistoryContract.CONTENT_URI;
                break;

            case URI_VALUE_LIST:
            case URI_VALUE_ITEM:
                contentUri = ValueTable.CONTENT_URI;
                break;

            case URI_UPNPDEV_LIST:
            case URI_UPNPDEV_ITEM:
                contentUri = UpnpDeviceTable.CONTENT_URI;
                break;

            case URI_CONTSTATE_LIST:
            case URI_CONTSTATE_ITEM:
                contentUri = ContainerStateContract.CONTENT_URI;
                break;

            case URI_PLAYERSTATE_LIST:
            case URI_PLAYERSTATE_ITEM:
                contentUri = PlayerSettingsContract.CONTENT_URI;
                break;

            case URI_CONFIRMLR_LIST:
            case URI_CONFIRMLR_ITEM:
                contentUri = ConfirmedUdnContract.CONTENT_URI;
                break;

            default:
                break;
        }

        return contentUri;
    }

    /**
     * Every table is addressed by the same primary-key column.
     */
    private String getIdColumn() {

        return COLUMN_NAME_PRIMARY_KEY;
    }

    /**
     * True only for the ten list codes; item codes and NO_MATCH both give false, which sends
     * query, update and delete down the single-row path.
     */
    private boolean isCollectionUri( Uri uri ) {

        boolean isCollectionUri = false;

        int uriID = uriMatcher.match( uri );

        switch( uriID ) {
            case URI_UDN_LIST:
            case URI_BOOKMARK_LIST:
            case URI_VIDEO_LIST:
            case URI_MUSIC_LIST:
            case URI_PHOTO_LIST:
            case URI_VALUE_LIST:
            case URI_UPNPDEV_LIST:
            case URI_CONTSTATE_LIST:
            case URI_PLAYERSTATE_LIST:
            case URI_CONFIRMLR_LIST:
                isCollectionUri = true;
                break;

            default:
                break;
        }

        return isCollectionUri;
    }
}

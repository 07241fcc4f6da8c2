/*
 * Exposes the remote device table through a ContentProvider with two URI forms: remotedevice for
 * the whole table and remotedevice/<id> for one row. onCreate opens a writable database through
 * RemoteAccessDbHelper and keeps it in one field shared by every operation. Each of query, insert,
 * update and delete first classifies the URI with the matcher, then gets the table, projection,
 * sort order or required columns from small switch helpers. Item URIs add an _id condition built
 * from the second path segment. Insert, update and delete notify the content resolver after
 * writing so observers of the URI refresh.
 */
package com.belrobex.dixim.android.remoteaccess;

import android.content.ContentProvider;
import android.content.ContentResolver;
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

import com.belrobex.dixim.android.definitions.DeviceTable;

/**
 * リモートアクセス機能データベース操作用プロバイダ.
 * 
 */
public class RemoteAccessProvider extends ContentProvider {
	/**
	 * ロガーのタグ.
	 */
	private static final String LOG_TAG = "RemoteAccessProvider";

	/**
	 * These values match those hard-coded in RemoteAccessDbHelper; the helper does not read them
	 * from here.
	 */
	private static final String DATABASE_NAME = "remoteaccess.db";
	private static final int PREVIOUS_DATABASE_VERSION = 4;
	private static final int DATABASE_VERSION = 510;
	private static final int SCHEMA_VERSION = 510;

	private static final int MATCH_DEVICE_LIST = 1;
	private static final int MATCH_DEVICE_ITEM = 2;

	/**
	 * Built once in the static block; match returns NO_MATCH for any URI other than the two
	 * registered forms.
	 */
	private static final UriMatcher URI_MATCHER;

	static {
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		URI_MATCHER.addURI("com.belrobex.dixim.android.dmp.fujitsu.q5.RemoteAccessProvider", "remotedevice", MATCH_DEVICE_LIST); //$NON-NLS-1$ //$NON-NLS-2$
		// '#' matches only digits, so an item URI's second segment is numeric by the time
		// getItemId parses it.
		URI_MATCHER.addURI("com.belrobex.dixim.android.dmp.fujitsu.q5.RemoteAccessProvider", "remotedevice/#", MATCH_DEVICE_ITEM); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Assigned in onCreate and used by every query and write; it is null before that.
	 */
	private SQLiteDatabase database;

	/**
	 * @param context your application's context.
	 * @param info a ProviderInfo object containing information about the provider
	 */
	@Override
	public void attachInfo(Context context, ProviderInfo info) {
		// Rejects registration under any other authority, so the hard-coded matcher patterns and
		// the declared authority cannot silently disagree.
		if (!"com.belrobex.dixim.android.dmp.fujitsu.q5.RemoteAccessProvider".equals(info.authority)) { //$NON-NLS-1$
			throw new RuntimeException("RemoteAccessProvider AUTHORITY name not matched. expected: " + "com.belrobex.dixim.android.dmp.fujitsu.q5.RemoteAccessProvider" //$NON-NLS-1$ //$NON-NLS-2$
					+
					"info.authority: " + info.authority); //$NON-NLS-1$
		}

		super.attachInfo(context, info);
	}

	/**
	 * プロバイダーの新規作成時に呼び出される.
	 * <p>
	 * プロバイダー作成時にContentResolver(=ContentProviderが動作している動作環境)が呼び出すメソッド.
	 * </p>
	 * 
	 * @return プロバイダ生成に成功したかどうか
	 */
	@Override
	public boolean onCreate() {
		boolean result = false;

		RemoteAccessDbHelper dbHelper = new RemoteAccessDbHelper(getContext());
		// getWritableDatabase runs the helper's onCreate or onUpgrade as needed before returning.
		database = dbHelper.getWritableDatabase();

		if (database == null) {
			Log.e(LOG_TAG, "onCreate: fail to create database"); //$NON-NLS-1$
		} else {
			result = true;
		}

		return result;
	}

	/**
	 * DBから情報を取得する.
	 * <p>
	 * 引数で指定された条件でDBから情報を取得する.
	 * </p>
	 * 
	 * @param uri URI
	 * @param projection 取得する値（null のときは、すべてのカラムを取得)
	 * @param selection 選択条件、WHERE句（nullのときは、フィルタ条件なしで取得)
	 * @param selectionArgs selectionに?が指定されているとき、順に引数を指定
	 * @param sortOrder 取得データの並び順
	 * @return 問い合わせ結果
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

		queryBuilder.setTables(getTableName(uri));

		// Only the list URI applies the projection map; an item URI is instead limited to its row,
		// so remotedevice/7 adds the condition _id=7.
		if (isCollectionUri(uri)) {
			queryBuilder.setProjectionMap(getProjectionMap(uri));
		} else {
			queryBuilder.appendWhere(getIdColumn() + "=" + getItemId(uri)); //$NON-NLS-1$
		}

		String orderBy;
		// A null or empty sortOrder falls back to ordering by _id.
		if (TextUtils.isEmpty(sortOrder)) {
			orderBy = getDefaultSortOrder(uri);
		} else {
			orderBy = sortOrder;
		}

		Cursor c = queryBuilder.query(database, projection, selection, selectionArgs, null // No group
		, null // No having
		, orderBy);

		// Registering the notification URI lets this cursor hear about the changes the write
		// methods announce.
		c.setNotificationUri(getContext().getContentResolver(), uri);

		return c;
	}

	/**
	 * DBにデータを追加する.
	 * <p>
	 * 引数の情報に従って、DBにデータを追加する.
	 * </p>
	 * <p>
	 * このメソッドは、追加処理完了後に notifyChange() を呼び出すので、呼び出し側では
	 * ContentObserverのonChange()が呼ばれる.
	 * </p>
	 * 
	 * @return 新規追加された行のURI.　追加に失敗した場合は例外が発生する
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Inserts are accepted only on the list URI; remotedevice/3 is rejected.
		if (!isCollectionUri(uri)) {
			throw new IllegalArgumentException("Unknown URL " + uri); //$NON-NLS-1$
		}

		// Both udn and friendly_name must be present in values; a missing one fails before the
		// database is touched.
		for (String colName : getRequiredColumns(uri)) {
			if (values.containsKey(colName) == false) {
				throw new IllegalArgumentException("Missing column: " + colName); //$NON-NLS-1$
			}
		}

		long rowId = database.insert(getTableName(uri), "", values); //$NON-NLS-1$
		// SQLiteDatabase.insert returns -1 on failure, so only a positive row id is returned as a
		// URI; otherwise an SQLException is thrown.
		if (rowId > 0) {
			// The returned URI is DeviceTable.CONTENT_URI with the new row id appended, so row 12
			// gives that base followed by /12.
			Uri insertUri = ContentUris.withAppendedId(getContentUri(uri), rowId);
			getContext().getContentResolver().notifyChange(insertUri, null);
			return insertUri;
		}

		throw new SQLException("Failed to insert row into " + uri); //$NON-NLS-1$
	}

	/**
	 * DBのデータを更新する.
	 * <p>
	 * this method sync call Android Applications's ContentObserver#notifyChange().
	 * </p>
	 * 
	 * @return 行数
	 */
	@Override
	public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
		// A list URI uses the caller's where clause as given and notifies on the same URI.
		if (isCollectionUri(uri)) {
			int count = database.update(getTableName(uri), values, where, whereArgs);
			getContext().getContentResolver().notifyChange(uri, null);
			return count;
		}

		// For an item URI the id condition comes first and any caller clause is ANDed in
		// parentheses: remotedevice/5 with where "udn=?" gives _id=5 AND (udn=?), and whereArgs
		// still bind to the caller's placeholders.
		StringBuffer sb = new StringBuffer(getIdColumn() + "="); //$NON-NLS-1$
		sb.append(getItemId(uri));
		if (!TextUtils.isEmpty(where)) {
			sb.append(" AND (" + where + ")"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		int count = database.update(getTableName(uri), values, sb.toString(), whereArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	/**
	 * <p>
	 * これ以下のメソッドは、権限チェック等を行わないため良い方法ではないのだが、現時点では行いません。
	 * </p>
	 */

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		// Deletion handles URIs the same way as update, including the parenthesised extra clause
		// for item URIs.
		if (isCollectionUri(uri)) {
			int deleteCount = database.delete(getTableName(uri), where, whereArgs);
			getContext().getContentResolver().notifyChange(uri, null);
			return deleteCount;
		}

		StringBuffer sb = new StringBuffer(getIdColumn() + "="); //$NON-NLS-1$
		sb.append(getItemId(uri));
		if (!TextUtils.isEmpty(where)) {
			sb.append(" AND (" + where + ")"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		int deleteCount = database.delete(getTableName(uri), sb.toString(), whereArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return deleteCount;
	}

	@Override
	public String getType(Uri uri) {
		return getMimeType(uri);
	}

	/**
	 * 指定したURIに対応するテーブル名を返す.
	 * 
	 * @param uri URI
	 * @return テーブル名
	 */
	private String getTableName(Uri uri) {
		// This and the helpers below return an empty string or null for URIs the matcher does not
		// know, rather than throwing.
		String name = "";
		switch (URI_MATCHER.match(uri)) {
		case MATCH_DEVICE_LIST:
		case MATCH_DEVICE_ITEM:
			name = RemoteDeviceTable.TABLE_NAME;
			break;
		default:
		}
		return name;
	}

	private HashMap getProjectionMap(Uri uri) {
		HashMap map = null;
		switch (URI_MATCHER.match(uri)) {
		case MATCH_DEVICE_LIST:
		case MATCH_DEVICE_ITEM:
			map = RemoteDeviceTable.PROJECTION_MAP;
			break;
		default:
		}
		return map;
	}

	private String getDefaultSortOrder(Uri uri) {
		String defaultSortOrder = "";
		switch (URI_MATCHER.match(uri)) {
		case MATCH_DEVICE_LIST:
		case MATCH_DEVICE_ITEM:
			defaultSortOrder = "_id"; //$NON-NLS-1$
			break;
		default:
		}
		return defaultSortOrder;
	}

	private String getMimeType(Uri uri) {
		int uriType = URI_MATCHER.match(uri);
		boolean isCollection = isCollectionUri(uri);
		// The MIME type starts with the dir or item base type according to the URI form and ends
		// with a shared subtype; an unmatched URI gives an empty string.
		String mimeType = isCollection ?
				ContentResolver.CURSOR_DIR_BASE_TYPE + "/"
				:
				ContentResolver.CURSOR_ITEM_BASE_TYPE + "/";
		switch (uriType) {
		case MATCH_DEVICE_LIST:
		case MATCH_DEVICE_ITEM:
			mimeType += "vnd.belrobex.dixim.android.remoteaccess.RemoteAccessProvider.remotedevice";
			break;
		default:
			mimeType = "";
			break;
		}

		return mimeType;
	}

	private String[] getRequiredColumns(Uri uri) {
		String[] colList = null;
		switch (URI_MATCHER.match(uri)) {
		case MATCH_DEVICE_LIST:
		case MATCH_DEVICE_ITEM:
			// The required columns reuse DEFAULT_PROJECTION, so changing that array also changes
			// what insert demands.
			colList = RemoteDeviceTable.DEFAULT_PROJECTION;
			break;
		default:
		}
		return colList;
	}

	private Uri getContentUri(Uri uri) {
		Uri base = null;
		switch (URI_MATCHER.match(uri)) {
		case MATCH_DEVICE_LIST:
		case MATCH_DEVICE_ITEM:
			base = DeviceTable.CONTENT_URI;
			break;
		default:
		}
		return base;
	}

	private String getIdColumn() {
		return "_id"; //$NON-NLS-1$
	}

	private long getItemId(Uri uri) {
		try {
			// The second path segment is the id, so remotedevice/42 gives 42; a non-numeric
			// segment becomes an IllegalArgumentException.
			return Long.parseLong(uri.getPathSegments().get(1));
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("Unknown URL " + uri); //$NON-NLS-1$
		}
	}

	private boolean isCollectionUri(Uri uri) {
		boolean result = false;
		// Only MATCH_DEVICE_LIST counts as a collection, so callers treat an unmatched URI the
		// same way as an item URI.
		switch (URI_MATCHER.match(uri)) {
		case MATCH_DEVICE_LIST:
			result = true;
			break;
		default:
		}
		return result;
	}
}

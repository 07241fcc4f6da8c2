/*
 * Read-only content provider that forwards query and type lookups to one fixed target provider. It
 * rewrites each incoming URI so only the authority changes, and it rejects insert, update and
 * delete with a RuntimeException.
 */
package com.belrobex.dixim.android.remoteaccess.customize;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * 問い合わせを別のProviderへ転送する読み取り専用のProvider。
 */
public class RemoteAccessProviderProxy extends ContentProvider {
	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Uri resolvedUri = rewriteUri(uri);
		return getContext().getContentResolver().query(resolvedUri, projection, selection, selectionArgs, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new RuntimeException("cannot insert");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new RuntimeException("cannot update");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new RuntimeException("cannot delete");
	}

	@Override
	public String getType(Uri uri) {
		// query the type from the target provider.
		Uri resolvedUri = rewriteUri(uri);
		return getContext().getContentResolver().getType(resolvedUri);
	}

	private static Uri rewriteUri(Uri uri) {
		Uri.Builder builder = new Uri.Builder();
		builder.scheme(uri.getScheme());
		builder.authority("com.belrobex.dixim.android.dmp.fujitsu.q5." + "RemoteAccessProvider");
		builder.encodedPath(uri.getEncodedPath());
		builder.encodedQuery(uri.getEncodedQuery());
		return builder.build();
	}

	
}

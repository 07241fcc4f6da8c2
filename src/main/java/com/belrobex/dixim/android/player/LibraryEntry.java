/*
 * Pairs a raw resource id with the file name NativeLibraryLoader writes that resource to; both
 * fields are final.
 */
package com.belrobex.dixim.android.player;

/*--------------------------------------------------------
*	ヘルパークラス
*-------------------------------------------------------*/
class LibraryEntry {
	public final int resourceId;
	public final String fileName;
	
	LibraryEntry(int id, String file) {
		resourceId = id;
		fileName = file;
	}
}

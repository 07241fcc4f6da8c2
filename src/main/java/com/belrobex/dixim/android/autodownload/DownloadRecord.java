/*
 * Holds the fields of one stored download entry, all public and mutable.
 */
package com.belrobex.dixim.android.autodownload;

public class DownloadRecord {

	public int rowId;
	public String path;
	public String name;
	public int type;
	public String url;
	public int count;
	public Long timestamp;
}

package com.belrobex.dixim.android.util;

import java.io.Serializable;

/**
 * What a player needs to rebuild its play list: the position of the current item, the total
 * number of items, the sort criteria of the browsed container and the action that PlayList sends
 * with each browse request (ACTION.browse or one of the playback history actions). getType() tells
 * PlayList.create which list to build.
 */
public abstract class PlaylistInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private int position;
	private int total;
	private String sortCriteria;
	private String action;

	public PlaylistInfo(int position, int total, String sortCriteria, String action) {
		this.position = position;
		this.total = total;
		this.sortCriteria = sortCriteria;
		this.action = action;
	}

	public abstract String getType();

	public int getPosition() {
		return this.position;
	}

	/**
	 * Set to the item being handed on, before the info is put into an intent.
	 */
	public void setIndex(int position) {
		this.position = position;
	}

	public int getTotal() {
		return this.total;
	}

	public String getSortCriteria() {
		return this.sortCriteria;
	}

	public String getAction() {
		return this.action;
	}
}

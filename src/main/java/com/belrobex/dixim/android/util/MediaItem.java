/*
 * Base class for listed media entries. Subclasses supply the name, path, folder flag, count, size
 * and icon kind. This class holds the thumbnail and the selected and disabled flags. Optional
 * texts such as subtitle, description, extra, summary and detail default to null.
 */
package com.belrobex.dixim.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

/**
 * 各種メディアのリソースを表す基底クラス
 */
public abstract class MediaItem {

	private Bitmap thumbnail;

	/// selectされている時はtrue
	private boolean selected = false;

	private boolean disabled = false;

	public Bitmap getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(Bitmap thumbnail) {
		this.thumbnail = thumbnail;
	}


	/**
	 * 無効化されておらず、パスが空でない項目か否か
	 * @return 利用可能ならtrue
	 */
	public boolean isAvailable() {
		// No method clears the flag, so after disable an item stays unavailable. Otherwise a null
		// or empty path also makes it unavailable.
		if (disabled) {
			return false;
		}
		final String path = getPath();
		return !TextUtils.isEmpty(path);
	}

	public void disable() {
		this.disabled = true;
	}

	public abstract String getName2();

	public String getSubtitle() {
		return null;
	}

	/**
	 * リストアイテムとして表示される名前
	 */
	public String getDisplayName() {
		// Subclasses may override this to show a name other than getName2.
		return getName2();
	}

	public String getDescription() {
		return null;
	}
	
	public String getExtra() {
		return null;
	}

	public String getSummary(Context c) {
		return null;
	}
	
	public String getDetail() {
		return null;
	}
	
	public abstract String getPath();
	
	public abstract boolean isFolder();
	
	public abstract int getCount();
	
	public abstract int getSize();
	
	public abstract IconType getKind();

	
	public boolean getSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
}

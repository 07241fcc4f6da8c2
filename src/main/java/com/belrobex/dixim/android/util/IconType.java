/*
 * Chooses whether an item's icon column shows the default icon or a thumbnail.
 */
package com.belrobex.dixim.android.util;

/**
 * 表示用アイコン列の表示を指定
 *<p>デフォルトアイコンの表示とサムネイルの表示を切り替えるための変数
 */
public enum IconType {
	ICON,
	THUMBNAIL
}

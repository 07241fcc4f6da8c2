package com.belrobex.dixim.android.util;

import android.graphics.Bitmap;

/**
 * ビットマップ変換コールバック
 */
public interface BitmapTransform {
	/**
	 * ビットマップの変換を行う
	 * @param input 入力ビットマップ
	 * @return 変換後のビットマップ
	 */
	Bitmap transform(Bitmap input);
}

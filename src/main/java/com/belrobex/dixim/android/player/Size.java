/*
 * A mutable width and height pair with public fields.
 */
package com.belrobex.dixim.android.player;

/*--------------------------------------------------------
*	ヘルパークラス
*-------------------------------------------------------*/
class Size {
	public int width, height;
	public Size(int w, int h) {width = w; height = h;}
}

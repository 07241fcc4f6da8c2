package com.belrobex.dixim.android.secureplayer.helper;

/**
 * 3要素の整数の組
 */
public class IntTriple {
	public final int first;		//!<第一の要素の値
	public final int second;	//!<第二の要素の値
	public final int third;		//!<第三の要素の値

	/**
	 * コンストラクタ
	 * @param values 要素の配列
	 */
	public IntTriple(int[] values) {
		// Needs at least three elements; any extra elements are ignored.
		first = values[0];
		second = values[1];
		third = values[2];
	}
}

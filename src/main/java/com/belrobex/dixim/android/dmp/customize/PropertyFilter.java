package com.belrobex.dixim.android.dmp.customize;

/**
 * プロパティフィルター文字列を保持する
 * 
 */
public class PropertyFilter {
	/**
	 * フィルター文字列
	 */
	public static final String filter = CustomizeFactory.buildPropertyFilter();
}

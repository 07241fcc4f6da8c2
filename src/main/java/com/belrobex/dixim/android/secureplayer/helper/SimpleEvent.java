/*
 * Event that carries only its source, for notifications that need no extra data.
 */
package com.belrobex.dixim.android.secureplayer.helper;

import java.util.EventObject;

/**
 * 付加情報を伴わない単純なイベント
 */
public class SimpleEvent extends EventObject {
	private static final long serialVersionUID = -8754491091219000207L;

	/**
	 * コンストラクタ
	 * @param source イベント生成者
	 */
	public SimpleEvent(Object source) {
		// EventObject throws IllegalArgumentException when source is null.
		super(source);
	}
}

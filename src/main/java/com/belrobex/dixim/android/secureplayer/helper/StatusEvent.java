package com.belrobex.dixim.android.secureplayer.helper;

import java.util.EventObject;

/**
 * 状態変化イベント
 */
public class StatusEvent extends EventObject {
	private static final long serialVersionUID = -8094090523682112206L;
	private int status; //!<状態コード

	/**
	 * コンストラクタ
	 * @param source イベント生成者
	 * @param status ステータスコード
	 */
	public StatusEvent(Object source, int status) {
		// A null source throws IllegalArgumentException; the status code is stored as given.
		super(source);
		this.status = status;
	}
	
	/**
	 * 状態コードを返す
	 * @return 状態コード
	 */
	public int getStatus() {
		return status;
	}
}

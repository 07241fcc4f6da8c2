package com.belrobex.dixim.android.secureplayer.helper;

import java.util.EventObject;

/**
 * 進捗状況変更のイベント
 */
public class ProgressEvent extends EventObject {
	/**
	 * Fixed serial version so serialized events stay compatible while the fields are unchanged.
	 */
	private static final long serialVersionUID = -2393220705342771251L;
	private final int code; //!<進捗状況コード
	private final long position;//!<位置
	
	/**
	 * コンストラクタ
	 * @param source イベント生成者
	 * @param code 進捗状況コード
	 * @param position 位置
	 */
	public ProgressEvent(Object source, int code, long position) {
		// A null source throws IllegalArgumentException from EventObject.
		super(source);
		this.code = code;
		this.position = position;
	}
	
	/**
	 * 位置を返す。
	 * @return 位置
	 */
	public long getPosition() {
		return position;
	}
	
	/**
	 * 進捗状況コードを返す。
	 * @return 進捗状況コード
	 */
	public int getCode() {
		return code;
	}
}

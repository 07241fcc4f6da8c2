package com.belrobex.dixim.android.secureplayer.helper;

import java.util.EventObject;

/**
 * 転送イベント
 */
public class TransferEvent extends EventObject {
	/**
	 * Fixed serial version so serialized events stay compatible while the fields are unchanged.
	 */
	private static final long serialVersionUID = -4672697774012668572L;

	private int count;		//!<転送したデータサイズ
	private long timestamp; //!<補助情報
	
	/**
	 * コンストラクタ
	 * @param source イベント生成者
	 * @param count 転送したデータサイズ
	 * @param timestamp 補助情報
	 */
	public TransferEvent(Object source, int count, long timestamp) {
		// EventObject rejects a null source with IllegalArgumentException.
		super(source);
		this.count = count;
		this.timestamp = timestamp;
	}
	
	/**
	 * 転送したデータサイズ
	 * @return 転送したデータサイズ
	 */
	public int getCount() {
		return count;
	}
	
	/**
	 * 補助情報
	 * @return 補助情報
	 */
	public long getTimestamp() {
		return timestamp;
	}
}

package com.belrobex.dixim.android.remoteaccess;

/**
 * DMS接続処理の結果情報
 */
class ConnectResult {
	/**
	 * Immutable. detail is 0 when the one-argument constructor is used, so 0 also means no detail
	 * code was given.
	 */
	private final int code;
	private final int detail;

	/**
	 * コンストラクタ
	 * 
	 * @param code 結果コード
	 * @param detail 詳細コード
	 */
	public ConnectResult(int code, int detail){
		this.code = code;
		this.detail = detail;
	}
	
	/**
	 * コンストラクタ
	 * 
	 * @param code 結果コード
	 */
	public ConnectResult(int code){
		this.code = code;
		this.detail = 0;
	}
	
	/**
	 * 結果コードの取得
	 * 
	 * @return 結果コード
	 */
	public int getCode() {
		return code;
	}
	
	/**
	 * 詳細コードの取得
	 * 
	 * @return 詳細コード
	 */
	public int getDetail() {
		return detail;
	}
}

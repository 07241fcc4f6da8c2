package com.belrobex.dixim.android.secureplayer.helper;

import java.util.EventListener;

/**
 * プレイヤーの動作のイベントを受け取るリスナー
 */
public interface PlayerListener extends EventListener {
	/**
	 * データ転送のイベントハンドラ
	 * @param event イベント
	 */
	public void onTransfer(TransferEvent event);
	
	/**
	 * 単純なイベントのイベントハンドラ
	 * @param event イベント
	 */
	public void onSimple(SimpleEvent event);

	/**
	 * 進捗状況変更のイベントハンドラ
	 * @param event イベント
	 */
	public void onProgress(ProgressEvent event);

	/**
	 * 状態変更のイベントハンドラ
	 * @param event イベント
	 */
	public void onStatus(StatusEvent event);
}

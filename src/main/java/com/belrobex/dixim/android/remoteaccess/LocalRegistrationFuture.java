package com.belrobex.dixim.android.remoteaccess;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * LR処理の状況を管理するためのインタフェース。
 */
public interface LocalRegistrationFuture extends IInterface {

	/**
	 * LR処理完了を待つ。
	 * @param timeoutMillis タイムアウト時間（ミリ秒）。
	 * @return 処理完了時のエラー情報。
	 * @throws RemoteException 
	 */
	public  LRErrorInfo get(long timeoutMillis) throws RemoteException;
	
	/**
	 * LR処理の中断を試みる。
	 * @throws RemoteException 
	 */
	public void cancel() throws RemoteException;
}

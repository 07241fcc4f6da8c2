/*
 * Connects to a media server on a worker thread and packages the outcome. call delegates to
 * connect, which asks the service to connect by device ID and wraps the return code in a
 * ConnectResult. It then either records the new connection status or calls disconnectFromDms for
 * the device.
 */
package com.belrobex.dixim.android.remoteaccess;

import android.os.RemoteException;

import java.util.concurrent.Callable;

/**
 * DMS接続処理Callable
 */
class ConnectCallable implements Callable{
	final RemoteAccessService service;
	final String deviceId;

	/**
	 * コンストラクタ
	 * 
	 * @param service インスタンス
	 * @param deviceId 機器ID
	 */
	ConnectCallable(RemoteAccessService service, String deviceId) {
		this.service = service;
		this.deviceId = deviceId;
	}
	
	/*
	 * (非 Javadoc)
	 * 
	 * @see java.util.concurrent.Callable#call()
	 */
	@Override
	public Object call() throws RemoteException, InterruptedException {
		return connect();
	}

	/**
	 * DMSに接続
	 * 
	 * @return 接続結果
	 */
	public ConnectResult connect() throws RemoteException, InterruptedException {
		int ret = service.connectToServer(deviceId);

		ConnectResult result;
		// -3 の場合は詳細コードも保持する
		if(ret == -3){
		  result = new ConnectResult(ret, service.getLastError());
		}else{
		  // Every other code goes through the one-argument constructor, so its detail is 0.
		  result = new ConnectResult(ret);
		}

		// Only code 1 counts as success and sets status 2. Every other code, including -3, leads
		// to disconnectFromDms for this device, and the result is still returned.
		if(ret == 1){
			service.updateConnectionStatus(deviceId, 2);			
		}else{
		  service.disconnectFromDms(deviceId);
		}
		return result;
	}
}

/*
 * Disconnects from a media server on a worker thread. call delegates to disconnect, which on
 * success sets the device's connection status to 0 and returns TRUE. On failure it logs, restarts
 * the service's drag_cp subsystems and returns FALSE.
 */
package com.belrobex.dixim.android.remoteaccess;

import android.os.RemoteException;

import java.util.concurrent.Callable;

/**
 * DMS切断処理Callable
 */
class DisconnectCallable implements Callable{
  final RemoteAccessService service;
  final String deviceId;

  /**
   * コンストラクタ
   * 
   * @param service インスタンス
   * @param deviceId 機器ID
   */
  DisconnectCallable(RemoteAccessService service, String deviceId) {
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
    return disconnect();
  }

  /**
   * DMSから切断する
   * 
   * @return 切断に成功した場合true
   */
  public Boolean disconnect() throws RemoteException,
      InterruptedException {
    Boolean result;
    if (service.disconnectFromDms(deviceId)) {
      service.updateConnectionStatus(deviceId, 0);
      result = Boolean.TRUE;
    } else {
      service.logger.fine("disconnect failed. restart service.");
      // The disconnect itself is not retried here; the restart is the recovery step, and the
      // caller only sees FALSE.
      service.restartDragCpSubSystems();
      result = Boolean.FALSE;
    }
    return result;
  }
}

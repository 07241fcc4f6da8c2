/*
 * Exposes the service to clients in other processes through the IRemoteAccessService AIDL stub.
 * Each call forwards to the same RemoteAccessService instance, so binder threads run service
 * methods directly and share its fields with the main thread and the executors. The register and
 * unregister calls return the service's future, which is null when the device manager or the
 * daemon is not bound, or when both serial numbers are unknown.
 */
package com.belrobex.dixim.android.remoteaccess;

import android.os.RemoteException;

import java.util.List;

/**
 * リモートアクセスサービスと他プロセスのコンポーネントが通信するためのインターフェースを提供します。
 */
class RemoteAccessBinder extends IRemoteAccessService.Stub {
	final RemoteAccessService service;

	RemoteAccessBinder(RemoteAccessService service) {
		this.service = service;
	}

	@Override
	public String getSerialNumber(int index) {
		return service.getSerialNumber(index);
	}

	@Override
	public RemoteAccessConnection connect(String deviceId) {
		// The service disconnects any current server before starting the attempt. The returned
		// handle lets the caller wait on the attempt or cancel it.
		return service.connectDevice(deviceId);
	}

	@Override
	public void disconnect(String deviceId) {
		service.disconnectDevice(deviceId);
	}

	@Override
	public void deleteDms(String deviceId) throws RemoteException {
		service.deleteDms(deviceId);
	}

	@Override
	public int getDragCPState() {
		return service.getDragCpState();
	}

	@Override
	public int getDragCPConnectionState() {
		return service.getDragCpConnectionState();
	}

	@Override
	public int getDragCpStartupError() throws RemoteException {
		return service.getStartupErrorCode();
	}

	@Override
	public int getDragCpNatTypeError() throws RemoteException {
		return service.getNatTypeErrorCode();
	}

	@Override
	public int getLastError() throws RemoteException {
		return service.getLastError();
	}

	@Override
	public int getAuthInfoStatus() throws RemoteException {
		return service.getAuthInfoStatus();
	}

	@Override
	public LocalRegistrationFuture registerDevice(String deviceId, String userName) throws RemoteException {
		return service.registerDeviceImpl(deviceId, userName);
	}

	@Override
	public LocalRegistrationFuture unregisterDevice(String deviceId) throws RemoteException {
		return service.unregisterDeviceImpl(deviceId);
	}

	@Override
	public WolInfo getWolInfo(String deviceId) {
		// Returns null without consulting the service.
		return null;
	}

	@Override
	public List getWhiteList() throws RemoteException {
		return service.getWhiteList();
	}
}

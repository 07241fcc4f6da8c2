/*
 * Binder interface for the three compatibility queries; each call may throw RemoteException when
 * it crosses processes.
 */
package com.belrobex.dixim.android.my_cloud_access;

import android.os.IInterface;
import android.os.RemoteException;

public interface ICompatibleInfoService extends IInterface {
	int getCompatibleMyCloudAccessVersionCode()
			throws RemoteException;

	int getCompatibleDiximPlayerCode()
			throws RemoteException;

	String getPackageName()
			throws RemoteException;
}

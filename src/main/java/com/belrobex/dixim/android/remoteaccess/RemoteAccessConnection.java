package com.belrobex.dixim.android.remoteaccess;

/**
 * Binder interface whose method order fixes the transaction codes used by the stub and proxy.
 */
public interface RemoteAccessConnection extends android.os.IInterface {

	int waitComplete(long msec) throws android.os.RemoteException;

	void cancel() throws android.os.RemoteException;

	int getDragCpErrorCode() throws android.os.RemoteException;

}

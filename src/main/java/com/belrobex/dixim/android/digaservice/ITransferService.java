package com.belrobex.dixim.android.digaservice;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface whose method arguments and order must match the parcel layout read and written
 * by the stub and proxy.
 */
public interface ITransferService extends IInterface
{
	public boolean prepare(int index, String path, String ext) throws RemoteException;
	public boolean isReady() throws RemoteException;
	public long getTransferSize() throws RemoteException;
	public int getNumberOfItems() throws RemoteException;
	public boolean transfer(int position, long transSt, String path, String publid_id, String mime_type) throws RemoteException;
	public boolean inculedPastTransferredItems() throws RemoteException;
}

/*
 * Client-side proxy that turns each ICompatibleInfoService call into a binder transaction on a
 * remote object. Each method writes the interface token, sends the matching transaction code,
 * reads any exception the remote side reported, and then reads one int or string result. The token
 * and the codes must match what the stub checks.
 */
package com.belrobex.dixim.android.my_cloud_access;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class ICompatibleInfoServiceStubProxy implements ICompatibleInfoService {
	private IBinder mRemote;

	ICompatibleInfoServiceStubProxy(IBinder remote) {
		mRemote = remote;
	}

	@Override
	public IBinder asBinder() {
		return mRemote;
	}

	public String getInterfaceDescriptor() {
		return "com.belrobex.dixim.android.my_cloud_access.ICompatibleInfoService";
	}

	@Override
	public int getCompatibleMyCloudAccessVersionCode()
			throws RemoteException {
		// Both parcels come from the pool and are recycled in finally, even if transact or a read
		// throws.
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken(
					"com.belrobex.dixim.android.my_cloud_access.ICompatibleInfoService");
			// Flags 0 make this a two-way call that blocks until the reply arrives.
			mRemote.transact(
					ICompatibleInfoServiceStub.TRANSACTION_getCompatibleMyCloudAccessVersionCode, _data, _reply, 0);
			// Rethrows any exception the service reported, before the int result is read.
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public int getCompatibleDiximPlayerCode()
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken(
					"com.belrobex.dixim.android.my_cloud_access.ICompatibleInfoService");
			mRemote.transact(
					ICompatibleInfoServiceStub.TRANSACTION_getCompatibleDiximPlayerCode, _data, _reply, 0);
			_reply.readException();
			// The reply holds the status header first and the int result after it, in the order
			// the stub wrote them.
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public String getPackageName() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		String _result;
		try {
			_data.writeInterfaceToken(
					"com.belrobex.dixim.android.my_cloud_access.ICompatibleInfoService");
			mRemote.transact(
					ICompatibleInfoServiceStub.TRANSACTION_getPackageName, _data, _reply, 0);
			_reply.readException();
			// The string is read after readException, matching the order in which the stub writes
			// the reply.
			_result = _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}
	
}

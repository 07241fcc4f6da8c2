package com.belrobex.dixim.android.remoteaccess;

/**
 * Client-side proxy that packs each call into a Parcel and sends it over the remote binder.
 */
class RemoteAccessConnection$Stub$Proxy implements RemoteAccessConnection {

	private android.os.IBinder mRemote;

	RemoteAccessConnection$Stub$Proxy(android.os.IBinder remote) {
		this.mRemote = remote;
	}

	@Override
	public android.os.IBinder asBinder() {
		return mRemote;
	}

	public java.lang.String getInterfaceDescriptor() {
		return "com.belrobex.dixim.android.remoteaccess.RemoteAccessConnection";
	}

	@Override
	public int waitComplete(long msec) throws android.os.RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();

		try {
			// The token must equal the stub's DESCRIPTOR, or enforceInterface on the receiving
			// side rejects the call.
			_data.writeInterfaceToken("com.belrobex.dixim.android.remoteaccess.RemoteAccessConnection");
			_data.writeLong(msec);
			mRemote.transact(RemoteAccessConnection$Stub.TRANSACTION_waitComplete, _data, _reply, 0);
			// Rethrows any exception the remote side wrote; it must run before the result int is
			// read.
			_reply.readException();

			return _reply.readInt();
		} finally {
			// Both parcels are recycled even when transact or readException throws.
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void cancel() throws android.os.RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();

		try {
			_data.writeInterfaceToken("com.belrobex.dixim.android.remoteaccess.RemoteAccessConnection");
			mRemote.transact(RemoteAccessConnection$Stub.TRANSACTION_cancel, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public int getDragCpErrorCode() throws android.os.RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();

		try {
			_data.writeInterfaceToken("com.belrobex.dixim.android.remoteaccess.RemoteAccessConnection");
			mRemote.transact(RemoteAccessConnection$Stub.TRANSACTION_getDragCpErrorCode, _data, _reply, 0);
			_reply.readException();

			return _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
}

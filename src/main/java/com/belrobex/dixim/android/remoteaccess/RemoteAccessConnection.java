/*
 * Defines a Binder interface with three calls, waitComplete, cancel and getDragCpErrorCode, plus
 * the usual Stub and Proxy pair. A caller turns an IBinder into the interface with asInterface,
 * which returns the local object when the binder is in the same process and otherwise wraps it in
 * a Proxy. The Proxy writes an interface token and the arguments into a Parcel and transacts with
 * a numeric code. The Stub's onTransact checks the token, reads the same arguments in the same
 * order, calls the implementation and writes back the result.
 */
package com.belrobex.dixim.android.remoteaccess;

public interface RemoteAccessConnection extends android.os.IInterface {

	int waitComplete(long msec) throws android.os.RemoteException;

	void cancel() throws android.os.RemoteException;

	int getDragCpErrorCode() throws android.os.RemoteException;


	public static abstract class Stub extends android.os.Binder implements RemoteAccessConnection {
	    private static final java.lang.String DESCRIPTOR = "com.belrobex.dixim.android.remoteaccess.RemoteAccessConnection";

	    /**
	     * attachInterface registers this object under DESCRIPTOR so that queryLocalInterface can
	     * find it in-process and parcelling is skipped.
	     */
	    public Stub() {
		attachInterface(this, DESCRIPTOR);
	    }

	    public static RemoteAccessConnection asInterface(android.os.IBinder obj) {
		// A null binder gives a null interface rather than a Proxy.
		if (obj == null) {
		    return null;
		} else {
		    android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

		    if (iin != null && iin instanceof RemoteAccessConnection) {
			return (RemoteAccessConnection) iin;
		    } else {
			return new Proxy(obj);
		    }
		}
	    }

	    @Override
	    public android.os.IBinder asBinder() {
		return this;
	    }

	    /**
	     * Codes are offsets from FIRST_CALL_TRANSACTION; Proxy and Stub must agree on them, so
	     * reordering them would send calls to the wrong method.
	     */
	    static final int TRANSACTION_waitComplete = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
	    static final int TRANSACTION_cancel = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
	    static final int TRANSACTION_getDragCpErrorCode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);

	    @Override
	    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
		switch (code) {
		// INTERFACE_TRANSACTION lets a caller ask which descriptor this binder implements.
		case INTERFACE_TRANSACTION: {
		    reply.writeString(DESCRIPTOR);
		    return true;
		}

		case TRANSACTION_waitComplete: {
		    // enforceInterface rejects a parcel whose token does not match DESCRIPTOR before any
		    // argument is read.
		    data.enforceInterface(DESCRIPTOR);

		    long _arg0;

		    _arg0 = data.readLong();

		    int _result = this.waitComplete(_arg0);
		    reply.writeNoException();
		    reply.writeInt(_result);
		    return true;
		}

		case TRANSACTION_cancel: {
		    data.enforceInterface(DESCRIPTOR);
		    this.cancel();
		    reply.writeNoException();
		    return true;
		}

		case TRANSACTION_getDragCpErrorCode: {
		    data.enforceInterface(DESCRIPTOR);
		    int _result = this.getDragCpErrorCode();
		    reply.writeNoException();
		    reply.writeInt(_result);
		    return true;
		}
		}

		// Codes not handled above fall through to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	    }

	    static class Proxy implements RemoteAccessConnection {

	    	private android.os.IBinder mRemote;

	    	Proxy(android.os.IBinder remote) {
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
	    			_data.writeInterfaceToken("com.belrobex.dixim.android.remoteaccess.RemoteAccessConnection");
	    			_data.writeLong(msec);
	    			mRemote.transact(Stub.TRANSACTION_waitComplete, _data, _reply, 0);
	    			// readException rethrows on this side any exception the remote side reported,
	    			// before the result int is read.
	    			_reply.readException();

	    			return _reply.readInt();
	    		} finally {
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
	    			mRemote.transact(Stub.TRANSACTION_cancel, _data, _reply, 0);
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
	    			mRemote.transact(Stub.TRANSACTION_getDragCpErrorCode, _data, _reply, 0);
	    			_reply.readException();

	    			return _reply.readInt();
	    		} finally {
	    			_reply.recycle();
	    			_data.recycle();
	    		}
	    	}
	    }
	}
}

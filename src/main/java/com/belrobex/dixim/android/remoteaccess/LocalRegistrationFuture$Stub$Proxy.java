package com.belrobex.dixim.android.remoteaccess;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * {@link LocalRegistrationFuture}のための{@link android.os.Binder}Proxy。
 */
class LocalRegistrationFuture$Stub$Proxy implements LocalRegistrationFuture {

    private IBinder mRemote;

    LocalRegistrationFuture$Stub$Proxy(IBinder remote) {
        mRemote = remote;
    }

    public IBinder asBinder() {
        return mRemote;
    }

    public String getInterfaceDescriptor() {
        return "com.belrobex.dixim.android.remoteaccess.LocalRegistrationFuture";
    }

    @Override
    public LRErrorInfo get(long timeoutMillis) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        LRErrorInfo _result;
        try {
            data.writeInterfaceToken("com.belrobex.dixim.android.remoteaccess.LocalRegistrationFuture");
            // The service waits at most this many milliseconds during this call.
            data.writeLong(timeoutMillis);
            mRemote.transact(LocalRegistrationFuture$Stub.TRANSACTION_get, data, reply, 0);
            reply.readException();
            // A 0 flag means the service returned null. LocalRegistrationFutureImpl returns null
            // when the wait times out while the work keeps running.
            if (0 != reply.readInt()) {
                _result = (LRErrorInfo) LRErrorInfo.CREATOR.createFromParcel(reply);
            } else {
                _result = null;
            }
        }
        finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }

    @Override
    public void cancel() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.belrobex.dixim.android.remoteaccess.LocalRegistrationFuture");
            // Blocks until the service has handled the cancel request.
            mRemote.transact(LocalRegistrationFuture$Stub.TRANSACTION_cancel, data, reply, 0);
            reply.readException();
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }
}

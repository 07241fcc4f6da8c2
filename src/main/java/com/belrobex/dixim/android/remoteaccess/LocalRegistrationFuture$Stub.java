package com.belrobex.dixim.android.remoteaccess;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * {@link LocalRegistrationFuture}のための{@link android.os.Binder}Stub。
 */
public abstract class LocalRegistrationFuture$Stub extends Binder implements LocalRegistrationFuture  {
    /**
     * Must equal the token written by LocalRegistrationFuture$Stub$Proxy.
     */
    private static final String DESCRIPTOR = "com.belrobex.dixim.android.remoteaccess.LocalRegistrationFuture";

    /** {@link #get(long)} */
    static final int TRANSACTION_get = IBinder.FIRST_CALL_TRANSACTION + 0;

    /** {@link #cancel()} */
    static final int TRANSACTION_cancel = IBinder.FIRST_CALL_TRANSACTION + 1;
    /** コンストラクタ。 */
    public LocalRegistrationFuture$Stub() {
        // Lets asInterface hand back this object directly within the same process.
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * 指定のIBinderからLocalRegistrationFutureのProxyオブジェクトを取得する。
     *
     * @param obj IBinder
     * @return LocalRegistrationFutureのProxyオブジェクト。nullを渡された場合nullが返る。
     */
    public static LocalRegistrationFuture asInterface(IBinder obj) {
        // A null binder, such as one read from a registerDevice reply, maps to null rather than to
        // a proxy.
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (iin != null && iin instanceof LocalRegistrationFuture) {
            return (LocalRegistrationFuture) iin;
        }
        return new LocalRegistrationFuture$Stub$Proxy(obj);
    }

    public IBinder asBinder() {
        return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
        case INTERFACE_TRANSACTION: {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        case TRANSACTION_get: {
            data.enforceInterface(DESCRIPTOR);
            long _arg0;
            _arg0 = data.readLong();
            LRErrorInfo _result = this.get(_arg0);
            reply.writeNoException();
            // The 1 or 0 marker must precede the payload, since the proxy checks it before reading
            // LRErrorInfo.
            if (_result != null) {
                reply.writeInt(1);
                _result.writeToParcel(reply, 1);
            } else {
                reply.writeInt(0);
            }
            return true;
        }
        case TRANSACTION_cancel: {
            data.enforceInterface(DESCRIPTOR);
            this.cancel();
            reply.writeNoException();
            return true;
        }
        }
        return super.onTransact(code, data, reply, flags);
    }
}

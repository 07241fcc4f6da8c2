package com.belrobex.dixim.android.digaservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server side: implementations extend this and receive incoming calls through onTransact.
 */
public abstract class ITransferService$Stub extends Binder implements ITransferService {
    /**
     * Codes must be identical in proxy and stub. They start at 1, the first user transaction code.
     */
    static final int TRANSACTION_getNumberOfItems = 4;
    static final int TRANSACTION_getTransferSize = 3;
    static final int TRANSACTION_inculedPastTransferredItems = 6;
    static final int TRANSACTION_isReady = 2;
    static final int TRANSACTION_prepare = 1;
    static final int TRANSACTION_transfer = 5;
    private static final String DESCRIPTOR = "com.belrobex.dixim.android.digaservice.ITransferService";

    public ITransferService$Stub() {
        // Registers this object under DESCRIPTOR so queryLocalInterface finds it in the same
        // process.
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * A null binder gives null. A local object is returned directly without parcels, and otherwise
     * a proxy wraps the remote binder.
     */
    public static ITransferService asInterface(IBinder obj) {
        ITransferService result;
        if (null == obj) {
            result = null;
        } else {
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (null == iin || !(iin instanceof ITransferService)) {
                result = new ITransferService$Stub$Proxy(obj);
            } else {
                result = (ITransferService) iin;
            }
        }
        return result;
    }

    public IBinder asBinder() {
        return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean _handled = true;
        switch (code) {
            // Answers the framework's descriptor query with the interface name.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                break;
            }
            case TRANSACTION_prepare: {
                // Checks that the caller wrote the matching interface token, and throws
                // SecurityException on a mismatch.
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                String _arg1 = data.readString();
                String _arg2 = data.readString();
                boolean _result = prepare(_arg0, _arg1, _arg2);
                // The proxy calls readException before reading the result, so writeNoException
                // must come first.
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                break;
            }
            case TRANSACTION_isReady: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = isReady();
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                break;
            }
            case TRANSACTION_getTransferSize: {
                data.enforceInterface(DESCRIPTOR);
                long _result = getTransferSize();
                reply.writeNoException();
                reply.writeLong(_result);
                break;
            }
            case TRANSACTION_getNumberOfItems: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getNumberOfItems();
                reply.writeNoException();
                reply.writeInt(_result);
                break;
            }
            case TRANSACTION_transfer: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                long _arg1 = data.readLong();
                String _arg2 = data.readString();
                String _arg3 = data.readString();
                String _arg4 = data.readString();
                boolean _result = transfer(_arg0, _arg1, _arg2, _arg3, _arg4);
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                break;
            }
            case TRANSACTION_inculedPastTransferredItems: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = inculedPastTransferredItems();
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                break;
            }
            default: {
                // Unknown codes go to Binder, which handles system codes and returns false for the
                // rest.
                _handled = super.onTransact(code, data, reply, flags);
            }
        }
        return _handled;
    }
}

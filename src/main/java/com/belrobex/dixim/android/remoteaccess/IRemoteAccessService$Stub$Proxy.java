package com.belrobex.dixim.android.remoteaccess;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * {@link IRemoteAccessService}のためのProxyクラス。
 */
class IRemoteAccessService$Stub$Proxy implements IRemoteAccessService {
    /**
     * Every call is sent through this binder, and asBinder returns it unchanged.
     */
    private IBinder mRemote;

    IRemoteAccessService$Stub$Proxy(IBinder remote) {
        mRemote = remote;
    }

    public IBinder asBinder() {
        return mRemote;
    }

    /**
     * Must equal the stub's DESCRIPTOR. The receiving side's enforceInterface rejects any other
     * token.
     */
    public String getInterfaceDescriptor() {
        return "com.belrobex.dixim.android.remoteaccess.IRemoteAccessService";
    }

    /**
     * Every call keeps one order: interface token, then arguments in the order the stub reads
     * them, a blocking transact, then readException before any result is read.
     */
    public String getSerialNumber(int result) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String _result;
        try {
            data.writeInterfaceToken("com.belrobex.dixim.android.remoteaccess.IRemoteAccessService");
            data.writeInt(result);
            // Flags 0 makes this a two-way call, so the reply is filled before transact returns.
            mRemote.transact(IRemoteAccessService$Stub.TRANSACTION_getSerialNumber, data, reply, 0);
            // A service-side exception recorded in the reply is rethrown here, so it is never read
            // as a result.
            reply.readException();
            _result = reply.readString();
        }
        finally {
            // Both parcels go back to the pool even when transact or readException throws. Neither
            // may be touched after recycle.
            reply.recycle();
            data.recycle();
        }
        return _result;
    }

    public RemoteAccessConnection connect(String serialNumber) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        RemoteAccessConnection _result;
        try {
            data.writeInterfaceToken("com.belrobex.dixim.android.remoteaccess.IRemoteAccessService");
            // A null serialNumber is allowed. writeString and readString carry null across.
            data.writeString(serialNumber);
            mRemote.transact(IRemoteAccessService$Stub.TRANSACTION_connect, data, reply, 0);
            reply.readException();
            _result = RemoteAccessConnection$Stub.asInterface(reply.readStrongBinder());
        }
        finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }

    public void disconnect(String serialNumber) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.belrobex.dixim.android.remoteaccess.IRemoteAccessService");
            data.writeString(serialNumber);
            mRemote.transact(IRemoteAccessService$Stub.TRANSACTION_disconnect, data, reply, 0);
            reply.readException();
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void deleteDms(String serialNumber) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.belrobex.dixim.android.remoteaccess.IRemoteAccessService");
            data.writeString(serialNumber);
            mRemote.transact(IRemoteAccessService$Stub.TRANSACTION_deleteDms, data, reply, 0);
            reply.readException();
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * No arguments, so only the token is written.
     */
    public int getDragCPState() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int _result;
        try {
            data.writeInterfaceToken("com.belrobex.dixim.android.remoteaccess.IRemoteAccessService");
            mRemote.transact(IRemoteAccessService$Stub.TRANSACTION_getDragCPState, data, reply, 0);
            reply.readException();
            _result = reply.readInt();
        }
        finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }

    public int getDragCPConnectionState() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int _result;
        try {
            data.writeInterfaceToken("com.belrobex.dixim.android.remoteaccess.IRemoteAccessService");
            mRemote.transact(IRemoteAccessService$Stub.TRANSACTION_getDragCPConnectionState, data,
                    reply, 0);
            reply.readException();
            _result = reply.readInt();
        }
        finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }

    public int getDragCpStartupError() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int _result;
        try {
            data.writeInterfaceToken("com.belrobex.dixim.android.remoteaccess.IRemoteAccessService");
            mRemote.transact(IRemoteAccessService$Stub.TRANSACTION_getDragCpStartupError, data,
                    reply, 0);
            reply.readException();
            _result = reply.readInt();
        }
        finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }

    public int getDragCpNatTypeError() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int _result;
        try {
            data.writeInterfaceToken("com.belrobex.dixim.android.remoteaccess.IRemoteAccessService");
            mRemote.transact(IRemoteAccessService$Stub.TRANSACTION_getDragCpNatTypeError, data,
                    reply, 0);
            reply.readException();
            _result = reply.readInt();
        }
        finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }

    public int getLastError() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int _result;
        try {
            data.writeInterfaceToken("com.belrobex.dixim.android.remoteaccess.IRemoteAccessService");
            mRemote.transact(IRemoteAccessService$Stub.TRANSACTION_getLastError, data, reply, 0);
            reply.readException();
            _result = reply.readInt();
        }
        finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }

    public int getAuthInfoStatus() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int _result;
        try {
            data.writeInterfaceToken("com.belrobex.dixim.android.remoteaccess.IRemoteAccessService");
            mRemote.transact(IRemoteAccessService$Stub.TRANSACTION_getAuthInfoStatus, data, reply, 0);
            reply.readException();
            _result = reply.readInt();
        }
        finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }

    @Override
    public LocalRegistrationFuture registerDevice(String serialNumber, String passcode)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        LocalRegistrationFuture _result;
        try {
            data.writeInterfaceToken("com.belrobex.dixim.android.remoteaccess.IRemoteAccessService");
            // serialNumber goes first and passcode second, because the stub reads _arg0 and then
            // _arg1.
            data.writeString(serialNumber);
            data.writeString(passcode);
            mRemote.transact(IRemoteAccessService$Stub.TRANSACTION_registerDevice, data, reply, 0);
            reply.readException();
            // The stub writes a null binder when the service returns null.
            // LocalRegistrationFuture$Stub.asInterface turns that back into null.
            _result = LocalRegistrationFuture$Stub.asInterface(reply.readStrongBinder());
        }
        finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }

    @Override
    public LocalRegistrationFuture unregisterDevice(String serialNumber)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        LocalRegistrationFuture _result;
        try {
            data.writeInterfaceToken("com.belrobex.dixim.android.remoteaccess.IRemoteAccessService");
            data.writeString(serialNumber);
            mRemote.transact(IRemoteAccessService$Stub.TRANSACTION_unregisterDevice, data, reply, 0);
            reply.readException();
            _result = LocalRegistrationFuture$Stub.asInterface(reply.readStrongBinder());
        }
        finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }

    public WolInfo getWolInfo(String serialNumber) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        WolInfo _result;
        try {
            data.writeInterfaceToken("com.belrobex.dixim.android.remoteaccess.IRemoteAccessService");
            data.writeString(serialNumber);
            mRemote.transact(IRemoteAccessService$Stub.TRANSACTION_getWolInfo, data, reply, 0);
            reply.readException();
            // The leading int is a presence flag. The stub writes 0 for a null WolInfo, or 1
            // followed by the object.
            if (0 != reply.readInt()) {
                _result = (WolInfo) WolInfo.CREATOR.createFromParcel(reply);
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

    public List getWhiteList() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        List _result;
        try {
            data.writeInterfaceToken("com.belrobex.dixim.android.remoteaccess.IRemoteAccessService");
            mRemote.transact(IRemoteAccessService$Stub.TRANSACTION_getWhiteList, data, reply, 0);
            reply.readException();
            // Element order is kept. A list the stub wrote as null comes back as null.
            _result = reply.createTypedArrayList(WhiteListInfo.CREATOR);
        }
        finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }
}

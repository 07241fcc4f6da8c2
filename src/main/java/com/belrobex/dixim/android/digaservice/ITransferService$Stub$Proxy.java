package com.belrobex.dixim.android.digaservice;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side: marshals each call into a Parcel and sends it through the remote binder.
 */
class ITransferService$Stub$Proxy implements ITransferService {
    private IBinder mRemote;

    ITransferService$Stub$Proxy(IBinder remote) {
        mRemote = remote;
    }

    public IBinder asBinder() {
        return mRemote;
    }

    public String getInterfaceDescriptor() {
        return "com.belrobex.dixim.android.digaservice.ITransferService";
    }

    /**
     * Writes the int, then path, then ext. The stub reads them in the same order, so reordering
     * breaks the wire format.
     */
    public boolean prepare(int fd, String path, String ext) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
            // The interface token goes first because the stub's enforceInterface rejects calls
            // without it.
            _data.writeInterfaceToken("com.belrobex.dixim.android.digaservice.ITransferService");
            _data.writeInt(fd);
            _data.writeString(path);
            _data.writeString(ext);
            // Flags 0 make the call synchronous, blocking until the reply parcel is filled.
            mRemote.transact(ITransferService$Stub.TRANSACTION_prepare, _data, _reply, 0);
            // Rethrows any exception the remote side wrote, before the result is read.
            _reply.readException();
            // Booleans travel as ints, and any non-zero value reads as true.
            _result = 0 != _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    public boolean isReady() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
            _data.writeInterfaceToken("com.belrobex.dixim.android.digaservice.ITransferService");
            mRemote.transact(ITransferService$Stub.TRANSACTION_isReady, _data, _reply, 0);
            _reply.readException();
            _result = 0 != _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    public long getTransferSize() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken("com.belrobex.dixim.android.digaservice.ITransferService");
            mRemote.transact(ITransferService$Stub.TRANSACTION_getTransferSize, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    public int getNumberOfItems() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        int _result;
        try {
            _data.writeInterfaceToken("com.belrobex.dixim.android.digaservice.ITransferService");
            mRemote.transact(ITransferService$Stub.TRANSACTION_getNumberOfItems, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    public boolean transfer(int position, long transSt, String path, String publid_id, String mime_type) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
            _data.writeInterfaceToken("com.belrobex.dixim.android.digaservice.ITransferService");
            _data.writeInt(position);
            // The order int, long, then three strings must match the reads in the stub.
            _data.writeLong(transSt);
            _data.writeString(path);
            _data.writeString(publid_id);
            _data.writeString(mime_type);
            mRemote.transact(ITransferService$Stub.TRANSACTION_transfer, _data, _reply, 0);
            _reply.readException();
            _result = 0 != _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    public boolean inculedPastTransferredItems() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
            _data.writeInterfaceToken("com.belrobex.dixim.android.digaservice.ITransferService");
            mRemote.transact(ITransferService$Stub.TRANSACTION_inculedPastTransferredItems, _data, _reply, 0);
            _reply.readException();
            _result = 0 != _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }
}

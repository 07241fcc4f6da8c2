package com.belrobex.dixim.android.dms;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Caller-side proxy. Each call writes the interface token, transacts with its fixed code, and
 * reads the exception header before any result.
 */
class IDmsService$Stub$Proxy implements IDmsService {
    private IBinder mRemote;

    IDmsService$Stub$Proxy(IBinder remote) {
        this.mRemote = remote;
    }

    public IBinder asBinder() {
        return this.mRemote;
    }

    public String getInterfaceDescriptor() {
        return "com.belrobex.dixim.android.dms.IDmsService";
    }

    public boolean start() throws RemoteException {
        boolean ret = false;
        // Both parcels come from the pool and are recycled in finally, even when transact or
        // readException throws.
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
            _data.writeInterfaceToken("com.belrobex.dixim.android.dms.IDmsService");
            // Flags 0 make this a blocking two-way call that waits for the reply.
            this.mRemote.transact(1, _data, _reply, 0);
            // Rethrows an exception reported by the service. It must come before reading the
            // result, because the header precedes it in the reply.
            _reply.readException();
            // Booleans travel as ints, and any nonzero value counts as true.
            ret = _reply.readInt() != 0;
        }
        finally {
            _reply.recycle();
            _data.recycle();
        }

        return ret;
    }

    public void stop() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
            _data.writeInterfaceToken("com.belrobex.dixim.android.dms.IDmsService");
            this.mRemote.transact(2, _data, _reply, 0);
            _reply.readException();
        }
        finally {
            _reply.recycle();
            _data.recycle();
        }

    }

    public void free() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
            _data.writeInterfaceToken("com.belrobex.dixim.android.dms.IDmsService");
            this.mRemote.transact(3, _data, _reply, 0);
            _reply.readException();
        }
        finally {
            _reply.recycle();
            _data.recycle();
        }

    }

    public void setEnabledSuspendControl(boolean enabled) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
            _data.writeInterfaceToken("com.belrobex.dixim.android.dms.IDmsService");
            // Written as 1 or 0, which the Stub's case 4 reads back as readInt() != 0.
            _data.writeInt(enabled?1:0);
            this.mRemote.transact(4, _data, _reply, 0);
            _reply.readException();
        }
        finally {
            _reply.recycle();
            _data.recycle();
        }

    }

    public String getDeviceDescriptionUrl() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        String ret;
        try {
            _data.writeInterfaceToken("com.belrobex.dixim.android.dms.IDmsService");
            this.mRemote.transact(5, _data, _reply, 0);
            _reply.readException();
            // The string is whatever the service wrote, null included.
            ret = _reply.readString();
        }
        finally {
            _reply.recycle();
            _data.recycle();
        }

        return ret;
    }

    public String getUdn() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        String ret;
        try {
            _data.writeInterfaceToken("com.belrobex.dixim.android.dms.IDmsService");
            this.mRemote.transact(6, _data, _reply, 0);
            _reply.readException();
            ret = _reply.readString();
        }
        finally {
            _reply.recycle();
            _data.recycle();
        }

        return ret;
    }

    public int getState() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        int ret;
        try {
            _data.writeInterfaceToken("com.belrobex.dixim.android.dms.IDmsService");
            this.mRemote.transact(7, _data, _reply, 0);
            _reply.readException();
            ret = _reply.readInt();
        }
        finally {
            _reply.recycle();
            _data.recycle();
        }

        return ret;
    }

    public boolean selectUploadDirSecure(int index) throws RemoteException {
        boolean ret = false;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        boolean result;
        try {
            _data.writeInterfaceToken("com.belrobex.dixim.android.dms.IDmsService");
            // The index is passed through unchecked, and any range check is up to the service.
            _data.writeInt(index);
            this.mRemote.transact(8, _data, _reply, 0);
            _reply.readException();
            ret = _reply.readInt() != 0;
            result = ret;
        }
        finally {
            _reply.recycle();
            _data.recycle();
        }

        return result;
    }

    public int getCurrentIndexUploadDirSecure() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        int ret;
        try {
            _data.writeInterfaceToken("com.belrobex.dixim.android.dms.IDmsService");
            // Code 9 must match TRANSACTION_getCurrentIndexUploadDirSecure in the Stub.
            this.mRemote.transact(9, _data, _reply, 0);
            _reply.readException();
            ret = _reply.readInt();
        }
        finally {
            _reply.recycle();
            _data.recycle();
        }

        return ret;
    }

    public boolean selectUploadDirNonSecure(int index) throws RemoteException {
        boolean ret = false;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        boolean result;
        try {
            _data.writeInterfaceToken("com.belrobex.dixim.android.dms.IDmsService");
            _data.writeInt(index);
            this.mRemote.transact(10, _data, _reply, 0);
            _reply.readException();
            ret = _reply.readInt() != 0;
            result = ret;
        }
        finally {
            _reply.recycle();
            _data.recycle();
        }

        return result;
    }

    public int getCurrentIndexUploadDirNonSecure() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        int ret;
        try {
            _data.writeInterfaceToken("com.belrobex.dixim.android.dms.IDmsService");
            this.mRemote.transact(11, _data, _reply, 0);
            _reply.readException();
            ret = _reply.readInt();
        }
        finally {
            _reply.recycle();
            _data.recycle();
        }

        return ret;
    }

    public String getPrivateDataHome() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        String ret;
        try {
            _data.writeInterfaceToken("com.belrobex.dixim.android.dms.IDmsService");
            this.mRemote.transact(12, _data, _reply, 0);
            _reply.readException();
            ret = _reply.readString();
        }
        finally {
            _reply.recycle();
            _data.recycle();
        }

        return ret;
    }
}

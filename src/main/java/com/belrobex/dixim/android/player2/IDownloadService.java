/*
 * Queues the download of one DIDL object through a single Binder call. A Proxy in the client
 * flattens the DidlObjectInfo into a Parcel behind a presence flag and transacts with code 1. The
 * service's Stub.onTransact checks the token, rebuilds the object through DidlObjectInfo.CREATOR
 * and calls addItem. The client then waits for the reply and rethrows any exception reported in
 * it.
 */
package com.belrobex.dixim.android.player2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.belrobex.dixim.android.util.DidlObjectInfo;

/**
 * Binder interface of DownloadService: queues the download of one DIDL object.
 */
public interface IDownloadService extends IInterface {
    /**
     * The service's implementation receives null when the client passed null, since flag 0 skips
     * unparcelling.
     */
    void addItem(DidlObjectInfo object) throws RemoteException;

    /**
     * Service-side binder. onTransact decodes incoming calls into the abstract methods.
     */
    public static abstract class Stub extends Binder implements IDownloadService {
        /**
         * Must be identical in client and service: it is both the token checked by
         * enforceInterface and the key used by queryLocalInterface.
         */
        private static final String DESCRIPTOR = "com.belrobex.dixim.android.player2.IDownloadService";
        /**
         * The only call code, equal to FIRST_CALL_TRANSACTION; the Proxy and the switch below must
         * use the same value.
         */
        static final int TRANSACTION_addItem = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IDownloadService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local object is returned directly; any other binder is wrapped in a Proxy.
            return (iin != null && iin instanceof IDownloadService) ? (IDownloadService) iin : new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_addItem: {
                    data.enforceInterface(DESCRIPTOR);
                    // CREATOR must read fields in the same order that writeToParcel in the Proxy
                    // wrote them, or the object is rebuilt from misaligned data.
                    DidlObjectInfo object = data.readInt() != 0 ? (DidlObjectInfo) DidlObjectInfo.CREATOR.createFromParcel(data) : null;
                    this.addItem(object);
                    reply.writeNoException();
                    return true;
                }
                // Replies to descriptor queries from the remote binder.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                default: {
                    // Unknown codes go to Binder's default handling, which returns false for them.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Caller-side proxy. Each call writes the interface token and its arguments, transacts
         * with its fixed code and reads the exception header of the reply.
         */
        private static class Proxy implements IDownloadService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void addItem(DidlObjectInfo object) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The int before the object tells onTransact whether an object follows: 1
                    // means present and 0 means null.
                    if (object != null) {
                        _data.writeInt(1);
                        object.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // A blocking two-way call that throws RemoteException if the service's process
                    // is gone.
                    this.mRemote.transact(TRANSACTION_addItem, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels are recycled in finally so they go back to the pool on failure
                    // too.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}

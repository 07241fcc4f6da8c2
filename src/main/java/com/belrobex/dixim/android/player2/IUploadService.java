/*
 * Queues uploads to a media server through two Binder calls. addItem sends one UploadObjectInfo
 * behind a presence flag. addUploadFile sends three strings in a fixed order. The client-side
 * Proxy writes the token and arguments and transacts with the call's code, and the service-side
 * Stub.onTransact verifies the token, reads the arguments back in the same order and dispatches to
 * the abstract method. Each call blocks the client until the service method returns.
 */
package com.belrobex.dixim.android.player2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of UploadService: queues an upload to a media server.
 */
public interface IUploadService extends IInterface {
    /**
     * Receives null when the client passed null, since the flag 0 skips unparcelling.
     */
    void addItem(UploadObjectInfo item) throws RemoteException;

    /**
     * Each argument can arrive as null, because Parcel's writeString and readString carry null
     * through.
     */
    void addUploadFile(String objectId, String objectPath, String serverSerial) throws RemoteException;

    /**
     * Service-side binder. onTransact decodes incoming calls into the abstract methods.
     */
    public static abstract class Stub extends Binder implements IUploadService {
        private static final String DESCRIPTOR = "com.belrobex.dixim.android.player2.IUploadService";
        /**
         * The codes 1 and 2 must match between each Proxy method and the switch cases below;
         * swapping them would send addItem data to addUploadFile.
         */
        static final int TRANSACTION_addItem = 1;
        static final int TRANSACTION_addUploadFile = 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IUploadService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local object is returned directly; any other binder is wrapped in a Proxy.
            return (iin != null && iin instanceof IUploadService) ? (IUploadService) iin : new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_addItem: {
                    data.enforceInterface(DESCRIPTOR);
                    // UploadObjectInfo.CREATOR must read fields in the order its writeToParcel
                    // wrote them.
                    UploadObjectInfo item = data.readInt() != 0 ? (UploadObjectInfo) UploadObjectInfo.CREATOR.createFromParcel(data) : null;
                    this.addItem(item);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addUploadFile: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads follow the write order in the Proxy: objectId, then objectPath, then
                    // serverSerial, so any reordering on one side would swap the values.
                    String objectId = data.readString();
                    String objectPath = data.readString();
                    String serverSerial = data.readString();
                    this.addUploadFile(objectId, objectPath, serverSerial);
                    reply.writeNoException();
                    return true;
                }
                // Returns the descriptor when the remote binder is asked for its interface name.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                default: {
                    // Unknown codes fall back to Binder's handling, which returns false for them.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Caller-side proxy. Each call writes the interface token and its arguments, transacts
         * with its fixed code and reads the exception header of the reply.
         */
        private static class Proxy implements IUploadService {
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

            /**
             * Parcel layout: the token, then 1 plus the item's fields, or only 0 when item is
             * null.
             */
            public void addItem(UploadObjectInfo item) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (item != null) {
                        _data.writeInt(1);
                        item.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.mRemote.transact(TRANSACTION_addItem, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void addUploadFile(String objectId, String objectPath, String serverSerial) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The write order here fixes the read order in onTransact, so both must change
                    // together.
                    _data.writeString(objectId);
                    _data.writeString(objectPath);
                    _data.writeString(serverSerial);
                    // Flags 0 block until the service replies, and the call throws RemoteException
                    // if its process has died.
                    this.mRemote.transact(TRANSACTION_addUploadFile, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Recycled in finally, so the parcels are returned even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}

/*
 * Carries browse results for a DmpService request across processes as a two-way Binder callback. A
 * Proxy in the calling process writes the interface token, a presence flag and the Intent into a
 * Parcel and transacts with a fixed code. On the listener side, Stub.onTransact checks the token,
 * rebuilds the Intent and calls the matching abstract method. It then writes an empty exception
 * header, which the Proxy reads back. Both sides must agree on the descriptor and the codes, and
 * the caller blocks until the listener method returns.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback of DmpService browse requests. DmpService answers a request with
 * onBrowseResponsePlayList, or with onErrorBrowse carrying "resultCode" and "requestedIndex".
 */
public interface IDmpServiceListener extends IInterface {
    /**
     * The intent can be null when the sender passed null, because the presence flag 0 is decoded
     * to null.
     */
    void onBrowseResponsePlayList(Intent intent) throws RemoteException;

    void onErrorBrowse(Intent intent) throws RemoteException;

    /**
     * Listener-side binder. Incoming calls are decoded into the two callbacks.
     */
    public static abstract class Stub extends Binder implements IDmpServiceListener {
        /**
         * This token is written by the Proxy and checked by enforceInterface, and it is also the
         * key for queryLocalInterface, so both processes must use the same string.
         */
        private static final String DESCRIPTOR = "com.belrobex.dixim.android.player2.IDmpServiceListener";
        /**
         * Codes start at 1, the value of FIRST_CALL_TRANSACTION, and each one must match between
         * the Proxy's transact and the switch in onTransact.
         */
        static final int TRANSACTION_onBrowseResponsePlayList = 1;
        static final int TRANSACTION_onErrorBrowse = 2;

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface in the same
            // process return it, so asInterface skips the Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IDmpServiceListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local object is returned directly; any other binder is wrapped in a Proxy.
            return (iin != null && iin instanceof IDmpServiceListener) ? (IDmpServiceListener) iin : new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onBrowseResponsePlayList: {
                    // Throws SecurityException when the parcel's token is not this descriptor,
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // A leading 0 stands for a null intent.
                    Intent intent = data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null;
                    this.onBrowseResponsePlayList(intent);
                    // Writes the zero header that the Proxy's readException consumes; without it
                    // the caller would misread the reply.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onErrorBrowse: {
                    data.enforceInterface(DESCRIPTOR);
                    Intent intent = data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null;
                    this.onErrorBrowse(intent);
                    reply.writeNoException();
                    return true;
                }
                // Answers descriptor queries on the remote binder with the descriptor string.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                default: {
                    // Other codes fall back to Binder's built-in handling, which returns false for
                    // codes it does not know.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Caller-side proxy; it writes the interface token and the intent, then waits for the reply.
         */
        private static class Proxy implements IDmpServiceListener {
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

            public void onBrowseResponsePlayList(Intent intent) throws RemoteException {
                transactIntent(TRANSACTION_onBrowseResponsePlayList, intent);
            }

            public void onErrorBrowse(Intent intent) throws RemoteException {
                transactIntent(TRANSACTION_onErrorBrowse, intent);
            }

            /**
             * Shared marshalling for both callbacks: for example, a null intent gives a parcel
             * holding the token followed by int 0, while a non-null intent gives the token, int 1
             * and then the Intent's fields, matching the reads in onTransact.
             */
            private void transactIntent(int code, Intent intent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (intent != null) {
                        _data.writeInt(1);
                        intent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 make this a two-way call that waits for the reply, and it throws
                    // RemoteException (DeadObjectException) if the listener's process has died.
                    this.mRemote.transact(code, _data, _reply, 0);
                    // Rethrows in this process any exception the listener side wrote into the
                    // reply.
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}

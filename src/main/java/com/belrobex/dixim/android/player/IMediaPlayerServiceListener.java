/*
 * Defines the binder contract over which playback changes are pushed to a listener in another
 * process, plus both ends of its transport. Stub lives with the listener: its constructor
 * registers it locally, and asInterface returns either that local object or a Proxy around a
 * remote binder. Each Proxy method writes a token, its arguments and a fixed code into a parcel,
 * then blocks in transact. Meanwhile the peer's onTransact checks the token, reads the arguments
 * back in the same order and calls the matching method. The only state is the binder each Proxy
 * holds.
 */
package com.belrobex.dixim.android.player;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callbacks from MusicPlayerService to the bound MusicPlayerActivity: the current item, errors
 * (codes 0 to 3), the duration and state, shuffle, repeat and mute changes.
 */
public interface IMediaPlayerServiceListener extends IInterface {
    /**
     * A null argument is legal: Proxy sends a zero flag and Stub passes null on, so
     * implementations must handle it.
     */
    void onChangeCurrentMediaInfo(MediaObjectInfo object) throws RemoteException;

    void onError(int what) throws RemoteException;

    void onUpdateDration(int duration) throws RemoteException;

    void onChangedState() throws RemoteException;

    void onChangeShuffleMode() throws RemoteException;

    void onChangeRepeatMode() throws RemoteException;

    void onChangeMute() throws RemoteException;

    /**
     * Client-side binder. MusicPlayerActivity implements the callbacks, and onTransact decodes
     * incoming calls into them.
     */
    public static abstract class Stub extends Binder implements IMediaPlayerServiceListener {
        /**
         * The same token text is repeated as a literal at every write and check below, so a rename
         * has to change all of them on both sides.
         */
        private static final String DESCRIPTOR = "com.belrobex.dixim.android.player.IMediaPlayerServiceListener";
        /**
         * These codes must equal the case labels in onTransact and the literal codes Proxy passes
         * to transact; both ends must agree on every number.
         */
        static final int TRANSACTION_onChangeCurrentMediaInfo = 1;
        static final int TRANSACTION_onError = 2;
        static final int TRANSACTION_onUpdateDration = 3;
        static final int TRANSACTION_onChangedState = 4;
        static final int TRANSACTION_onChangeShuffleMode = 5;
        static final int TRANSACTION_onChangeRepeatMode = 6;
        static final int TRANSACTION_onChangeMute = 7;

        public Stub() {
            // Registering this object makes queryLocalInterface find it, so callers in the same
            // process get it directly instead of a Proxy.
            this.attachInterface(this, "com.belrobex.dixim.android.player.IMediaPlayerServiceListener");
        }

        public static IMediaPlayerServiceListener asInterface(IBinder obj) {
            if(obj == null) {
                return null;
            }
            else {
                IInterface iin = obj.queryLocalInterface("com.belrobex.dixim.android.player.IMediaPlayerServiceListener");
                // A local object of another interface type fails the instanceof check and gets
                // wrapped in a Proxy, like any remote binder.
                return (IMediaPlayerServiceListener)(iin != null && iin instanceof IMediaPlayerServiceListener?(IMediaPlayerServiceListener)iin:new Proxy(obj));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Returning true marks the code as handled; codes not listed here fall through to Binder's
         * own handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case 1: {
                    // Rejects a parcel whose interface token differs, before any argument is read.
                    data.enforceInterface("com.belrobex.dixim.android.player.IMediaPlayerServiceListener");
                    // Reads the presence flag first: for example, a flag of 0 skips the parcelable
                    // and delivers null, while any non-zero value makes MediaObjectInfo read its
                    // fields from the rest of the parcel.
                    MediaObjectInfo _arg0 = data.readInt() != 0 ? MediaObjectInfo.CREATOR.createFromParcel(data) : null;
                    this.onChangeCurrentMediaInfo(_arg0);
                    // Writes the success header that Proxy's readException expects before it
                    // returns.
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.belrobex.dixim.android.player.IMediaPlayerServiceListener");
                    int _arg0 = data.readInt();
                    this.onError(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.belrobex.dixim.android.player.IMediaPlayerServiceListener");
                    int _arg0 = data.readInt();
                    this.onUpdateDration(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    data.enforceInterface("com.belrobex.dixim.android.player.IMediaPlayerServiceListener");
                    this.onChangedState();
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    data.enforceInterface("com.belrobex.dixim.android.player.IMediaPlayerServiceListener");
                    this.onChangeShuffleMode();
                    reply.writeNoException();
                    return true;
                }
                case 6: {
                    data.enforceInterface("com.belrobex.dixim.android.player.IMediaPlayerServiceListener");
                    this.onChangeRepeatMode();
                    reply.writeNoException();
                    return true;
                }
                case 7: {
                    data.enforceInterface("com.belrobex.dixim.android.player.IMediaPlayerServiceListener");
                    this.onChangeMute();
                    reply.writeNoException();
                    return true;
                }
                // This code equals IBinder.INTERFACE_TRANSACTION. It answers a descriptor query
                // with the token string and skips enforceInterface, since that query carries no
                // token.
                case 1598968902: {
                    reply.writeString("com.belrobex.dixim.android.player.IMediaPlayerServiceListener");
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Caller-side proxy. Each call writes the interface token, transacts with its fixed code, and
         * reads the exception header before any result.
         */
        private static class Proxy implements IMediaPlayerServiceListener {
            /**
             * The peer's binder; every call below goes through it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            /**
             * Returns the remote binder, not this proxy, so identity comparisons between listeners
             * work on the underlying binder.
             */
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.belrobex.dixim.android.player.IMediaPlayerServiceListener";
            }

            public void onChangeCurrentMediaInfo(MediaObjectInfo object) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.belrobex.dixim.android.player.IMediaPlayerServiceListener");
                    // The flag written here has to come before the object's fields, because case 1
                    // of onTransact reads them in that order.
                    if (object != null) {
                        _data.writeInt(1);
                        object.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // Flags 0 make this a two-way call, so the calling thread waits until the
                    // listener's method has returned.
                    this.mRemote.transact(1, _data, _reply, 0);
                    // Rethrows on this side any exception the peer recorded in the reply header.
                    _reply.readException();
                }
                finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onError(int what) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.belrobex.dixim.android.player.IMediaPlayerServiceListener");
                    // The error code goes over as a raw int, with no range check on either end.
                    _data.writeInt(what);
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onUpdateDration(int duration) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.belrobex.dixim.android.player.IMediaPlayerServiceListener");
                    // The duration is passed through unchanged; onTransact case 3 reads it back as
                    // the only argument.
                    _data.writeInt(duration);
                    this.mRemote.transact(3, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onChangedState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.belrobex.dixim.android.player.IMediaPlayerServiceListener");
                    // State, shuffle, repeat and mute notifications carry no arguments, so the
                    // listener has to query whatever it needs after it is called.
                    this.mRemote.transact(4, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onChangeShuffleMode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.belrobex.dixim.android.player.IMediaPlayerServiceListener");
                    this.mRemote.transact(5, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onChangeRepeatMode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.belrobex.dixim.android.player.IMediaPlayerServiceListener");
                    this.mRemote.transact(6, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onChangeMute() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.belrobex.dixim.android.player.IMediaPlayerServiceListener");
                    // Same sequence as every call above: token, transact with its code, then the
                    // exception header; mute has no payload.
                    this.mRemote.transact(7, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}

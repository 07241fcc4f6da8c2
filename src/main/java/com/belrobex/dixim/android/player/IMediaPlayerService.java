/*
 * Defines the cross-process contract for a media playback service: transport commands, position
 * and status queries, shuffle, repeat and mute settings, a callback listener for media-info
 * changes, remote-control registration and shutdown. A client turns an IBinder into this interface
 * with Stub.asInterface, which returns the local object when caller and service share a process
 * and a Proxy otherwise. Proxy methods flatten arguments into a Parcel, send it under a numeric
 * code and decode the reply; Stub.onTransact on the service side reads the same values in the same
 * order, calls the implementation and writes the result back. Both sides must agree on the
 * descriptor string, the code for each method, and the order and encoding of every argument and
 * result, or calls land on the wrong method or misread data.
 */
package com.belrobex.dixim.android.player;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of MusicPlayerService. MusicPlayerActivity binds it to control playback; the
 * service reports back through IMediaPlayerServiceListener.
 */
public interface IMediaPlayerService extends IInterface {
    /**
     * The bundle may be null: it crosses the process boundary behind an int flag, 1 followed by
     * its contents or 0 alone, and the receiving side rebuilds null from the 0.
     */
    void init(Bundle bundle) throws RemoteException;

    void play() throws RemoteException;

    void stop() throws RemoteException;

    void pause() throws RemoteException;

    /**
     * The int is written and read unchanged; neither the proxy nor the stub checks its range, so
     * any bounds checking belongs to the implementing service.
     */
    void seek(int msec) throws RemoteException;

    /**
     * Boolean results travel as an int, 1 for true and 0 for false, and the proxy treats any
     * nonzero value as true; the same encoding holds for every boolean method here.
     */
    boolean next() throws RemoteException;

    boolean previous() throws RemoteException;

    int getCurrentPosition() throws RemoteException;

    int getDuration() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    boolean canSeek() throws RemoteException;

    boolean canPause() throws RemoteException;

    /**
     * The listener crosses as a binder object, so the service receives something it can call back
     * into the client's process; a null listener is sent as a null binder and arrives as null.
     */
    void setOnChangeMediaInfoListener(IMediaPlayerServiceListener listener) throws RemoteException;

    boolean hasDuration() throws RemoteException;

    int getMediaPlayerStatus() throws RemoteException;

    void setShuffle(boolean shuffleMode) throws RemoteException;

    boolean isShuffle() throws RemoteException;

    /**
     * The repeat mode is an arbitrary int here; no set of allowed values is enforced by this
     * interface.
     */
    void setRepeatMode(int repeatMode) throws RemoteException;

    int getRepeatMode() throws RemoteException;

    void setMute(boolean muted) throws RemoteException;

    boolean isMute() throws RemoteException;

    /**
     * May return null; the reply then carries only a 0 flag and the proxy hands back null instead
     * of building an object.
     */
    MediaObjectInfo getCurrentObject() throws RemoteException;

    /**
     * The string may be null; Parcel.writeString and readString carry a null reference through
     * unchanged.
     */
    String getSortCriteria() throws RemoteException;

    int getTotal() throws RemoteException;

    void registerRemoteControl() throws RemoteException;

    void unregisterRemoteControl() throws RemoteException;

    void finishMediaPlayer() throws RemoteException;

    /**
     * Service-side binder. MusicPlayerService.IMediaPlayerServiceImpl implements the methods, and
     * onTransact decodes incoming calls into them.
     */
    public static abstract class Stub extends Binder implements IMediaPlayerService {
        /**
         * Every call opens with this descriptor as an interface token and the stub checks it
         * before reading arguments; the same text also appears as a literal in the constructor,
         * asInterface, onTransact and Proxy, so renaming it means changing every copy at once.
         */
        private static final String DESCRIPTOR = "com.belrobex.dixim.android.player.IMediaPlayerService";
        /**
         * Transaction codes, one per method, numbered in declaration order from 1; onTransact's
         * case labels and each Proxy transact call use these same numbers as literals, so they
         * must stay in step, e.g. seek is 5 in all three places.
         */
        static final int TRANSACTION_init = 1;
        static final int TRANSACTION_play = 2;
        static final int TRANSACTION_stop = 3;
        static final int TRANSACTION_pause = 4;
        static final int TRANSACTION_seek = 5;
        static final int TRANSACTION_next = 6;
        static final int TRANSACTION_previous = 7;
        static final int TRANSACTION_getCurrentPosition = 8;
        static final int TRANSACTION_getDuration = 9;
        static final int TRANSACTION_isPlaying = 10;
        static final int TRANSACTION_canSeek = 11;
        static final int TRANSACTION_canPause = 12;
        static final int TRANSACTION_setOnChangeMediaInfoListener = 13;
        static final int TRANSACTION_hasDuration = 14;
        static final int TRANSACTION_getMediaPlayerStatus = 15;
        static final int TRANSACTION_setShuffle = 16;
        static final int TRANSACTION_isShuffle = 17;
        static final int TRANSACTION_setRepeatMode = 18;
        static final int TRANSACTION_getRepeatMode = 19;
        static final int TRANSACTION_setMute = 20;
        static final int TRANSACTION_isMute = 21;
        static final int TRANSACTION_getCurrentObject = 22;
        static final int TRANSACTION_getSortCriteria = 23;
        static final int TRANSACTION_getTotal = 24;
        static final int TRANSACTION_registerRemoteControl = 25;
        static final int TRANSACTION_unregisterRemoteControl = 26;
        static final int TRANSACTION_finishMediaPlayer = 27;

        /**
         * attachInterface records this object under the descriptor, which lets queryLocalInterface
         * in asInterface find it when the caller is in the same process.
         */
        public Stub() {
            this.attachInterface(this, "com.belrobex.dixim.android.player.IMediaPlayerService");
        }

        /**
         * Converts a raw binder from a service connection or a parcel into this interface.
         */
        public static IMediaPlayerService asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy that would fail on first use.
            if(obj == null) {
                return null;
            }
            else {
                // queryLocalInterface returns the object registered by attachInterface only when
                // the binder lives in this process; for a remote binder it gives null and the call
                // falls through to wrapping it in a Proxy.
                IInterface iin = obj.queryLocalInterface("com.belrobex.dixim.android.player.IMediaPlayerService");
                // The instanceof check guards against a local object registered under the same
                // descriptor but of another type; in that case a Proxy is used instead of a bad
                // cast.
                return (IMediaPlayerService)(iin != null && iin instanceof IMediaPlayerService?(IMediaPlayerService)iin:new Proxy(obj));
            }
        }

        /**
         * A Stub is itself the Binder, so the object to hand out across processes is this
         * instance.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches one incoming call by code: each numbered case checks the interface token,
         * reads arguments in the exact order the proxy wrote them, calls the implementation, then
         * writes the exception header followed by any result; returning true tells Binder the code
         * was handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case 1: {
                    // enforceInterface consumes the token the proxy wrote first and throws
                    // SecurityException when it names a different interface, so arguments are
                    // never read from a parcel meant for another interface.
                    data.enforceInterface("com.belrobex.dixim.android.player.IMediaPlayerService");
                    // Mirrors the proxy's presence flag: a nonzero int means a Bundle follows,
                    // zero means null.
                    Bundle _arg0 = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    this.init(_arg0);
                    // The exception header goes out before any result because the proxy reads it
                    // first with readException; writing a result ahead of it would shift every
                    // later read.
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.belrobex.dixim.android.player.IMediaPlayerService");
                    this.play();
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.belrobex.dixim.android.player.IMediaPlayerService");
                    this.stop();
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    data.enforceInterface("com.belrobex.dixim.android.player.IMediaPlayerService");
                    this.pause();
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    data.enforceInterface("com.belrobex.dixim.android.player.IMediaPlayerService");
                    // Example: a proxy seek(5000) writes the token and then the int 5000 under
                    // code 5, so this case reads 5000 and calls seek(5000).
                    int _arg0 = data.readInt();
                    this.seek(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 6: {
                    data.enforceInterface("com.belrobex.dixim.android.player.IMediaPlayerService");
                    boolean _result = this.next();
                    reply.writeNoException();
                    // Encodes the boolean as 1 or 0 after the header, which is the layout the
                    // proxy's readInt() != 0 expects.
                    reply.writeInt(_result?1:0);
                    return true;
                }
                case 7: {
                    data.enforceInterface("com.belrobex.dixim.android.player.IMediaPlayerService");
                    boolean _result = this.previous();
                    reply.writeNoException();
                    reply.writeInt(_result?1:0);
                    return true;
                }
                case 8: {
                    data.enforceInterface("com.belrobex.dixim.android.player.IMediaPlayerService");
                    int _result = this.getCurrentPosition();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 9: {
                    data.enforceInterface("com.belrobex.dixim.android.player.IMediaPlayerService");
                    int _result = this.getDuration();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 10: {
                    data.enforceInterface("com.belrobex.dixim.android.player.IMediaPlayerService");
                    boolean _result = this.isPlaying();
                    reply.writeNoException();
                    reply.writeInt(_result?1:0);
                    return true;
                }
                case 11: {
                    data.enforceInterface("com.belrobex.dixim.android.player.IMediaPlayerService");
                    boolean _result = this.canSeek();
                    reply.writeNoException();
                    reply.writeInt(_result?1:0);
                    return true;
                }
                case 12: {
                    data.enforceInterface("com.belrobex.dixim.android.player.IMediaPlayerService");
                    boolean _result = this.canPause();
                    reply.writeNoException();
                    reply.writeInt(_result?1:0);
                    return true;
                }
                case 13: {
                    data.enforceInterface("com.belrobex.dixim.android.player.IMediaPlayerService");
                    // The listener arrives as a raw binder; asInterface wraps it in a proxy for a
                    // remote caller, returns the caller's own object when it is local, and gives
                    // null for a null binder.
                    IMediaPlayerServiceListener _arg0 = IMediaPlayerServiceListener.Stub.asInterface(data.readStrongBinder());
                    this.setOnChangeMediaInfoListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 14: {
                    data.enforceInterface("com.belrobex.dixim.android.player.IMediaPlayerService");
                    boolean _result = this.hasDuration();
                    reply.writeNoException();
                    reply.writeInt(_result?1:0);
                    return true;
                }
                case 15: {
                    data.enforceInterface("com.belrobex.dixim.android.player.IMediaPlayerService");
                    int _result = this.getMediaPlayerStatus();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 16: {
                    data.enforceInterface("com.belrobex.dixim.android.player.IMediaPlayerService");
                    // Any nonzero int reads as true, matching the proxy's 1 or 0 encoding.
                    boolean _arg0 = data.readInt() != 0;
                    this.setShuffle(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 17: {
                    data.enforceInterface("com.belrobex.dixim.android.player.IMediaPlayerService");
                    boolean _result = this.isShuffle();
                    reply.writeNoException();
                    reply.writeInt(_result?1:0);
                    return true;
                }
                case 18: {
                    data.enforceInterface("com.belrobex.dixim.android.player.IMediaPlayerService");
                    int _arg0 = data.readInt();
                    this.setRepeatMode(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 19: {
                    data.enforceInterface("com.belrobex.dixim.android.player.IMediaPlayerService");
                    int _result = this.getRepeatMode();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 20: {
                    data.enforceInterface("com.belrobex.dixim.android.player.IMediaPlayerService");
                    boolean _arg0 = data.readInt() != 0;
                    this.setMute(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 21: {
                    data.enforceInterface("com.belrobex.dixim.android.player.IMediaPlayerService");
                    boolean _result = this.isMute();
                    reply.writeNoException();
                    reply.writeInt(_result?1:0);
                    return true;
                }
                case 22: {
                    data.enforceInterface("com.belrobex.dixim.android.player.IMediaPlayerService");
                    MediaObjectInfo _result = this.getCurrentObject();
                    reply.writeNoException();
                    // Writes a presence flag before the object so a null result can be told apart;
                    // PARCELABLE_WRITE_RETURN_VALUE marks the write as a return value for the
                    // object's writeToParcel.
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 23: {
                    data.enforceInterface("com.belrobex.dixim.android.player.IMediaPlayerService");
                    String _result = this.getSortCriteria();
                    reply.writeNoException();
                    // writeString accepts null, so a null sort criteria reaches the proxy as null.
                    reply.writeString(_result);
                    return true;
                }
                case 24: {
                    data.enforceInterface("com.belrobex.dixim.android.player.IMediaPlayerService");
                    int _result = this.getTotal();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 25: {
                    data.enforceInterface("com.belrobex.dixim.android.player.IMediaPlayerService");
                    this.registerRemoteControl();
                    reply.writeNoException();
                    return true;
                }
                case 26: {
                    data.enforceInterface("com.belrobex.dixim.android.player.IMediaPlayerService");
                    this.unregisterRemoteControl();
                    reply.writeNoException();
                    return true;
                }
                case 27: {
                    data.enforceInterface("com.belrobex.dixim.android.player.IMediaPlayerService");
                    this.finishMediaPlayer();
                    reply.writeNoException();
                    return true;
                }
                // This code is answered without enforceInterface or an exception header: the reply
                // carries only the descriptor string.
                case 1598968902: {
                    reply.writeString("com.belrobex.dixim.android.player.IMediaPlayerService");
                    return true;
                }
                // Codes not listed here go to Binder's default handling rather than being treated
                // as errors here.
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Caller-side proxy. Each call writes the interface token, transacts with its fixed code, and
         * reads the exception header before any result.
         */
        private static class Proxy implements IMediaPlayerService {
            /**
             * Binder of the remote service; every method sends its transaction through it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            /**
             * Returns the remote binder, not the proxy, so passing this interface on to another
             * process sends the service's original binder.
             */
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Matches the descriptor the stub checks on each call.
             */
            public String getInterfaceDescriptor() {
                return "com.belrobex.dixim.android.player.IMediaPlayerService";
            }

            public void init(Bundle bundle) throws RemoteException {
                // Parcels come from a shared pool via obtain and are returned to it in the finally
                // block, so they are recycled even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.belrobex.dixim.android.player.IMediaPlayerService");
                    // Writes a 1 flag followed by the bundle, or a lone 0 for null; the stub's
                    // case for code 1 reads the flag first to decide whether to rebuild a Bundle.
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // Flags 0 make this a two-way call: the caller blocks until the service's
                    // onTransact has run and filled the reply parcel.
                    this.mRemote.transact(1, _data, _reply, 0);
                    // readException consumes the header written by writeNoException and rethrows
                    // an exception the service recorded instead; for void methods nothing else is
                    // read.
                    _reply.readException();
                }
                finally {
                    // Recycling after the reply has been fully read matters, since a recycled
                    // parcel's contents can no longer be relied on.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void play() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.belrobex.dixim.android.player.IMediaPlayerService");
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void stop() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.belrobex.dixim.android.player.IMediaPlayerService");
                    this.mRemote.transact(3, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void pause() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.belrobex.dixim.android.player.IMediaPlayerService");
                    this.mRemote.transact(4, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void seek(int msec) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.belrobex.dixim.android.player.IMediaPlayerService");
                    // The argument follows the interface token, the order in which the stub's seek
                    // case reads it.
                    _data.writeInt(msec);
                    this.mRemote.transact(5, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean next() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                // The result is read into this variable inside the try, before the finally
                // recycles the reply, and returned only afterwards.
                boolean ret;
                try {
                    _data.writeInterfaceToken("com.belrobex.dixim.android.player.IMediaPlayerService");
                    this.mRemote.transact(6, _data, _reply, 0);
                    _reply.readException();
                    // Reads the 1 or 0 the stub wrote after the header; any nonzero value becomes
                    // true.
                    ret = _reply.readInt() != 0;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return ret;
            }

            public boolean previous() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean ret;
                try {
                    _data.writeInterfaceToken("com.belrobex.dixim.android.player.IMediaPlayerService");
                    this.mRemote.transact(7, _data, _reply, 0);
                    _reply.readException();
                    ret = _reply.readInt() != 0;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return ret;
            }

            public int getCurrentPosition() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int ret;
                try {
                    _data.writeInterfaceToken("com.belrobex.dixim.android.player.IMediaPlayerService");
                    this.mRemote.transact(8, _data, _reply, 0);
                    _reply.readException();
                    ret = _reply.readInt();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return ret;
            }

            public int getDuration() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int ret;
                try {
                    _data.writeInterfaceToken("com.belrobex.dixim.android.player.IMediaPlayerService");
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

            public boolean isPlaying() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean ret;
                try {
                    _data.writeInterfaceToken("com.belrobex.dixim.android.player.IMediaPlayerService");
                    this.mRemote.transact(10, _data, _reply, 0);
                    _reply.readException();
                    ret = _reply.readInt() != 0;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return ret;
            }

            public boolean canSeek() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean ret;
                try {
                    _data.writeInterfaceToken("com.belrobex.dixim.android.player.IMediaPlayerService");
                    this.mRemote.transact(11, _data, _reply, 0);
                    _reply.readException();
                    ret = _reply.readInt() != 0;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return ret;
            }

            public boolean canPause() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean ret;
                try {
                    _data.writeInterfaceToken("com.belrobex.dixim.android.player.IMediaPlayerService");
                    this.mRemote.transact(12, _data, _reply, 0);
                    _reply.readException();
                    ret = _reply.readInt() != 0;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return ret;
            }

            public void setOnChangeMediaInfoListener(IMediaPlayerServiceListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.belrobex.dixim.android.player.IMediaPlayerService");
                    // A null listener is written as a null binder, which the stub turns back into
                    // null; otherwise the listener's binder is sent so the service can call into
                    // this process.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.mRemote.transact(13, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean hasDuration() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean ret;
                try {
                    _data.writeInterfaceToken("com.belrobex.dixim.android.player.IMediaPlayerService");
                    this.mRemote.transact(14, _data, _reply, 0);
                    _reply.readException();
                    ret = _reply.readInt() != 0;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return ret;
            }

            public int getMediaPlayerStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int ret;
                try {
                    _data.writeInterfaceToken("com.belrobex.dixim.android.player.IMediaPlayerService");
                    this.mRemote.transact(15, _data, _reply, 0);
                    _reply.readException();
                    ret = _reply.readInt();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return ret;
            }

            public void setShuffle(boolean shuffleMode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.belrobex.dixim.android.player.IMediaPlayerService");
                    // The boolean is sent as 1 or 0, and the stub reads any nonzero value as true.
                    _data.writeInt(shuffleMode?1:0);
                    this.mRemote.transact(16, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean isShuffle() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean ret;
                try {
                    _data.writeInterfaceToken("com.belrobex.dixim.android.player.IMediaPlayerService");
                    this.mRemote.transact(17, _data, _reply, 0);
                    _reply.readException();
                    ret = _reply.readInt() != 0;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return ret;
            }

            public void setRepeatMode(int repeatMode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.belrobex.dixim.android.player.IMediaPlayerService");
                    // The int is passed through unchanged; no range is checked on this side.
                    _data.writeInt(repeatMode);
                    this.mRemote.transact(18, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int getRepeatMode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int ret;
                try {
                    _data.writeInterfaceToken("com.belrobex.dixim.android.player.IMediaPlayerService");
                    this.mRemote.transact(19, _data, _reply, 0);
                    _reply.readException();
                    ret = _reply.readInt();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return ret;
            }

            public void setMute(boolean muted) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.belrobex.dixim.android.player.IMediaPlayerService");
                    _data.writeInt(muted?1:0);
                    this.mRemote.transact(20, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean isMute() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean ret;
                try {
                    _data.writeInterfaceToken("com.belrobex.dixim.android.player.IMediaPlayerService");
                    this.mRemote.transact(21, _data, _reply, 0);
                    _reply.readException();
                    ret = _reply.readInt() != 0;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return ret;
            }

            public MediaObjectInfo getCurrentObject() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                MediaObjectInfo ret;
                try {
                    _data.writeInterfaceToken("com.belrobex.dixim.android.player.IMediaPlayerService");
                    this.mRemote.transact(22, _data, _reply, 0);
                    _reply.readException();
                    // A 0 flag means the service returned null, so no object data follows and null
                    // is returned; otherwise the object is rebuilt from the rest of the reply
                    // through its CREATOR.
                    ret = _reply.readInt() != 0 ? MediaObjectInfo.CREATOR.createFromParcel(_reply) : null;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return ret;
            }

            public String getSortCriteria() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String ret;
                try {
                    _data.writeInterfaceToken("com.belrobex.dixim.android.player.IMediaPlayerService");
                    this.mRemote.transact(23, _data, _reply, 0);
                    _reply.readException();
                    // readString returns null when the service wrote a null string.
                    ret = _reply.readString();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return ret;
            }

            public int getTotal() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int ret;
                try {
                    _data.writeInterfaceToken("com.belrobex.dixim.android.player.IMediaPlayerService");
                    this.mRemote.transact(24, _data, _reply, 0);
                    _reply.readException();
                    ret = _reply.readInt();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return ret;
            }

            public void registerRemoteControl() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.belrobex.dixim.android.player.IMediaPlayerService");
                    // No arguments beyond the interface token; the call still waits for the reply
                    // so a service-side exception can surface here through readException.
                    this.mRemote.transact(25, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void unregisterRemoteControl() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.belrobex.dixim.android.player.IMediaPlayerService");
                    this.mRemote.transact(26, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void finishMediaPlayer() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.belrobex.dixim.android.player.IMediaPlayerService");
                    // Like the other void calls, this blocks until the service has handled the
                    // request, and any exception the service recorded is rethrown here by
                    // readException.
                    this.mRemote.transact(27, _data, _reply, 0);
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

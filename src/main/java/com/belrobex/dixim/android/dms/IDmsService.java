/*
 * Defines the remote interface of the DMS service and its Binder plumbing in the standard AIDL
 * shape. Stub is extended on the service side: it unpacks each incoming transaction code, calls
 * the matching method and writes the result. Proxy runs on the client side: it packs each call
 * into a Parcel behind the interface token, sends it with transact and reads the reply.
 * Stub.asInterface picks between them, returning the local object for same-process callers and a
 * Proxy otherwise. Both sides must agree on codes 1 to 12 and on the order and types of values in
 * each Parcel.
 */
package com.belrobex.dixim.android.dms;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDmsService extends IInterface {
    /**
     * Every method is a blocking call, and a RemoteException reports a transport failure such as a
     * dead server process.
     */
    void free() throws RemoteException;

    /**
     * Index values cross the binder as raw ints; neither Stub nor Proxy checks their range.
     */
    int getCurrentIndexUploadDirNonSecure() throws RemoteException;

    int getCurrentIndexUploadDirSecure() throws RemoteException;

    /**
     * May come back null; Proxy returns whatever string the server wrote.
     */
    String getDeviceDescriptionUrl() throws RemoteException;

    String getPrivateDataHome() throws RemoteException;

    /**
     * Returned as a raw int; this interface assigns no meaning to the values.
     */
    int getState() throws RemoteException;

    String getUdn() throws RemoteException;

    /**
     * Booleans are carried as ints, 1 for true and 0 for false.
     */
    boolean selectUploadDirNonSecure(int index) throws RemoteException;

    boolean selectUploadDirSecure(int index) throws RemoteException;

    /**
     * The flag travels as an int, 1 for enabled and 0 for disabled.
     */
    void setEnabledSuspendControl(boolean enabled) throws RemoteException;

    boolean start() throws RemoteException;

    void stop() throws RemoteException;

    public static abstract class Stub extends Binder implements IDmsService {
        /**
         * Every request must start with this token. It is also repeated as a literal in each
         * method, so all copies must change together.
         */
        private static final String DESCRIPTOR = "com.belrobex.dixim.android.dms.IDmsService";
        /**
         * These are the codes Proxy passes to transact and onTransact matches. The switch and the
         * proxy use the literal numbers, so a constant changed here would not reach them.
         */
        static final int TRANSACTION_start = 1;
        static final int TRANSACTION_stop = 2;
        static final int TRANSACTION_free = 3;
        static final int TRANSACTION_setEnabledSuspendControl = 4;
        static final int TRANSACTION_getDeviceDescriptionUrl = 5;
        static final int TRANSACTION_getUdn = 6;
        static final int TRANSACTION_getState = 7;
        static final int TRANSACTION_selectUploadDirSecure = 8;
        static final int TRANSACTION_getCurrentIndexUploadDirSecure = 9;
        static final int TRANSACTION_selectUploadDirNonSecure = 10;
        static final int TRANSACTION_getCurrentIndexUploadDirNonSecure = 11;
        static final int TRANSACTION_getPrivateDataHome = 12;

        public Stub() {
            // Registers this object under the descriptor, which lets queryLocalInterface in
            // asInterface find it for same-process callers.
            this.attachInterface(this, "com.belrobex.dixim.android.dms.IDmsService");
        }

        /**
         * Returns null for a null binder. When the binder lives in this process it returns the
         * local implementation itself, so calls skip marshalling; otherwise it returns a Proxy
         * that sends every call through transact.
         */
        public static IDmsService asInterface(IBinder obj) {
            if(obj == null) {
                return null;
            }
            else {
                IInterface iin = obj.queryLocalInterface("com.belrobex.dixim.android.dms.IDmsService");
                return (IDmsService)(iin != null && iin instanceof IDmsService?(IDmsService)iin:new Proxy(obj));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case checks the interface token with enforceInterface, which throws
         * SecurityException on a mismatch, then reads arguments in the order Proxy wrote them.
         * writeNoException must come before any result, because Proxy's readException consumes
         * that status header first. Returning true marks the code as handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean _result;
            switch(code) {
                case 1: {
                    data.enforceInterface("com.belrobex.dixim.android.dms.IDmsService");
                    _result = this.start();
                    reply.writeNoException();
                    // Booleans travel as ints, and Proxy treats any nonzero value as true.
                    reply.writeInt(_result?1:0);
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.belrobex.dixim.android.dms.IDmsService");
                    this.stop();
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.belrobex.dixim.android.dms.IDmsService");
                    this.free();
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    data.enforceInterface("com.belrobex.dixim.android.dms.IDmsService");
                    // Any nonzero int from Proxy.setEnabledSuspendControl means enabled.
                    _result = data.readInt() != 0;
                    this.setEnabledSuspendControl(_result);
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    data.enforceInterface("com.belrobex.dixim.android.dms.IDmsService");
                    String _result1 = this.getDeviceDescriptionUrl();
                    reply.writeNoException();
                    reply.writeString(_result1);
                    return true;
                }
                case 6: {
                    data.enforceInterface("com.belrobex.dixim.android.dms.IDmsService");
                    String _result1 = this.getUdn();
                    reply.writeNoException();
                    reply.writeString(_result1);
                    return true;
                }
                case 7: {
                    data.enforceInterface("com.belrobex.dixim.android.dms.IDmsService");
                    // Cases 7, 9 and 11 send their int results back unchanged.
                    int state = this.getState();
                    reply.writeNoException();
                    reply.writeInt(state);
                    return true;
                }
                case 8: {
                    data.enforceInterface("com.belrobex.dixim.android.dms.IDmsService");
                    // The index argument is read right after the token, matching the single
                    // writeInt in Proxy.
                    _result = this.selectUploadDirSecure(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result?1:0);
                    return true;
                }
                case 9: {
                    data.enforceInterface("com.belrobex.dixim.android.dms.IDmsService");
                    int indexSecure = this.getCurrentIndexUploadDirSecure();
                    reply.writeNoException();
                    reply.writeInt(indexSecure);
                    return true;
                }
                case 10: {
                    data.enforceInterface("com.belrobex.dixim.android.dms.IDmsService");
                    _result = this.selectUploadDirNonSecure(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result?1:0);
                    return true;
                }
                case 11: {
                    data.enforceInterface("com.belrobex.dixim.android.dms.IDmsService");
                    int indexNonSecure = this.getCurrentIndexUploadDirNonSecure();
                    reply.writeNoException();
                    reply.writeInt(indexNonSecure);
                    return true;
                }
                case 12: {
                    data.enforceInterface("com.belrobex.dixim.android.dms.IDmsService");
                    String _result1 = this.getPrivateDataHome();
                    reply.writeNoException();
                    reply.writeString(_result1);
                    return true;
                }
                // This code asks only for the descriptor, so the reply holds that string with no
                // token check and no exception header.
                case 1598968902: {
                    reply.writeString("com.belrobex.dixim.android.dms.IDmsService");
                    return true;
                }
                default: {
                    // Codes not listed here fall to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Sends each call to the remote binder. Every method obtains two pooled Parcels and
         * recycles them in finally, so both go back to the pool even when transact or
         * readException throws.
         */
        private static class Proxy implements IDmsService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                // Returns the wrapped remote binder, so passing it to asInterface again yields
                // another Proxy over the same object.
                return this.mRemote;
            }

            /**
             * Gives the same token that is written at the start of every request.
             */
            public String getInterfaceDescriptor() {
                return "com.belrobex.dixim.android.dms.IDmsService";
            }

            public boolean start() throws RemoteException {
                boolean ret = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.belrobex.dixim.android.dms.IDmsService");
                    // Flag 0 makes a two-way call, so transact blocks until the server's reply is
                    // written.
                    this.mRemote.transact(1, _data, _reply, 0);
                    // Rethrows any exception the server recorded in the reply header before the
                    // result is read.
                    _reply.readException();
                    // Any nonzero int reads as true, matching the 1 or 0 that Stub writes.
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
                    // No result is expected, but the reply is still checked so that a server-side
                    // exception reaches the caller.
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
                    // Same pattern as stop, with code 3.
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
                    // Written after the token, matching the readInt that Stub performs after
                    // enforceInterface for code 4.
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
                    // readString returns null when the server wrote a null string.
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
                    // A null from the server comes through as null here as well.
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
                    // Returned exactly as the server wrote it.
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
                    // The index follows the token, in the order Stub case 8 reads it.
                    _data.writeInt(index);
                    this.mRemote.transact(8, _data, _reply, 0);
                    _reply.readException();
                    ret = _reply.readInt() != 0;
                    // ret and result end up equal, and the value is returned only when no
                    // exception was thrown.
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
                    this.mRemote.transact(9, _data, _reply, 0);
                    _reply.readException();
                    // The server's current index, passed through unchanged.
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
                    // Same layout as the secure variant, but with code 10.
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
                    // Code 11 returns the non-secure index as a raw int.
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
                    // May be null if the server wrote a null string.
                    ret = _reply.readString();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return ret;
            }
        }
    }
}

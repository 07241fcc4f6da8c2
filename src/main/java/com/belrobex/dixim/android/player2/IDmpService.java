/*
 * Defines nine remote calls and carries them between processes in Binder parcels. A client turns
 * the service's IBinder into an IDmpService with Stub.asInterface. From another process this gives
 * a Proxy, which writes the descriptor token and the arguments into a Parcel and transacts with
 * the call's fixed code. On the service side, Stub.onTransact checks the token, reads the
 * arguments in the same order, calls the implementation, and writes an exception header and then
 * the result. Both sides must keep the codes, the argument order and the null flags in step, or a
 * call decodes the wrong values.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface to DmpService: the known device list and browse requests answered through an
 * {@link IDmpServiceListener}.
 */
public interface IDmpService extends IInterface {
    /**
     * The caller gets this back from readArrayList, so every element must be a value that
     * Parcel.writeList can write.
     */
    List getDeviceList() throws RemoteException;

    /**
     * The flag crosses the binder as an int: 1 for true and 0 for false.
     */
    void refreshDeviceList(boolean first) throws RemoteException;

    String getDeviceInfo(String udn, String infoFormat) throws RemoteException;

    /**
     * The call is not one-way, so the caller blocks until the service's implementation returns and
     * sees any exception it writes back; the listener travels as a binder.
     */
    void browseRequest(Intent obj, IDmpServiceListener dmpService) throws RemoteException;

    UpnpDeviceInfo getUpnpDeviceInfo(String udn) throws RemoteException;

    List getUpnpDeviceInfoList() throws RemoteException;

    List getContentSummary(String udn, int counter) throws RemoteException;

    String getCapabilityFilePath() throws RemoteException;

    List selectRes(String udn, String didl, int index) throws RemoteException;

    /**
     * Service-side binder. The service implements the abstract IDmpService methods, and
     * onTransact decodes incoming calls into them.
     */
    public static abstract class Stub extends Binder implements IDmpService {
        /**
         * Written first into every request and checked by enforceInterface. A mismatch throws
         * SecurityException before any argument is read.
         */
        private static final String DESCRIPTOR = "com.belrobex.dixim.android.player2.IDmpService";
        /**
         * Codes start at 1, the value of IBinder.FIRST_CALL_TRANSACTION. The Proxy and onTransact
         * use the same constants, so renumbering one side alone would send calls to the wrong
         * method.
         */
        static final int TRANSACTION_getDeviceList = 1;
        static final int TRANSACTION_refreshDeviceList = 2;
        static final int TRANSACTION_getDeviceInfo = 3;
        static final int TRANSACTION_browseRequest = 4;
        static final int TRANSACTION_getUpnpDeviceInfo = 5;
        static final int TRANSACTION_getUpnpDeviceInfoList = 6;
        static final int TRANSACTION_getContentSummary = 7;
        static final int TRANSACTION_getCapabilityFilePath = 8;
        static final int TRANSACTION_selectRes = 9;

        public Stub() {
            // Registering under the descriptor lets queryLocalInterface find this object when a
            // client in the same process calls asInterface.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IDmpService asInterface(IBinder obj) {
            if (obj == null) {
                // A null binder gives null rather than a Proxy.
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local object is returned directly with no marshalling; any other binder is
            // wrapped in a Proxy that transacts across processes.
            return (iin != null && iin instanceof IDmpService) ? (IDmpService) iin : new Proxy(obj);
        }

        public IBinder asBinder() {
            // The Stub is the Binder object itself.
            return this;
        }

        /**
         * Returns true when it handles the code. writeNoException runs only after the
         * implementation returns, so a thrown exception skips writing the result.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_getDeviceList: {
                    // Calls without the right token never reach the implementation.
                    data.enforceInterface(DESCRIPTOR);
                    List _result = this.getDeviceList();
                    reply.writeNoException();
                    // writeList writes each element with writeValue, so the list may mix strings,
                    // Parcelables and other types that Parcel supports.
                    reply.writeList(_result);
                    return true;
                }
                case TRANSACTION_refreshDeviceList: {
                    data.enforceInterface(DESCRIPTOR);
                    // Any non-zero int reads as true, which matches the Proxy's 1 or 0.
                    this.refreshDeviceList(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getDeviceInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read in the order the Proxy wrote them: udn, then infoFormat.
                    String udn = data.readString();
                    String infoFormat = data.readString();
                    String _result = this.getDeviceInfo(udn, infoFormat);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_browseRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int before the Intent says whether one was written; 0 gives a null
                    // Intent.
                    Intent obj = data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null;
                    // The listener arrives as a binder and becomes an IDmpServiceListener again
                    // through its own Stub.asInterface.
                    IDmpServiceListener listener = IDmpServiceListener.Stub.asInterface(data.readStrongBinder());
                    this.browseRequest(obj, listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getUpnpDeviceInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    UpnpDeviceInfo _result = this.getUpnpDeviceInfo(data.readString());
                    reply.writeNoException();
                    // A leading 0 stands for an unknown device (null).
                    if (_result != null) {
                        reply.writeInt(1);
                        // Written with flags 0. The Proxy reads it back through
                        // UpnpDeviceInfo.CREATOR straight after the 1.
                        _result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getUpnpDeviceInfoList: {
                    data.enforceInterface(DESCRIPTOR);
                    List _result = this.getUpnpDeviceInfoList();
                    reply.writeNoException();
                    reply.writeList(_result);
                    return true;
                }
                case TRANSACTION_getContentSummary: {
                    data.enforceInterface(DESCRIPTOR);
                    String udn = data.readString();
                    // The counter comes after the udn, the order in which the Proxy writes them.
                    int counter = data.readInt();
                    List _result = this.getContentSummary(udn, counter);
                    reply.writeNoException();
                    reply.writeList(_result);
                    return true;
                }
                case TRANSACTION_getCapabilityFilePath: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getCapabilityFilePath();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_selectRes: {
                    data.enforceInterface(DESCRIPTOR);
                    String udn = data.readString();
                    String didl = data.readString();
                    // udn, didl and index are read in the Proxy's write order.
                    int index = data.readInt();
                    List _result = this.selectRes(udn, didl, index);
                    reply.writeNoException();
                    reply.writeList(_result);
                    return true;
                }
                // Answers the framework's descriptor query with the descriptor alone. There is no
                // token check and no exception header.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                default: {
                    // Binder.onTransact handles the framework's own codes and returns false for
                    // any other code.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Caller-side proxy. Each call writes the interface token, transacts with its fixed code,
         * and reads the exception header before any result.
         */
        private static class Proxy implements IDmpService {
            /**
             * Every call goes through this binder's transact.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Not part of IDmpService; returns the same descriptor that the Stub checks.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public List getDeviceList() throws RemoteException {
                // Both parcels come from the Parcel pool. The finally block recycles them even
                // when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make the call blocking: transact returns once the service has
                    // written its reply.
                    this.mRemote.transact(TRANSACTION_getDeviceList, _data, _reply, 0);
                    // Rethrows an exception that the service wrote into the reply; the result is
                    // read only after this.
                    _reply.readException();
                    // The Proxy's class loader resolves any Parcelable elements. A null list sent
                    // by the service comes back as null.
                    return _reply.readArrayList(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void refreshDeviceList(boolean first) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // true is sent as 1 and false as 0.
                    _data.writeInt(first ? 1 : 0);
                    this.mRemote.transact(TRANSACTION_refreshDeviceList, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getDeviceInfo(String udn, String infoFormat) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(udn);
                    // Written in the order onTransact reads them.
                    _data.writeString(infoFormat);
                    this.mRemote.transact(TRANSACTION_getDeviceInfo, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void browseRequest(Intent obj, IDmpServiceListener dmpService) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The leading 1 or 0 tells onTransact whether an Intent follows.
                    if (obj != null) {
                        _data.writeInt(1);
                        obj.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The listener is sent as its binder so that the service side can rebuild it;
                    // a null listener sends a null binder.
                    _data.writeStrongBinder(dmpService != null ? dmpService.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_browseRequest, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public UpnpDeviceInfo getUpnpDeviceInfo(String udn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(udn);
                    this.mRemote.transact(TRANSACTION_getUpnpDeviceInfo, _data, _reply, 0);
                    _reply.readException();
                    // Reads the presence flag first. 0 gives null; otherwise CREATOR rebuilds the
                    // object from the rest of the reply.
                    return _reply.readInt() != 0 ? (UpnpDeviceInfo) UpnpDeviceInfo.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public List getUpnpDeviceInfoList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getUpnpDeviceInfoList, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readArrayList(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public List getContentSummary(String udn, int counter) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(udn);
                    // udn and counter are written in the order onTransact reads them.
                    _data.writeInt(counter);
                    this.mRemote.transact(TRANSACTION_getContentSummary, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readArrayList(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getCapabilityFilePath() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getCapabilityFilePath, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public List selectRes(String udn, String didl, int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(udn);
                    _data.writeString(didl);
                    // The order udn, didl, index must match the reads in onTransact.
                    _data.writeInt(index);
                    this.mRemote.transact(TRANSACTION_selectRes, _data, _reply, 0);
                    _reply.readException();
                    // As with the other list calls, the elements are read with the Proxy's class
                    // loader.
                    return _reply.readArrayList(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}

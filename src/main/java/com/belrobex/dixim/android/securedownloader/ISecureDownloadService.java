/*
 * Carries calls to the secure download service across processes over Binder. Stub.asInterface
 * gives the service's own Stub in the same process, and a Proxy elsewhere. A Proxy call writes the
 * interface token and the arguments into a Parcel, sends it with the method's transaction code and
 * reads the result back. Stub.onTransact checks the token, reads the arguments in the same order,
 * calls the service and writes the result. A nullable Parcelable travels as 1 plus the object, or
 * as a lone 0; a boolean travels as int 1 or 0.
 */
package com.belrobex.dixim.android.securedownloader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.SecureDownloadItem;

import java.util.List;

/**
 * Binder interface to the secure download service, written as the AIDL tool would write it. Wire
 * codes come from the TRANSACTION_ constants in the Stub, so Stub and Proxy must change together.
 */
public interface ISecureDownloadService extends IInterface {
    /**
     * Through the Proxy this call blocks until the service returns, because it transacts without
     * the one-way flag. A null info is sent as a lone 0.
     */
    void addItem(DidlObjectInfo info, String path, String detectedUdn, String deviceConnectionUrl) throws RemoteException;

    /**
     * Uses the same argument layout as addItem and reads one int result from the reply.
     */
    int addAutoDownloadItem(DidlObjectInfo info, String downloadDir, String detectedUdn, String deviceConnectionUrl) throws RemoteException;

    SecureDownloadItem getDownloadItem(int position) throws RemoteException;

    /**
     * The list is raw; on the Proxy side its elements are rebuilt with SecureDownloadItem's class
     * loader.
     */
    List getDownloadItemList() throws RemoteException;

    int getDownloadItemListSize() throws RemoteException;

    boolean removeDownloadItem(SecureDownloadItem item) throws RemoteException;

    void removeAll(boolean removeAutoDownloadItems) throws RemoteException;

    boolean isActivated() throws RemoteException;

    boolean isActivatedDir(String privateDataHomePath) throws RemoteException;

    String getPrivateDataHomePath() throws RemoteException;

    void endDownloadErrorNotification() throws RemoteException;

    /**
     * Service-side binder. The service implements the abstract methods, and onTransact decodes
     * incoming calls into them.
     */
    public static abstract class Stub extends Binder implements ISecureDownloadService {
        /**
         * The Proxy writes this token first and each case checks it with enforceInterface, so both
         * sides must use the identical string.
         */
        private static final String DESCRIPTOR = "com.belrobex.dixim.android.securedownloader.ISecureDownloadService";
        /**
         * These codes are the wire protocol. Renumbering one on only one side would send a call
         * into a different method.
         */
        static final int TRANSACTION_addItem = 1;
        static final int TRANSACTION_addAutoDownloadItem = 2;
        static final int TRANSACTION_getDownloadItem = 3;
        static final int TRANSACTION_getDownloadItemList = 4;
        static final int TRANSACTION_getDownloadItemListSize = 5;
        static final int TRANSACTION_removeDownloadItem = 6;
        static final int TRANSACTION_removeAll = 7;
        static final int TRANSACTION_isActivated = 8;
        static final int TRANSACTION_isActivatedDir = 9;
        static final int TRANSACTION_getPrivateDataHomePath = 10;
        static final int TRANSACTION_endDownloadErrorNotification = 11;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface finds it in the same
            // process and asInterface skips the Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ISecureDownloadService asInterface(IBinder obj) {
            // A null binder gives a null interface, not a Proxy around null.
            if(obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local object is returned directly; any other binder is wrapped in a Proxy.
            return (iin != null && iin instanceof ISecureDownloadService)?(ISecureDownloadService)iin:new Proxy(obj);
        }

        public IBinder asBinder() {
            // Stub is itself the Binder, so it returns itself.
            return this;
        }

        /**
         * Reads mirror the Proxy's writes in order and type. A Parcelable argument or result is
         * preceded by 1, or is a lone 0 for null.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                // Answers a query for the interface name without any token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_addItem: {
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the three readString calls take
                    // path, detectedUdn and deviceConnectionUrl in the order the Proxy wrote them.
                    DidlObjectInfo info = data.readInt() != 0?(DidlObjectInfo)DidlObjectInfo.CREATOR.createFromParcel(data):null;
                    this.addItem(info, data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addAutoDownloadItem: {
                    data.enforceInterface(DESCRIPTOR);
                    DidlObjectInfo info = data.readInt() != 0?(DidlObjectInfo)DidlObjectInfo.CREATOR.createFromParcel(data):null;
                    // Same read order as addItem; the int result follows the no-exception header.
                    int result = this.addAutoDownloadItem(info, data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getDownloadItem: {
                    data.enforceInterface(DESCRIPTOR);
                    // The position is passed through unchecked, so its valid range is whatever the
                    // service accepts.
                    SecureDownloadItem result = this.getDownloadItem(data.readInt());
                    reply.writeNoException();
                    // A null item is written as a lone 0, which the Proxy reads back as null.
                    if (result != null) {
                        reply.writeInt(1);
                        // The flag marks the parcelable as being written as a return value.
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getDownloadItemList: {
                    data.enforceInterface(DESCRIPTOR);
                    List result = this.getDownloadItemList();
                    reply.writeNoException();
                    // writeList records each element's type along with the element, so the Proxy
                    // can rebuild the items.
                    reply.writeList(result);
                    return true;
                }
                case TRANSACTION_getDownloadItemListSize: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getDownloadItemListSize();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_removeDownloadItem: {
                    data.enforceInterface(DESCRIPTOR);
                    SecureDownloadItem item = data.readInt() != 0?(SecureDownloadItem)SecureDownloadItem.CREATOR.createFromParcel(data):null;
                    boolean result = this.removeDownloadItem(item);
                    reply.writeNoException();
                    // Booleans go out as 1 or 0, and the Proxy treats any nonzero value as true.
                    reply.writeInt(result?1:0);
                    return true;
                }
                case TRANSACTION_removeAll: {
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int means true.
                    this.removeAll(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isActivated: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.isActivated();
                    reply.writeNoException();
                    reply.writeInt(result?1:0);
                    return true;
                }
                case TRANSACTION_isActivatedDir: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.isActivatedDir(data.readString());
                    reply.writeNoException();
                    reply.writeInt(result?1:0);
                    return true;
                }
                case TRANSACTION_getPrivateDataHomePath: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getPrivateDataHomePath();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_endDownloadErrorNotification: {
                    data.enforceInterface(DESCRIPTOR);
                    this.endDownloadErrorNotification();
                    reply.writeNoException();
                    return true;
                }
            }
            // An unknown code falls through to Binder's own handling, which reports it as
            // unhandled.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side of the interface. Each method marshals its arguments in the order onTransact
         * reads them and unmarshals the reply after the exception header.
         */
        private static class Proxy implements ISecureDownloadService {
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
             * Ownership: _data is always recycled here. The returned _reply belongs to the caller,
             * who must recycle it. On a RemoteException the reply is recycled before the exception
             * is rethrown. readException rethrows an exception the service wrote into the reply,
             * and otherwise moves past the header so that the result can be read next.
             */
            private Parcel transact(int code, Parcel _data) throws RemoteException {
                Parcel _reply = Parcel.obtain();
                try {
                    // Flags 0 make this a blocking two-way call, not a one-way call.
                    this.mRemote.transact(code, _data, _reply, 0);
                    _reply.readException();
                }
                catch (RemoteException e) {
                    _reply.recycle();
                    throw e;
                }
                finally {
                    _data.recycle();
                }
                return _reply;
            }

            private Parcel obtain() {
                Parcel _data = Parcel.obtain();
                // The token comes first, so that the Stub's enforceInterface accepts the call.
                _data.writeInterfaceToken(DESCRIPTOR);
                return _data;
            }

            /**
             * Writes the 1-or-0 null marker that the Stub's readInt() != 0 check expects, followed
             * by the object itself. It is used for both DidlObjectInfo and SecureDownloadItem.
             */
            private static void writeInfo(Parcel _data, Parcelable value) {
                if (value != null) {
                    _data.writeInt(1);
                    value.writeToParcel(_data, 0);
                } else {
                    _data.writeInt(0);
                }
            }

            public void addItem(DidlObjectInfo info, String path, String detectedUdn, String deviceConnectionUrl) throws RemoteException {
                Parcel _data = obtain();
                writeInfo(_data, info);
                _data.writeString(path);
                _data.writeString(detectedUdn);
                _data.writeString(deviceConnectionUrl);
                // The reply holds only the exception header, so it is recycled at once.
                transact(TRANSACTION_addItem, _data).recycle();
            }

            public int addAutoDownloadItem(DidlObjectInfo info, String downloadDir, String detectedUdn, String deviceConnectionUrl) throws RemoteException {
                Parcel _data = obtain();
                writeInfo(_data, info);
                _data.writeString(downloadDir);
                _data.writeString(detectedUdn);
                _data.writeString(deviceConnectionUrl);
                Parcel _reply = transact(TRANSACTION_addAutoDownloadItem, _data);
                try {
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                }
            }

            public SecureDownloadItem getDownloadItem(int position) throws RemoteException {
                Parcel _data = obtain();
                _data.writeInt(position);
                Parcel _reply = transact(TRANSACTION_getDownloadItem, _data);
                try {
                    // Mirrors the Stub's 1-or-0 prefix: 0 gives null.
                    return _reply.readInt() != 0?(SecureDownloadItem)SecureDownloadItem.CREATOR.createFromParcel(_reply):null;
                } finally {
                    _reply.recycle();
                }
            }

            public List getDownloadItemList() throws RemoteException {
                Parcel _reply = transact(TRANSACTION_getDownloadItemList, obtain());
                try {
                    // The class loader lets the SecureDownloadItem elements be unparcelled in this
                    // process.
                    return _reply.readArrayList(SecureDownloadItem.class.getClassLoader());
                } finally {
                    _reply.recycle();
                }
            }

            public int getDownloadItemListSize() throws RemoteException {
                Parcel _reply = transact(TRANSACTION_getDownloadItemListSize, obtain());
                try {
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                }
            }

            public boolean removeDownloadItem(SecureDownloadItem item) throws RemoteException {
                Parcel _data = obtain();
                // A null item is sent as a lone 0, and the Stub passes null on to the service.
                writeInfo(_data, item);
                Parcel _reply = transact(TRANSACTION_removeDownloadItem, _data);
                try {
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                }
            }

            public void removeAll(boolean removeAutoDownloadItems) throws RemoteException {
                Parcel _data = obtain();
                _data.writeInt(removeAutoDownloadItems?1:0);
                transact(TRANSACTION_removeAll, _data).recycle();
            }

            public boolean isActivated() throws RemoteException {
                Parcel _reply = transact(TRANSACTION_isActivated, obtain());
                try {
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                }
            }

            public boolean isActivatedDir(String privateDataHomePath) throws RemoteException {
                Parcel _data = obtain();
                _data.writeString(privateDataHomePath);
                Parcel _reply = transact(TRANSACTION_isActivatedDir, _data);
                try {
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                }
            }

            public String getPrivateDataHomePath() throws RemoteException {
                Parcel _reply = transact(TRANSACTION_getPrivateDataHomePath, obtain());
                try {
                    // Gives null when the service returned null.
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                }
            }

            public void endDownloadErrorNotification() throws RemoteException {
                // Sends only the interface token and carries no arguments.
                transact(TRANSACTION_endDownloadErrorNotification, obtain()).recycle();
            }
        }
    }
}

/*
 * Defines the binder interface to the remote access service, together with its Stub (service side)
 * and Proxy (client side). The service extends Stub and implements the abstract methods, while a
 * client turns the service's IBinder into an IRemoteAccessService with Stub.asInterface. Each call
 * travels as one transaction. A Proxy method writes the interface token and its arguments into a
 * Parcel, and transact() delivers it. Stub.onTransact then switches on the transaction code,
 * checks the token, reads the arguments in the same order, calls the implementation and writes a
 * no-exception header followed by the result. Both sides must agree on transaction codes, token
 * text and argument order, or calls go to the wrong place or fail.
 */
package com.belrobex.dixim.android.remoteaccess;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

/**
 * リモートアクセスサービスのリモートインタフェース。
 */
public interface IRemoteAccessService extends IInterface {

    /**
     * シリアル番号を取得する。
     * @return シリアル番号。
     * @throws RemoteException リモートアクセスエラー。
     */
    public String getSerialNumber(int result) throws RemoteException;

    /**
     * マルチメディアプレイヤーをRemoteAccess経由で接続する。
     * @param serialNumber　シリアル番号。
     * @return 接続情報を含むRemoteAccessConnection。
     * @throws RemoteException リモートアクセスエラー。
     */
    public RemoteAccessConnection connect(String serialNumber)
            throws RemoteException;

    /**
     * マルチメディアプレイヤーとのRemoteAccess接続を切断する。
     * @param serialNumber　シリアル番号。
     * @throws RemoteException リモートアクセスエラー。
     */
    public void disconnect(String serialNumber) throws RemoteException;

    /**
     * DMSデバイスを削除する。
     * @param serialNumber　シリアル番号。
     * @throws RemoteException リモートアクセスエラー。
     */
    public void deleteDms(String serialNumber) throws RemoteException;

    /**
     * DragCPの動作状態を取得する。
     * @return DragCPの動作状態。
     * @throws RemoteException リモートアクセスエラー。
     */
    public int getDragCPState() throws RemoteException;

    /**
     * DragCPの接続状態を取得する。
     * @return 接続状態。
     * @throws RemoteException リモートアクセスエラー。
     */
    public int getDragCPConnectionState() throws RemoteException;

    /**
     * DragCP起動時のエラーの原因を取得する。
     * @return エラーの原因（DragCPエラーコード）。
     * @throws RemoteException リモートアクセスエラー。
     */
    public int getDragCpStartupError() throws RemoteException;

    /**
     * DragCPのNAT構成エラーの原因を取得する。
     * @return エラーの原因（DragCPエラーコード）。
     * @throws RemoteException リモートアクセスエラー。
     */
    public int getDragCpNatTypeError() throws RemoteException;

    /**
     * 最後に発生したエラーの原因を取得する。
     * @return エラーの原因（エラーコード）。
     * @throws RemoteException リモートアクセスエラー。
     */
    public int getLastError() throws RemoteException;

    /**
     * 認証情報の状態を取得する。
     * @return 認証情報の状態。
     * @throws RemoteException リモートアクセスエラー。
     */
    public int getAuthInfoStatus() throws RemoteException;

    /**
     * 指定のデバイスと仮登録を行う。
     * 
     * @param serialNumber 対象デバイスのシリアル番号。
     * @param passcode 認証に使用するパスコード。
     * @return 仮登録の状況を管理するオブジェクト。
     * @throws RemoteException
     */
    public LocalRegistrationFuture registerDevice(String serialNumber, String passcode)
            throws RemoteException;

    /**
     * 指定のデバイスの仮登録を解除する。
     * 
     * @param serialNumber 登録解除対象デバイスのシリアル番号。
     * @return 登録解除の状況を管理するオブジェクト。
     * @throws RemoteException
     */
    public LocalRegistrationFuture unregisterDevice(String serialNumber)
            throws RemoteException;

    /**
     * WOLの設定情報を返す。
     * @param serialNumber WOLの設定情報を取得する対象マルチメディアプレイヤーのシリアル番号。
     * @return 対象マルチメディアプレイヤーのWOLの設定情報。設定情報がない場合はnull。
     * @throws RemoteException
     */
    public WolInfo getWolInfo(String serialNumber) throws RemoteException;

    /**
     * ホワイトリストを返す。
     * @return ホワイトリスト。
     * @throws RemoteException
     */
    public List getWhiteList() throws RemoteException;

    /**
     * {@link IRemoteAccessService}のためのStubクラス。
     */
    public static abstract class Stub extends Binder implements IRemoteAccessService {
        /**
         * Interface token that every onTransact case checks with enforceInterface and that
         * INTERFACE_TRANSACTION returns. The Proxy writes the same text as a literal, so the two
         * must be changed together or every call fails the token check.
         */
        private static final String DESCRIPTOR =
                "com.belrobex.dixim.android.remoteaccess.IRemoteAccessService";

        /** {@link #getSerialNumber(int)}のトランザクションコード。*/
        static final int TRANSACTION_getSerialNumber = IBinder.FIRST_CALL_TRANSACTION + 0;

        /** {@link #connect(String)}のトランザクションコード。*/
        static final int TRANSACTION_connect = IBinder.FIRST_CALL_TRANSACTION + 1;

        /** {@link #disconnect(String)}のトランザクションコード。*/
        static final int TRANSACTION_disconnect = IBinder.FIRST_CALL_TRANSACTION + 2;

        /** {@link #deleteDms(String)}のトランザクションコード。*/
        static final int TRANSACTION_deleteDms = IBinder.FIRST_CALL_TRANSACTION + 3;

        /** {@link #getDragCPState()}のトランザクションコード。*/
        static final int TRANSACTION_getDragCPState = IBinder.FIRST_CALL_TRANSACTION + 4;

        /** {@link #getDragCPConnectionState()}のトランザクションコード。*/
        static final int TRANSACTION_getDragCPConnectionState = IBinder.FIRST_CALL_TRANSACTION + 5;

        /** {@link #getDragCpStartupError()}のトランザクションコード。*/
        static final int TRANSACTION_getDragCpStartupError = IBinder.FIRST_CALL_TRANSACTION + 6;

        /** {@link #getDragCpNatTypeError()}のトランザクションコード。*/
        static final int TRANSACTION_getDragCpNatTypeError = IBinder.FIRST_CALL_TRANSACTION + 7;

        /** {@link #getLastError()}のトランザクションコード。*/
        static final int TRANSACTION_getLastError = IBinder.FIRST_CALL_TRANSACTION + 8;

        /** {@link #getAuthInfoStatus()}のトランザクションコード。*/
        static final int TRANSACTION_getAuthInfoStatus = IBinder.FIRST_CALL_TRANSACTION + 9;

        /** {@link #registerDevice(String, String)} */
        static final int TRANSACTION_registerDevice = IBinder.FIRST_CALL_TRANSACTION + 10;

        /** {@link #unregisterDevice(String)} */
        static final int TRANSACTION_unregisterDevice = IBinder.FIRST_CALL_TRANSACTION + 11;

        /** {@link #getWolInfo(String)} */
        static final int TRANSACTION_getWolInfo = IBinder.FIRST_CALL_TRANSACTION + 12;

        /** {@link #getWhiteList()} */
        static final int TRANSACTION_getWhiteList = IBinder.FIRST_CALL_TRANSACTION + 13;


        /** コンストラクタ。 */
        public Stub() {
            // Registers this object as the local implementation for DESCRIPTOR.
            // queryLocalInterface on this binder inside the same process then returns it, and
            // asInterface can skip the Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * 指定のIBinderからIRemoteAccessServiceのProxyオブジェクトを取得する。
         *
         * @param obj IBinder
         * @return IRemoteAccessServiceのProxyオブジェクト。nullを渡された場合nullが返る。
         */
        public static IRemoteAccessService asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy, so callers must check the result
            // before use.
            if (obj == null) {
                return null;
            }
            // If the binder lives in this process and a Stub constructor registered it, the
            // implementation is returned directly and calls become plain method calls with no
            // parceling. Otherwise every call goes through a Proxy and transact().
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IRemoteAccessService) {
                return (IRemoteAccessService) iin;
            }
            return new Proxy(obj);
        }

        /**
         * The Stub is itself the Binder that remote callers talk to, so it returns itself.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs once for each incoming transaction. Every case checks the interface token, reads
         * arguments in the order the Proxy wrote them and calls the implementation. It then writes
         * the no-exception header before any result, because the Proxy calls readException before
         * reading the result.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
            // INTERFACE_TRANSACTION asks which interface this binder implements. It carries no
            // token, so it is answered without enforceInterface.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_getSerialNumber: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                // The int read above is passed straight through as getSerialNumber's parameter.
                // The String result may be null, and writeString and readString carry a null
                // across.
                String _result = this.getSerialNumber(_arg0);
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_connect: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0;
                _arg0 = data.readString();
                RemoteAccessConnection _result = this.connect(_arg0);
                reply.writeNoException();
                // The connection is returned as a live binder object, not as copied data, so the
                // client gets a handle to the service-side RemoteAccessConnection. A null result
                // is sent as a null binder.
                reply.writeStrongBinder((_result != null) ? _result.asBinder() : null);
                return true;
            }
            case TRANSACTION_disconnect: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0;
                _arg0 = data.readString();
                this.disconnect(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_deleteDms: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0;
                _arg0 = data.readString();
                this.deleteDms(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getDragCPState: {
                data.enforceInterface(DESCRIPTOR);
                // The five int getters share one shape: no arguments after the token, and one int
                // written after the header, which the Proxy reads back with readInt.
                int ret = this.getDragCPState();
                reply.writeNoException();
                reply.writeInt(ret);
                return true;
            }
            case TRANSACTION_getDragCPConnectionState: {
                data.enforceInterface(DESCRIPTOR);
                int ret = this.getDragCPConnectionState();
                reply.writeNoException();
                reply.writeInt(ret);
                return true;
            }
            case TRANSACTION_getDragCpStartupError: {
                data.enforceInterface(DESCRIPTOR);
                int ret = this.getDragCpStartupError();
                reply.writeNoException();
                reply.writeInt(ret);
                return true;
            }
            case TRANSACTION_getDragCpNatTypeError: {
                data.enforceInterface(DESCRIPTOR);
                int ret = this.getDragCpNatTypeError();
                reply.writeNoException();
                reply.writeInt(ret);
                return true;
            }
            case TRANSACTION_getLastError: {
                data.enforceInterface(DESCRIPTOR);
                int ret = this.getLastError();
                reply.writeNoException();
                reply.writeInt(ret);
                return true;
            }
            case TRANSACTION_getAuthInfoStatus: {
                data.enforceInterface(DESCRIPTOR);
                int ret = this.getAuthInfoStatus();
                reply.writeNoException();
                reply.writeInt(ret);
                return true;
            }
            case TRANSACTION_registerDevice: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0;
                _arg0 = data.readString();
                String _arg1;
                _arg1 = data.readString();
                // Serial number and passcode are read in the order Proxy.registerDevice wrote
                // them; swapping the reads would swap the two strings.
                LocalRegistrationFuture _result = this.registerDevice(_arg0, _arg1);
                reply.writeNoException();
                // The future travels as a binder, so the client's later get and cancel calls
                // become transactions back into this process against this same object.
                reply.writeStrongBinder((_result != null) ? _result.asBinder() : null);
                return true;
            }
            case TRANSACTION_unregisterDevice: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0;
                _arg0 = data.readString();
                LocalRegistrationFuture _result = this.unregisterDevice(_arg0);
                reply.writeNoException();
                reply.writeStrongBinder((_result != null) ? _result.asBinder() : null);
                return true;
            }
            case TRANSACTION_getWolInfo: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0;
                _arg0 = data.readString();
                WolInfo _result = this.getWolInfo(_arg0);
                reply.writeNoException();
                // A leading int marks presence. It is 1 followed by the WolInfo's fields, or 0
                // alone for null, matching the check in Proxy.getWolInfo. The flag 1 passed to
                // writeToParcel is PARCELABLE_WRITE_RETURN_VALUE, telling the object it is being
                // written as a return value.
                if (_result != null) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case TRANSACTION_getWhiteList: {
                data.enforceInterface(DESCRIPTOR);
                List<WhiteListInfo> _result = this.getWhiteList();
                reply.writeNoException();
                // writeTypedList writes the element count and then each element. A null list is
                // written as a count of -1.
                reply.writeTypedList(_result);
                return true;
            }
            }
            // Codes not handled above fall back to Binder's default handling, which returns false
            // for codes it does not know.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * {@link IRemoteAccessService}のためのProxyクラス。
         */
        static class Proxy implements IRemoteAccessService {
            /**
             * Binder of the remote service. Every method sends one transaction through it, and
             * asBinder returns it unchanged.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Returns the same text as Stub.DESCRIPTOR, repeated here as a literal.
             */
            public String getInterfaceDescriptor() {
                return "com.belrobex.dixim.android.remoteaccess.IRemoteAccessService";
            }

            /**
             * Every Proxy method follows the same sequence. It obtains pooled request and reply
             * parcels, writes the token and arguments, and calls transact with flags 0, so the
             * call blocks until the service replies. It then calls readException to rethrow any
             * exception the service reported, reads the result, and recycles both parcels in
             * finally so they return to the pool even when transact or readException throws.
             */
            public String getSerialNumber(int result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken("com.belrobex.dixim.android.remoteaccess.IRemoteAccessService");
                    data.writeInt(result);
                    // Transaction codes are FIRST_CALL_TRANSACTION plus a fixed offset per method,
                    // from 0 for getSerialNumber to 13 for getWhiteList. The Proxy sends the same
                    // constants that onTransact switches on, so renumbering or reusing an offset
                    // routes a call to the wrong method.
                    mRemote.transact(Stub.TRANSACTION_getSerialNumber, data, reply, 0);
                    reply.readException();
                    _result = reply.readString();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            public RemoteAccessConnection connect(String serialNumber) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                RemoteAccessConnection _result;
                try {
                    data.writeInterfaceToken("com.belrobex.dixim.android.remoteaccess.IRemoteAccessService");
                    data.writeString(serialNumber);
                    mRemote.transact(Stub.TRANSACTION_connect, data, reply, 0);
                    reply.readException();
                    // The reply holds a binder, not a copy.
                    // RemoteAccessConnection.Stub.asInterface wraps it, so calls on the returned
                    // connection become further transactions to the service.
                    _result = RemoteAccessConnection.Stub.asInterface(reply.readStrongBinder());
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Void calls still wait for the reply and call readException, so a failure on the
             * service side surfaces here as an exception and is not lost.
             */
            public void disconnect(String serialNumber) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.belrobex.dixim.android.remoteaccess.IRemoteAccessService");
                    data.writeString(serialNumber);
                    mRemote.transact(Stub.TRANSACTION_disconnect, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void deleteDms(String serialNumber) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.belrobex.dixim.android.remoteaccess.IRemoteAccessService");
                    data.writeString(serialNumber);
                    mRemote.transact(Stub.TRANSACTION_deleteDms, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * No arguments follow the token, and the int result is read straight after
             * readException.
             */
            public int getDragCPState() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken("com.belrobex.dixim.android.remoteaccess.IRemoteAccessService");
                    mRemote.transact(Stub.TRANSACTION_getDragCPState, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            public int getDragCPConnectionState() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken("com.belrobex.dixim.android.remoteaccess.IRemoteAccessService");
                    mRemote.transact(Stub.TRANSACTION_getDragCPConnectionState, data,
                            reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            public int getDragCpStartupError() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken("com.belrobex.dixim.android.remoteaccess.IRemoteAccessService");
                    mRemote.transact(Stub.TRANSACTION_getDragCpStartupError, data,
                            reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            public int getDragCpNatTypeError() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken("com.belrobex.dixim.android.remoteaccess.IRemoteAccessService");
                    mRemote.transact(Stub.TRANSACTION_getDragCpNatTypeError, data,
                            reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            public int getLastError() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken("com.belrobex.dixim.android.remoteaccess.IRemoteAccessService");
                    mRemote.transact(Stub.TRANSACTION_getLastError, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            public int getAuthInfoStatus() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken("com.belrobex.dixim.android.remoteaccess.IRemoteAccessService");
                    mRemote.transact(Stub.TRANSACTION_getAuthInfoStatus, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public LocalRegistrationFuture registerDevice(String serialNumber, String passcode)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                LocalRegistrationFuture _result;
                try {
                    data.writeInterfaceToken("com.belrobex.dixim.android.remoteaccess.IRemoteAccessService");
                    data.writeString(serialNumber);
                    // The passcode is written after the serial number, the order in which
                    // onTransact reads them back.
                    data.writeString(passcode);
                    mRemote.transact(Stub.TRANSACTION_registerDevice, data, reply, 0);
                    reply.readException();
                    // The stub writes a null binder when the service returns null.
                    // LocalRegistrationFuture.Stub.asInterface turns that back into null.
                    _result = LocalRegistrationFuture.Stub.asInterface(reply.readStrongBinder());
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public LocalRegistrationFuture unregisterDevice(String serialNumber)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                LocalRegistrationFuture _result;
                try {
                    data.writeInterfaceToken("com.belrobex.dixim.android.remoteaccess.IRemoteAccessService");
                    data.writeString(serialNumber);
                    mRemote.transact(Stub.TRANSACTION_unregisterDevice, data, reply, 0);
                    reply.readException();
                    // Reads the future the same way as registerDevice, so a null from the service
                    // arrives here as null.
                    _result = LocalRegistrationFuture.Stub.asInterface(reply.readStrongBinder());
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            public WolInfo getWolInfo(String serialNumber) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                WolInfo _result;
                try {
                    data.writeInterfaceToken("com.belrobex.dixim.android.remoteaccess.IRemoteAccessService");
                    data.writeString(serialNumber);
                    mRemote.transact(Stub.TRANSACTION_getWolInfo, data, reply, 0);
                    reply.readException();
                    // Reads the presence flag the Stub wrote. Nonzero means a WolInfo follows and
                    // is rebuilt through its CREATOR. Zero means the service returned null, which
                    // callers must handle.
                    if (0 != reply.readInt()) {
                        _result = (WolInfo) WolInfo.CREATOR.createFromParcel(reply);
                    } else {
                        _result = null;
                    }
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            public List getWhiteList() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                List _result;
                try {
                    data.writeInterfaceToken("com.belrobex.dixim.android.remoteaccess.IRemoteAccessService");
                    mRemote.transact(Stub.TRANSACTION_getWhiteList, data, reply, 0);
                    reply.readException();
                    // Rebuilds the list element by element through WhiteListInfo.CREATOR into a
                    // new ArrayList. A null list sent by the Stub as count -1 comes back as null.
                    _result = reply.createTypedArrayList(WhiteListInfo.CREATOR);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }
        }
    }
}

package com.belrobex.dixim.android.remoteaccess;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * {@link IRemoteAccessService}のためのStubクラス。
 */
public abstract class IRemoteAccessService$Stub extends Binder implements IRemoteAccessService {
    /**
     * The proxy writes this token and every case below checks it. The transaction codes are the
     * contract with the proxy, so an existing offset must not be changed or reused.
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
    public IRemoteAccessService$Stub() {
        // After this, queryLocalInterface on this binder returns this object, which lets
        // asInterface skip the proxy within the same process.
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * 指定のIBinderからIRemoteAccessServiceのProxyオブジェクトを取得する。
     *
     * @param obj IBinder
     * @return IRemoteAccessServiceのProxyオブジェクト。nullを渡された場合nullが返る。
     */
    public static IRemoteAccessService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        // In the same process the local object is returned and calls are plain Java calls. Across
        // processes this yields null and a proxy is built.
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (iin != null && iin instanceof IRemoteAccessService) {
            return (IRemoteAccessService) iin;
        }
        return new IRemoteAccessService$Stub$Proxy(obj);
    }

    public IBinder asBinder() {
        return this;
    }

    /**
     * Arguments are read in the order the proxy writes them. writeNoException comes before any
     * result so that the proxy's readException passes.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
        // Answers descriptor queries without checking the token.
        case INTERFACE_TRANSACTION: {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        case TRANSACTION_getSerialNumber: {
            // A caller whose token differs is rejected with SecurityException before any argument
            // is read.
            data.enforceInterface(DESCRIPTOR);
            int _arg0;
            _arg0 = data.readInt();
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
            // A null result is sent as a null binder, which the proxy turns back into null.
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
            LocalRegistrationFuture _result = this.registerDevice(_arg0, _arg1);
            reply.writeNoException();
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
            if (_result != null) {
                reply.writeInt(1);
                // The 1 written above is the presence marker the proxy checks. Flag 1 is
                // PARCELABLE_WRITE_RETURN_VALUE.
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
            // A null list is written as length -1, and the proxy reads it back as null.
            reply.writeTypedList(_result);
            return true;
        }
        }
        // Unknown codes fall through to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}

/*
 * Binder interface for the handle that registerDevice and unregisterDevice return: get(timeout)
 * waits for the operation's outcome, and cancel() asks it to stop. The service side extends Stub,
 * as LocalRegistrationFutureImpl does, and hands the object out as a binder. The client rebuilds
 * it with Stub.asInterface and gets either the local object in the same process or a Proxy. The
 * Proxy turns each call into a transaction that Stub.onTransact dispatches to the implementation.
 */
package com.belrobex.dixim.android.remoteaccess;

import android.os.IInterface;
import android.os.RemoteException;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

/**
 * LR処理の状況を管理するためのインタフェース。
 */
public interface LocalRegistrationFuture extends IInterface {

	/**
	 * LR処理完了を待つ。
	 * @param timeoutMillis タイムアウト時間（ミリ秒）。
	 * @return 処理完了時のエラー情報。
	 * @throws RemoteException 
	 */
	public  LRErrorInfo get(long timeoutMillis) throws RemoteException;
	
	/**
	 * LR処理の中断を試みる。
	 * @throws RemoteException 
	 */
	public void cancel() throws RemoteException;

	/**
	 * {@link LocalRegistrationFuture}のための{@link android.os.Binder}Stub。
	 */
	public static abstract class Stub extends Binder implements LocalRegistrationFuture  {
	    /**
	     * Must equal the token written by Proxy.
	     */
	    private static final String DESCRIPTOR = "com.belrobex.dixim.android.remoteaccess.LocalRegistrationFuture";

	    /** {@link #get(long)} */
	    static final int TRANSACTION_get = IBinder.FIRST_CALL_TRANSACTION + 0;

	    /** {@link #cancel()} */
	    static final int TRANSACTION_cancel = IBinder.FIRST_CALL_TRANSACTION + 1;
	    /** コンストラクタ。 */
	    public Stub() {
	        // Registering under DESCRIPTOR lets asInterface return this object unwrapped when the
	        // caller is in the same process.
	        attachInterface(this, DESCRIPTOR);
	    }

	    /**
	     * 指定のIBinderからLocalRegistrationFutureのProxyオブジェクトを取得する。
	     *
	     * @param obj IBinder
	     * @return LocalRegistrationFutureのProxyオブジェクト。nullを渡された場合nullが返る。
	     */
	    public static LocalRegistrationFuture asInterface(IBinder obj) {
	        if (obj == null) {
	            return null;
	        }
	        // A binder from another process has no local interface here, so its calls go through a
	        // Proxy.
	        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
	        if (iin != null && iin instanceof LocalRegistrationFuture) {
	            return (LocalRegistrationFuture) iin;
	        }
	        return new Proxy(obj);
	    }

	    public IBinder asBinder() {
	        return this;
	    }

	    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
	            throws RemoteException {
	        switch (code) {
	        case INTERFACE_TRANSACTION: {
	            reply.writeString(DESCRIPTOR);
	            return true;
	        }
	        // The timeout is read as a long, matching Proxy.get's writeLong. The client's transact
	        // stays blocked until the implementation's get returns and the reply is written.
	        case TRANSACTION_get: {
	            data.enforceInterface(DESCRIPTOR);
	            long _arg0;
	            _arg0 = data.readLong();
	            LRErrorInfo _result = this.get(_arg0);
	            reply.writeNoException();
	            // A null result, which LocalRegistrationFutureImpl returns on timeout, is sent as
	            // a 0 flag with no body. Otherwise the flag is 1, followed by the type and detail
	            // ints.
	            if (_result != null) {
	                reply.writeInt(1);
	                _result.writeToParcel(reply, 1);
	            } else {
	                reply.writeInt(0);
	            }
	            return true;
	        }
	        // cancel replies with only the no-exception header, and the client still waits for
	        // that reply.
	        case TRANSACTION_cancel: {
	            data.enforceInterface(DESCRIPTOR);
	            this.cancel();
	            reply.writeNoException();
	            return true;
	        }
	        }
	        // Unknown codes fall through to Binder's default handling.
	        return super.onTransact(code, data, reply, flags);
	    }

	    /**
	     * {@link LocalRegistrationFuture}のための{@link android.os.Binder}Proxy。
	     */
	    static class Proxy implements LocalRegistrationFuture {

	        private IBinder mRemote;

	        Proxy(IBinder remote) {
	            mRemote = remote;
	        }

	        public IBinder asBinder() {
	            return mRemote;
	        }

	        public String getInterfaceDescriptor() {
	            return "com.belrobex.dixim.android.remoteaccess.LocalRegistrationFuture";
	        }

	        @Override
	        public LRErrorInfo get(long timeoutMillis) throws RemoteException {
	            Parcel data = Parcel.obtain();
	            Parcel reply = Parcel.obtain();
	            LRErrorInfo _result;
	            try {
	                data.writeInterfaceToken("com.belrobex.dixim.android.remoteaccess.LocalRegistrationFuture");
	                data.writeLong(timeoutMillis);
	                mRemote.transact(Stub.TRANSACTION_get, data, reply, 0);
	                reply.readException();
	                // Mirrors the Stub's presence flag: 0 gives null, which callers must handle,
	                // because LocalRegistrationFutureImpl returns null when the wait times out.
	                if (0 != reply.readInt()) {
	                    _result = (LRErrorInfo) LRErrorInfo.CREATOR.createFromParcel(reply);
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

	        @Override
	        public void cancel() throws RemoteException {
	            Parcel data = Parcel.obtain();
	            Parcel reply = Parcel.obtain();
	            try {
	                data.writeInterfaceToken("com.belrobex.dixim.android.remoteaccess.LocalRegistrationFuture");
	                mRemote.transact(Stub.TRANSACTION_cancel, data, reply, 0);
	                // readException rethrows any failure the service reported for the cancel
	                // request.
	                reply.readException();
	            }
	            finally {
	                reply.recycle();
	                data.recycle();
	            }
	        }
	    }
	}
}

/*
 * Defines a Binder interface of six calls, named for preparing and transferring items, together
 * with the Stub and Proxy that carry each call between processes. A client gets an
 * ITransferService from asInterface: within the same process it receives the service object
 * itself, and otherwise a Proxy. The Proxy writes the interface token and the arguments into a
 * Parcel and calls transact with a per-method code. Stub.onTransact checks the token, reads the
 * arguments in the same order, calls the implementation, and writes a no-exception marker and then
 * the result.
 */
package com.belrobex.dixim.android.digaservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method throws RemoteException because a call through the Proxy can fail in the Binder
 * transport or rethrow an exception that the service reported.
 */
public interface ITransferService extends IInterface
{
	public boolean prepare(int index, String path, String ext) throws RemoteException;
	public boolean isReady() throws RemoteException;
	public long getTransferSize() throws RemoteException;
	public int getNumberOfItems() throws RemoteException;
	/**
	 * The arguments travel as an int, a long and three strings in this exact order, and Stub and
	 * Proxy must both keep that order.
	 */
	public boolean transfer(int position, long transSt, String path, String publid_id, String mime_type) throws RemoteException;
	public boolean inculedPastTransferredItems() throws RemoteException;

	public static abstract class Stub extends Binder implements ITransferService {
	    /**
	     * Codes 1 to 6 identify the methods on the wire. Proxy and Stub must use the same numbers,
	     * or calls arrive at the wrong method.
	     */
	    static final int TRANSACTION_getNumberOfItems = 4;
	    static final int TRANSACTION_getTransferSize = 3;
	    static final int TRANSACTION_inculedPastTransferredItems = 6;
	    static final int TRANSACTION_isReady = 2;
	    static final int TRANSACTION_prepare = 1;
	    static final int TRANSACTION_transfer = 5;
	    /**
	     * This is the interface token. The Proxy writes it first in every request, and
	     * enforceInterface throws when a request carries a different token, so the literal
	     * repeated in Proxy must stay identical.
	     */
	    private static final String DESCRIPTOR = "com.belrobex.dixim.android.digaservice.ITransferService";

	    public Stub() {
	        // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
	        // find it when caller and service share a process.
	        attachInterface(this, DESCRIPTOR);
	    }

	    /**
	     * Returns null for a null binder. It returns the local object when the binder is in this
	     * process and implements ITransferService, and a new Proxy wrapping the binder otherwise.
	     */
	    public static ITransferService asInterface(IBinder obj) {
	        ITransferService result;
	        if (null == obj) {
	            result = null;
	        } else {
	            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
	            if (null == iin || !(iin instanceof ITransferService)) {
	                result = new Proxy(obj);
	            } else {
	                result = (ITransferService) iin;
	            }
	        }
	        return result;
	    }

	    public IBinder asBinder() {
	        return this;
	    }

	    /**
	     * Decodes one incoming call: it reads the arguments in the order the Proxy wrote them,
	     * calls the matching method, and writes writeNoException before the result so that the
	     * Proxy's readException finds no error. Unknown codes go to Binder.onTransact, and its
	     * return value is passed back.
	     */
	    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
	        boolean _handled = true;
	        switch (code) {
	            // INTERFACE_TRANSACTION is the Binder query for the interface name. It is answered
	            // with DESCRIPTOR without checking a token.
	            case INTERFACE_TRANSACTION: {
	                reply.writeString(DESCRIPTOR);
	                break;
	            }
	            case TRANSACTION_prepare: {
	                data.enforceInterface(DESCRIPTOR);
	                int _arg0 = data.readInt();
	                String _arg1 = data.readString();
	                String _arg2 = data.readString();
	                boolean _result = prepare(_arg0, _arg1, _arg2);
	                reply.writeNoException();
	                // Booleans are sent as int 1 or 0, and the Proxy treats any nonzero int as
	                // true.
	                reply.writeInt(_result ? 1 : 0);
	                break;
	            }
	            case TRANSACTION_isReady: {
	                data.enforceInterface(DESCRIPTOR);
	                boolean _result = isReady();
	                reply.writeNoException();
	                reply.writeInt(_result ? 1 : 0);
	                break;
	            }
	            case TRANSACTION_getTransferSize: {
	                data.enforceInterface(DESCRIPTOR);
	                long _result = getTransferSize();
	                reply.writeNoException();
	                reply.writeLong(_result);
	                break;
	            }
	            case TRANSACTION_getNumberOfItems: {
	                data.enforceInterface(DESCRIPTOR);
	                int _result = getNumberOfItems();
	                reply.writeNoException();
	                reply.writeInt(_result);
	                break;
	            }
	            case TRANSACTION_transfer: {
	                data.enforceInterface(DESCRIPTOR);
	                int _arg0 = data.readInt();
	                long _arg1 = data.readLong();
	                String _arg2 = data.readString();
	                String _arg3 = data.readString();
	                String _arg4 = data.readString();
	                boolean _result = transfer(_arg0, _arg1, _arg2, _arg3, _arg4);
	                reply.writeNoException();
	                reply.writeInt(_result ? 1 : 0);
	                break;
	            }
	            case TRANSACTION_inculedPastTransferredItems: {
	                data.enforceInterface(DESCRIPTOR);
	                boolean _result = inculedPastTransferredItems();
	                reply.writeNoException();
	                reply.writeInt(_result ? 1 : 0);
	                break;
	            }
	            default: {
	                _handled = super.onTransact(code, data, reply, flags);
	            }
	        }
	        return _handled;
	    }

	    /**
	     * Client side for a service in another process. It holds only the remote IBinder and turns
	     * each call into a transact with flags 0, so the caller waits for the reply.
	     */
	    private static class Proxy implements ITransferService {
	        private IBinder mRemote;

	        Proxy(IBinder remote) {
	            mRemote = remote;
	        }

	        public IBinder asBinder() {
	            return mRemote;
	        }

	        /**
	         * Returns the same text as DESCRIPTOR, which the Stub checks on every call.
	         */
	        public String getInterfaceDescriptor() {
	            return "com.belrobex.dixim.android.digaservice.ITransferService";
	        }

	        /**
	         * Each Proxy method follows the same pattern: obtain two Parcels, write the token and
	         * the arguments, transact, rethrow any remote exception through readException, read
	         * the result, and recycle both Parcels in finally so they are released even when
	         * transact throws.
	         */
	        public boolean prepare(int fd, String path, String ext) throws RemoteException {
	            Parcel _data = Parcel.obtain();
	            Parcel _reply = Parcel.obtain();
	            boolean _result;
	            try {
	                _data.writeInterfaceToken("com.belrobex.dixim.android.digaservice.ITransferService");
	                _data.writeInt(fd);
	                _data.writeString(path);
	                _data.writeString(ext);
	                mRemote.transact(Stub.TRANSACTION_prepare, _data, _reply, 0);
	                // readException has to run before the result is read, because the Stub writes
	                // the exception marker first.
	                _reply.readException();
	                _result = 0 != _reply.readInt();
	            } finally {
	                _reply.recycle();
	                _data.recycle();
	            }
	            return _result;
	        }

	        public boolean isReady() throws RemoteException {
	            Parcel _data = Parcel.obtain();
	            Parcel _reply = Parcel.obtain();
	            boolean _result;
	            try {
	                _data.writeInterfaceToken("com.belrobex.dixim.android.digaservice.ITransferService");
	                mRemote.transact(Stub.TRANSACTION_isReady, _data, _reply, 0);
	                _reply.readException();
	                _result = 0 != _reply.readInt();
	            } finally {
	                _reply.recycle();
	                _data.recycle();
	            }
	            return _result;
	        }

	        public long getTransferSize() throws RemoteException {
	            Parcel _data = Parcel.obtain();
	            Parcel _reply = Parcel.obtain();
	            long _result;
	            try {
	                _data.writeInterfaceToken("com.belrobex.dixim.android.digaservice.ITransferService");
	                mRemote.transact(Stub.TRANSACTION_getTransferSize, _data, _reply, 0);
	                _reply.readException();
	                // The size is read as a long to match the Stub's writeLong, so values beyond
	                // the int range survive the trip.
	                _result = _reply.readLong();
	            } finally {
	                _reply.recycle();
	                _data.recycle();
	            }
	            return _result;
	        }

	        public int getNumberOfItems() throws RemoteException {
	            Parcel _data = Parcel.obtain();
	            Parcel _reply = Parcel.obtain();
	            int _result;
	            try {
	                _data.writeInterfaceToken("com.belrobex.dixim.android.digaservice.ITransferService");
	                mRemote.transact(Stub.TRANSACTION_getNumberOfItems, _data, _reply, 0);
	                _reply.readException();
	                _result = _reply.readInt();
	            } finally {
	                _reply.recycle();
	                _data.recycle();
	            }
	            return _result;
	        }

	        public boolean transfer(int position, long transSt, String path, String publid_id, String mime_type) throws RemoteException {
	            Parcel _data = Parcel.obtain();
	            Parcel _reply = Parcel.obtain();
	            boolean _result;
	            try {
	                _data.writeInterfaceToken("com.belrobex.dixim.android.digaservice.ITransferService");
	                _data.writeInt(position);
	                // These writes must match the Stub's reads one for one; a mismatch would shift
	                // every later field.
	                _data.writeLong(transSt);
	                _data.writeString(path);
	                _data.writeString(publid_id);
	                _data.writeString(mime_type);
	                mRemote.transact(Stub.TRANSACTION_transfer, _data, _reply, 0);
	                _reply.readException();
	                _result = 0 != _reply.readInt();
	            } finally {
	                _reply.recycle();
	                _data.recycle();
	            }
	            return _result;
	        }

	        public boolean inculedPastTransferredItems() throws RemoteException {
	            Parcel _data = Parcel.obtain();
	            Parcel _reply = Parcel.obtain();
	            boolean _result;
	            try {
	                _data.writeInterfaceToken("com.belrobex.dixim.android.digaservice.ITransferService");
	                mRemote.transact(Stub.TRANSACTION_inculedPastTransferredItems, _data, _reply, 0);
	                _reply.readException();
	                _result = 0 != _reply.readInt();
	            } finally {
	                _reply.recycle();
	                _data.recycle();
	            }
	            return _result;
	        }
	    }
	}
}

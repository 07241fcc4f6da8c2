/*
 * Defines the daemon's remote interface and carries its calls across a binder boundary. A client
 * gets an implementation from Stub.asInterface, which returns the local object when the binder
 * lives in the same process and a Proxy otherwise. Each Proxy method writes the interface token
 * and arguments into a Parcel, sends them under a fixed transaction code and unpacks the reply.
 * Stub.onTransact, on the service side, reads the same fields in the same order, calls the
 * concrete method and writes the result back. Both sides must agree on codes, argument order and
 * encodings.
 */
package com.belrobex.dixim.android.remoteaccess.drag;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.belrobex.dixim.android.remoteaccess.RemoteDeviceInfo;
import com.belrobex.dixim.android.remoteaccess.WhiteListInfo;

import java.util.List;

public interface IDragCPDaemonService extends IInterface {

	int getState() throws RemoteException;
	
	String getSerialNumber(int index) throws RemoteException;

	int getAuthInfoStatus() throws RemoteException;
	
	/**
	 * Raw List whose elements travel as parcelables and are rebuilt with RemoteDeviceInfo.CREATOR,
	 * so the service must fill it only with RemoteDeviceInfo objects.
	 */
	List getDmsList() throws RemoteException;
	
	boolean deleteDms(String serialNumber) throws RemoteException;
	
	int getConnectionState() throws RemoteException;
	
	boolean startSubSystems() throws RemoteException;
	
	void stopSubSystems() throws RemoteException;

	int getStartupErrorCode() throws RemoteException;
	
	int getNatTypeErrorCode() throws RemoteException;
	
	int getLastError() throws RemoteException;
	
	boolean connectToDms(String serialNumber) throws RemoteException;
	
	boolean disconnectFromDms(String serialNumber) throws RemoteException;
	
	/**
	 * Raw List whose elements are rebuilt with WhiteListInfo.CREATOR, so the service must fill it
	 * only with WhiteListInfo objects.
	 */
	List getWhiteList() throws RemoteException;

	public static abstract class Stub extends Binder implements IDragCPDaemonService {
		/**
		 * Written as the interface token by every Proxy call and checked by onTransact, so both
		 * ends must use the same string.
		 */
		private static final String DESCRIPTOR = "com.belrobex.dixim.android.remoteaccess.drag.IDragCPDaemonService";

		/**
		 * These codes are offsets from FIRST_CALL_TRANSACTION and form the wire contract. Their
		 * order differs from the declaration order, and renumbering any of them breaks a peer that
		 * still uses the old values.
		 */
		static final int TRANSACTION_getSerialNumber = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_getState = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_getAuthInfoStatus = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_getDmsList = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_deleteDms = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_getConnectionState = IBinder.FIRST_CALL_TRANSACTION + 5;
		static final int TRANSACTION_startSubSystems = IBinder.FIRST_CALL_TRANSACTION + 6;
		static final int TRANSACTION_stopSubSystems = IBinder.FIRST_CALL_TRANSACTION + 7;
		static final int TRANSACTION_getStartupErrorCode = IBinder.FIRST_CALL_TRANSACTION + 8;
		static final int TRANSACTION_getNatTypeErrorCode = IBinder.FIRST_CALL_TRANSACTION + 9;
		static final int TRANSACTION_getLastError = IBinder.FIRST_CALL_TRANSACTION + 10;
		static final int TRANSACTION_connectToDms = IBinder.FIRST_CALL_TRANSACTION + 11;
		static final int TRANSACTION_disconnectFromDms = IBinder.FIRST_CALL_TRANSACTION + 12;
		static final int TRANSACTION_getWhiteList = IBinder.FIRST_CALL_TRANSACTION + 13;

		/**
		 * Cast an IBinder object into an IDragCPDaemonService interface,
		 * generating a proxy if needed.
		 */
		public static IDragCPDaemonService asInterface(IBinder obj) {
			// A null binder gives a null result rather than a Proxy.
			if ((obj == null)) {
				return null;
			}
			// queryLocalInterface finds the Stub registered in its constructor only when the
			// binder is in this process; calls then go straight to the object without any
			// parceling.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof IDragCPDaemonService))) {
				return ((IDragCPDaemonService)iin);
			}
			// Otherwise every call is marshalled through the remote binder.
			return new Proxy(obj);
		}

		public Stub() {
			// Registers this object under DESCRIPTOR so that asInterface in the same process can
			// find it.
			this.attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			String descriptor = DESCRIPTOR;
			switch (code) {
				// INTERFACE_TRANSACTION is the framework's descriptor query and needs no token
				// check.
				case INTERFACE_TRANSACTION: {
					reply.writeString(descriptor);
					return true;
				}
				case TRANSACTION_getSerialNumber: {
					// enforceInterface throws a SecurityException when the token written by the
					// Proxy does not match DESCRIPTOR.
					data.enforceInterface(descriptor);
					int _arg0;
					_arg0 = data.readInt();
					String _result = this.getSerialNumber(_arg0);
					// writeNoException must come before the result, because the Proxy calls
					// readException before it reads any value.
					reply.writeNoException();
					reply.writeString(_result);
					return true;
				}
				case TRANSACTION_getState: {
					data.enforceInterface(descriptor);
					int _result = this.getState();
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_getAuthInfoStatus: {
					data.enforceInterface(descriptor);
					int _result = this.getAuthInfoStatus();
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_getDmsList: {
					data.enforceInterface(descriptor);
					List list = this.getDmsList();
					reply.writeNoException();
					// writeTypedList writes the size and then each element through its
					// writeToParcel. A null list is written as -1 and arrives in the Proxy as
					// null.
					reply.writeTypedList(list);
					return true;
				}
				case TRANSACTION_deleteDms: {
					data.enforceInterface(descriptor);
					String _arg0;
					_arg0 = data.readString();
					boolean _result = this.deleteDms(_arg0);
					reply.writeNoException();
					// Booleans travel as an int, 1 for true and 0 for false; the Proxy treats any
					// nonzero value as true.
					reply.writeInt(((_result) ? 1 : 0));
					return true;
				}
				case TRANSACTION_getConnectionState: {
					data.enforceInterface(descriptor);
					int _result = this.getConnectionState();
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_startSubSystems: {
					data.enforceInterface(descriptor);
					boolean _result = this.startSubSystems();
					reply.writeNoException();
					reply.writeInt(((_result) ? 1 : 0));
					return true;
				}
				case TRANSACTION_stopSubSystems: {
					data.enforceInterface(descriptor);
					// No result is written, so the reply carries only the no-exception marker.
					this.stopSubSystems();
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_getStartupErrorCode: {
					data.enforceInterface(descriptor);
					int _result = this.getStartupErrorCode();
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_getNatTypeErrorCode: {
					data.enforceInterface(descriptor);
					int _result = this.getNatTypeErrorCode();
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_getLastError: {
					data.enforceInterface(descriptor);
					int _result = this.getLastError();
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_connectToDms: {
					data.enforceInterface(descriptor);
					String _arg0;
					_arg0 = data.readString();
					boolean _result = this.connectToDms(_arg0);
					reply.writeNoException();
					reply.writeInt(((_result) ? 1 : 0));
					return true;
				}
				case TRANSACTION_disconnectFromDms: {
					data.enforceInterface(descriptor);
					String _arg0;
					_arg0 = data.readString();
					boolean _result = this.disconnectFromDms(_arg0);
					reply.writeNoException();
					reply.writeInt(((_result) ? 1 : 0));
					return true;
				}
				case TRANSACTION_getWhiteList: {
					data.enforceInterface(descriptor);
					List list = this.getWhiteList();
					reply.writeNoException();
					reply.writeTypedList(list);
					return true;
				}
				default:
					// Unknown codes go to Binder, which handles the framework's own codes and
					// returns false for the rest.
					return super.onTransact(code, data, reply, flags);
			}
		}

		/**
		 * Client-side implementation, in which every method blocks the calling thread until the
		 * service replies.
		 */
		static class Proxy implements IDragCPDaemonService {
			/**
			 * Binder of the remote service, through which every call is sent.
			 */
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			/**
			 * Not part of the interface; it returns the token string this proxy writes.
			 */
			public String getInterfaceDescriptor() {
				return Stub.DESCRIPTOR;
			}

			@Override
			public String getSerialNumber(int index) throws RemoteException {
				// Both parcels come from the framework pool and are returned to it in finally,
				// even when transact or readException throws.
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					data.writeInt(index);
					// Flag 0 makes a two-way call, so transact waits until onTransact has finished
					// and filled the reply.
					mRemote.transact(Stub.TRANSACTION_getSerialNumber, data, reply, 0);
					// readException rethrows an exception that the service wrote into the reply in
					// place of writeNoException, before any value is read.
					reply.readException();
					// Fields must be read in the same order that onTransact wrote them.
					String _result = reply.readString();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int getState() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getState, data, reply, 0);
					reply.readException();
					int _result = reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int getAuthInfoStatus() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getAuthInfoStatus, data, reply, 0);
					reply.readException();
					int _result = reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public List getDmsList() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getDmsList, data, reply, 0);
					reply.readException();
					// createTypedArrayList rebuilds each element with RemoteDeviceInfo.CREATOR,
					// and a list written as null comes back as null.
					List _result = reply.createTypedArrayList(RemoteDeviceInfo.CREATOR);
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public boolean deleteDms(String serialNumber) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					// A null serial number is written as a null string and reaches the service as
					// null.
					data.writeString(serialNumber);
					mRemote.transact(Stub.TRANSACTION_deleteDms, data, reply, 0);
					reply.readException();
					// Any nonzero int means true, which matches the 1 or 0 written by onTransact.
					boolean _result = reply.readInt() != 0;
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int getConnectionState() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getConnectionState, data, reply, 0);
					reply.readException();
					int _result = reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public boolean startSubSystems() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_startSubSystems, data, reply, 0);
					reply.readException();
					boolean _result = reply.readInt() != 0;
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void stopSubSystems() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_stopSubSystems, data, reply, 0);
					// The reply is still checked so that an exception thrown by the service's
					// stopSubSystems reaches the caller.
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int getStartupErrorCode() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getStartupErrorCode, data, reply, 0);
					reply.readException();
					int _result = reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int getNatTypeErrorCode() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getNatTypeErrorCode, data, reply, 0);
					reply.readException();
					int _result = reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int getLastError() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getLastError, data, reply, 0);
					reply.readException();
					int _result = reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public boolean connectToDms(String serialNumber) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					data.writeString(serialNumber);
					mRemote.transact(Stub.TRANSACTION_connectToDms, data, reply, 0);
					reply.readException();
					boolean _result = reply.readInt() != 0;
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public boolean disconnectFromDms(String serialNumber) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					data.writeString(serialNumber);
					mRemote.transact(Stub.TRANSACTION_disconnectFromDms, data, reply, 0);
					reply.readException();
					boolean _result = reply.readInt() != 0;
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public List getWhiteList() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getWhiteList, data, reply, 0);
					reply.readException();
					// Elements are rebuilt with WhiteListInfo.CREATOR, so the service side must
					// have written them from WhiteListInfo objects.
					List _result = reply.createTypedArrayList(WhiteListInfo.CREATOR);
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}

}

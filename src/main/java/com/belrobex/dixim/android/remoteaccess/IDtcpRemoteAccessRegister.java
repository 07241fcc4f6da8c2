/*
 * Binder interface for the remote-access registration service, with a Stub that the service
 * subclasses and a Proxy that clients use. A Proxy call writes the interface token and its
 * arguments into a Parcel, sends it with a transaction code, then reads an exception marker and
 * the result. On the other side, the Stub's onTransact matches the code, checks the token, reads
 * the arguments in the same order, calls the implementation and writes the reply. Both sides must
 * agree on the descriptor, the codes and the order of every field.
 */
package com.belrobex.dixim.android.remoteaccess;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDtcpRemoteAccessRegister extends IInterface {
	abstract public boolean dtcpInit() throws RemoteException;
	
	abstract public void dtcpShutdown() throws RemoteException;
	
	abstract public String getDeviceIdHash() throws RemoteException;
	
	abstract public int register(String host, int port, int flags) throws RemoteException;
	
	abstract public boolean isActivated() throws RemoteException;
	
	abstract public String getPrivateDataHomePath() throws RemoteException;
	
	/**
	 * Server side: subclassed by the service, it receives incoming transactions and dispatches
	 * them to the abstract methods.
	 */
	public static abstract class Stub extends Binder implements IDtcpRemoteAccessRegister {
		/**
		 * Token written by every proxy call and checked by enforceInterface; both processes must
		 * use the same string or the calls fail.
		 */
		private static final String DESCRIPTOR = "com.belrobex.dixim.android.remoteaccess.IDtcpRemoteAccessRegister";
		
		/**
		 * Codes count up from FIRST_CALL_TRANSACTION, so reordering or inserting one shifts the
		 * meaning of calls from a client built with the old order.
		 */
		static final int TRANSACTION_dtcpInit = (IBinder.FIRST_CALL_TRANSACTION + 0x00);
		
		static final int TRANSACTION_dtcpShutdown = (IBinder.FIRST_CALL_TRANSACTION + 0x01);
		
		static final int TRANSACTION_getDeviceIdHash = (IBinder.FIRST_CALL_TRANSACTION + 0x02);
		
		static final int TRANSACTION_register = (IBinder.FIRST_CALL_TRANSACTION + 0x03);
		
		static final int TRANSACTION_isActivated = (IBinder.FIRST_CALL_TRANSACTION + 0x04);
		
		static final int TRANSACTION_getPrivateDataHomePath = (IBinder.FIRST_CALL_TRANSACTION + 0x05);
		
		public Stub() {
			// Registers this object under DESCRIPTOR so that queryLocalInterface in the same
			// process finds it.
			this.attachInterface(this, DESCRIPTOR);
		}
		
		/**
		 * Returns null for a null binder, the stub itself when the binder lives in this process so
		 * calls skip parceling, and otherwise a Proxy that sends each call through transact.
		 */
		public static IDtcpRemoteAccessRegister asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof IDtcpRemoteAccessRegister))) {
				return ((IDtcpRemoteAccessRegister) iin);
			}
			return new IDtcpRemoteAccessRegister.Stub.Proxy(obj);
		}
		
		@Override
		public IBinder asBinder() {
			return this;
		}
		
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				// Answers the framework's descriptor query with the interface name.
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					return true;
				case TRANSACTION_dtcpInit:
					data.enforceInterface(DESCRIPTOR);
					boolean _result = this.dtcpInit();
					reply.writeNoException();
					// Booleans travel as an int: 1 for true, 0 for false.
					reply.writeInt(((_result) ? 1 : 0));
					return true;
				case TRANSACTION_dtcpShutdown:
					data.enforceInterface(DESCRIPTOR);
					this.dtcpShutdown();
					reply.writeNoException();
					return true;
				case TRANSACTION_getDeviceIdHash:
					data.enforceInterface(DESCRIPTOR);
					String deviceIdHashValue = this.getDeviceIdHash();
					reply.writeNoException();
					reply.writeString(deviceIdHashValue);
					return true;
				case TRANSACTION_register:
					data.enforceInterface(DESCRIPTOR);
					// Arguments are read in the order the proxy wrote them: host string, then
					// port, then flags. Changing either side alone misreads them.
					String host = data.readString();
					int port = data.readInt();
					int registerFlags = data.readInt();
					int registerResult = this.register(host, port, registerFlags);
					reply.writeNoException();
					reply.writeInt(registerResult);
					return true;
				case TRANSACTION_isActivated:
					data.enforceInterface(DESCRIPTOR);
					_result = this.isActivated();
					reply.writeNoException();
					reply.writeInt(((_result) ? 1 : 0));
					return true;
				case TRANSACTION_getPrivateDataHomePath:
					data.enforceInterface(DESCRIPTOR);
					String pdhPathValue = this.getPrivateDataHomePath();
					reply.writeNoException();
					reply.writeString(pdhPathValue);
					return true;
			}
			// Unknown codes go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
		
		/**
		 * Client side: wraps a remote binder and turns each interface call into a blocking
		 * transaction.
		 */
		private static class Proxy implements IDtcpRemoteAccessRegister {
			
			private IBinder mRemote;
			
			Proxy(IBinder remote) {
				this.mRemote = remote;
			}
			
			@Override
			public IBinder asBinder() {
				return this.mRemote;
			}
			
			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}
			
			@Override
			public boolean dtcpInit() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Flag 0 makes this a two-way call that waits for the reply.
					this.mRemote.transact(TRANSACTION_dtcpInit, _data, _reply, 0);
					// Rethrows any exception the service side reported, before the result is read.
					_reply.readException();
					// Any nonzero int reads as true, matching the stub's 1 or 0.
					_result = 0 != _reply.readInt();
				} finally {
					// The finally block returns the parcels to the pool, so they are recycled even
					// when transact or readException throws.
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			@Override
			public void dtcpShutdown() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(TRANSACTION_dtcpShutdown, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			
			@Override
			public String getDeviceIdHash() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(TRANSACTION_getDeviceIdHash, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			@Override
			public int register(String host, int port, int flags) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Written in the order that the stub's register case reads them.
					_data.writeString(host);
					_data.writeInt(port);
					_data.writeInt(flags);
					this.mRemote.transact(TRANSACTION_register, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			@Override
			public boolean isActivated() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(TRANSACTION_isActivated, _data, _reply, 0);
					_reply.readException();
					_result = 0 != _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			@Override
			public String getPrivateDataHomePath() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(TRANSACTION_getPrivateDataHomePath, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}
	}
}

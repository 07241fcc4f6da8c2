/*
 * Client-side half of ITunerService. Each method writes the interface token and its arguments into
 * a pooled Parcel, sends the matching Stub transaction code through the remote binder, and unpacks
 * the reply. The write order of each method must match the read order in Stub.onTransact.
 */
package com.belrobex.dixim.android.digaservice;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.belrobex.dixim.android.util.BrowseRecordTasksResponse;

class ITunerServiceProxy implements ITunerService {
	private IBinder mRemote;

	ITunerServiceProxy(IBinder remote) {
		mRemote = remote;
	}

	public IBinder asBinder() {
		return mRemote;
	}

	public String getInterfaceDescriptor() {
		return "com.belrobex.dixim.android.digaservice.ITunerService";
	}

	public String createRecordSchedule(String udn, String programID,
			String date, int capability) throws RemoteException {
		// Both parcels come from the pool and are recycled in the finally block, also when
		// transact or readException throws.
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		String _result;
		try {
			_data.writeInterfaceToken("com.belrobex.dixim.android.digaservice.ITunerService");
			_data.writeString(udn);
			_data.writeString(programID);
			_data.writeString(date);
			_data.writeInt(capability);
			// Flags 0 makes the call synchronous, so it waits for the reply.
			mRemote.transact(ITunerService.Stub.TRANSACTION_createRecordSchedule, _data, _reply, 0);
			// readException rethrows an exception the remote side reported, before any result is
			// read.
			_reply.readException();
			_result = _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	public BrowseRecordTasksResponse browseRecordTasks(String udn,
			String recordScheduleID) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		BrowseRecordTasksResponse _result;
		try {
			_data.writeInterfaceToken("com.belrobex.dixim.android.digaservice.ITunerService");
			_data.writeString(udn);
			_data.writeString(recordScheduleID);
			mRemote.transact(ITunerService.Stub.TRANSACTION_browseRecordTasks, _data, _reply, 0);
			_reply.readException();
			// Mirrors the stub's null marker: 0 means no response object follows.
			if (0 != _reply.readInt()) {
				_result = (BrowseRecordTasksResponse) BrowseRecordTasksResponse.CREATOR
						.createFromParcel(_reply);
			} else {
				_result = null;
			}
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	public boolean deleteRecordSchedule(String udn) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _result;
		try {
			_data.writeInterfaceToken("com.belrobex.dixim.android.digaservice.ITunerService");
			_data.writeString(udn);
			mRemote.transact(ITunerService.Stub.TRANSACTION_deleteRecordSchedule, _data, _reply, 0);
			_reply.readException();
			// Booleans travel as ints; any non-zero value reads as true.
			_result = 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	public boolean start(String prefix) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _result;
		try {
			_data.writeInterfaceToken("com.belrobex.dixim.android.digaservice.ITunerService");
			// This string is what the stub passes to start as its only argument.
			_data.writeString(prefix);
			mRemote.transact(ITunerService.Stub.TRANSACTION_start, _data, _reply, 0);
			_reply.readException();
			_result = 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	public void stop() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.belrobex.dixim.android.digaservice.ITunerService");
			mRemote.transact(ITunerService.Stub.TRANSACTION_stop, _data, _reply, 0);
			// Even with no result, the reply is checked so that remote failures surface here.
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
}

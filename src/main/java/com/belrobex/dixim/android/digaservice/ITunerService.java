/*
 * Declares the tuner service calls and the Binder plumbing that carries them between processes.
 * For each transaction code, Stub.onTransact reads the arguments in the same order
 * ITunerServiceProxy writes them. It then calls the implementation and writes the result after
 * writeNoException. asInterface chooses between the local object and a proxy.
 */
package com.belrobex.dixim.android.digaservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.belrobex.dixim.android.util.BrowseRecordTasksResponse;

/**
 * Binder interface to the tuner service. Each method maps to a transaction code in
 * ITunerService.Stub and throws RemoteException when the call fails.
 */
public interface ITunerService extends IInterface
{
	public String createRecordSchedule(String udn, String programID, String date, int capability)
			throws RemoteException;

	public BrowseRecordTasksResponse browseRecordTasks(String udn, String recordScheduleId)
			throws RemoteException;

	public boolean deleteRecordSchedule(String udn) throws RemoteException;

	public boolean start(String capabilityXmlPath) throws RemoteException;

	public void stop() throws RemoteException;

	public static abstract class Stub extends Binder implements ITunerService {
		/**
		 * Proxy and stub must use the same descriptor; enforceInterface rejects a call whose
		 * interface token differs.
		 */
		private static final String DESCRIPTOR = "com.belrobex.dixim.android.digaservice.ITunerService";
		/**
		 * These codes are shared with ITunerServiceProxy; changing them on one side only would
		 * send calls to the wrong method.
		 */
		static final int TRANSACTION_createRecordSchedule = 1;
		static final int TRANSACTION_browseRecordTasks = 2;
		static final int TRANSACTION_deleteRecordSchedule = 3;
		static final int TRANSACTION_start = 4;
		static final int TRANSACTION_stop = 5;

		public Stub() {
			attachInterface(this, "com.belrobex.dixim.android.digaservice.ITunerService");
		}

		/**
		 * In the same process queryLocalInterface returns the Stub itself, so calls skip
		 * parceling; otherwise a proxy marshals them.
		 */
		public static ITunerService asInterface(IBinder obj) {
			if (obj == null)
				return null;

			IInterface iin = obj.queryLocalInterface("com.belrobex.dixim.android.digaservice.ITunerService");
			if ((iin != null) && ((iin instanceof ITunerService))) {
				return (ITunerService) iin;
			}
			return new ITunerServiceProxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString("com.belrobex.dixim.android.digaservice.ITunerService");
				return true;
			case TRANSACTION_createRecordSchedule:
				data.enforceInterface("com.belrobex.dixim.android.digaservice.ITunerService");
				// Arguments are read in the proxy's write order: udn, programID, date, capability.
				String _result1 = createRecordSchedule(data.readString(),
						data.readString(), data.readString(), data.readInt());
				reply.writeNoException();
				reply.writeString(_result1);
				return true;
			case TRANSACTION_browseRecordTasks:
				data.enforceInterface("com.belrobex.dixim.android.digaservice.ITunerService");
				BrowseRecordTasksResponse _result2 = browseRecordTasks(
						data.readString(), data.readString());
				reply.writeNoException();
				// A leading int marks a null result: 1 followed by the parcel, or 0 alone, which
				// the proxy reads back as null.
				if (_result2 != null) {
					reply.writeInt(1);
					_result2.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}
				return true;
			case TRANSACTION_deleteRecordSchedule:
				data.enforceInterface("com.belrobex.dixim.android.digaservice.ITunerService");
				boolean _result3 = deleteRecordSchedule(data.readString());
				reply.writeNoException();
				reply.writeInt(_result3 ? 1 : 0);
				return true;
			case TRANSACTION_start:
				data.enforceInterface("com.belrobex.dixim.android.digaservice.ITunerService");
				boolean _result = start(data.readString());
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			case TRANSACTION_stop:
				data.enforceInterface("com.belrobex.dixim.android.digaservice.ITunerService");
				stop();
				reply.writeNoException();
				return true;
			}
			// Unknown codes fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
	}
}

/*
 * Service-side binder for ICompatibleInfoService. The constructor attaches this object under the
 * descriptor, and onTransact decodes each transaction code, calls the matching method and writes
 * the result. asInterface returns the local object when the binder lives in this process, and
 * otherwise wraps it in a proxy that marshals each call. Codes 1 to 3 must match the codes the
 * proxy sends.
 */
package com.belrobex.dixim.android.my_cloud_access;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ICompatibleInfoServiceStub extends Binder implements
		ICompatibleInfoService {
	private static final String DESCRIPTOR = "com.belrobex.dixim.android.my_cloud_access.ICompatibleInfoService";
	/**
	 * Codes start at 1, the first user transaction code, and the proxy uses the same codes.
	 */
	static final int TRANSACTION_getCompatibleMyCloudAccessVersionCode = 1;
	static final int TRANSACTION_getCompatibleDiximPlayerCode = 2;
	static final int TRANSACTION_getPackageName = 3;

	public ICompatibleInfoServiceStub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	public static ICompatibleInfoService asInterface(
			IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj
				.queryLocalInterface(DESCRIPTOR);
		// queryLocalInterface returns non-null only for a binder in this process that has this
		// descriptor attached.
		return ((iin != null) && (iin instanceof ICompatibleInfoService)) ? ((ICompatibleInfoService) iin)
				: new ICompatibleInfoServiceStubProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data,
			Parcel reply, int flags) throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		case TRANSACTION_getCompatibleMyCloudAccessVersionCode: {
			// enforceInterface rejects a parcel whose token does not match the descriptor;
			// writeNoException comes before the result so that the proxy's readException passes.
			data.enforceInterface(DESCRIPTOR);
			int _result = this
					.getCompatibleMyCloudAccessVersionCode();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_getCompatibleDiximPlayerCode: {
			data.enforceInterface(DESCRIPTOR);
			int _result = this.getCompatibleDiximPlayerCode();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_getPackageName: {
			data.enforceInterface(DESCRIPTOR);
			String _result = this.getPackageName();
			reply.writeNoException();
			reply.writeString(_result);
			return true;
		}
		}
		// Unknown codes fall through to the default Binder handling.
		return super.onTransact(code, data, reply, flags);
	}
}

package com.belrobex.dixim.android.remoteaccess;

/**
 * Server-side base: subclasses implement the three methods, and onTransact unpacks incoming calls
 * by code.
 */
public abstract class RemoteAccessConnection$Stub extends android.os.Binder implements RemoteAccessConnection {
    private static final java.lang.String DESCRIPTOR = "com.belrobex.dixim.android.remoteaccess.RemoteAccessConnection";

    public RemoteAccessConnection$Stub() {
	attachInterface(this, DESCRIPTOR);
    }

    public static RemoteAccessConnection asInterface(android.os.IBinder obj) {
	if (obj == null) {
	    return null;
	} else {
	    android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

	    // A caller in the same process gets the object itself with no parceling; any other caller
	    // gets a proxy.
	    if (iin != null && iin instanceof RemoteAccessConnection) {
		return (RemoteAccessConnection) iin;
	    } else {
		return new RemoteAccessConnection$Stub$Proxy(obj);
	    }
	}
    }

    @Override
    public android.os.IBinder asBinder() {
	return this;
    }

    /**
     * Codes follow method order. Proxy and stub must agree, so reordering methods changes the wire
     * protocol.
     */
    static final int TRANSACTION_waitComplete = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_cancel = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_getDragCpErrorCode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
	switch (code) {
	case INTERFACE_TRANSACTION: {
	    reply.writeString(DESCRIPTOR);
	    return true;
	}

	case TRANSACTION_waitComplete: {
	    data.enforceInterface(DESCRIPTOR);

	    long _arg0;

	    _arg0 = data.readLong();

	    int _result = this.waitComplete(_arg0);
	    // Writes the no-exception marker that the proxy's readException expects before the result.
	    reply.writeNoException();
	    reply.writeInt(_result);
	    return true;
	}

	case TRANSACTION_cancel: {
	    data.enforceInterface(DESCRIPTOR);
	    this.cancel();
	    reply.writeNoException();
	    return true;
	}

	case TRANSACTION_getDragCpErrorCode: {
	    data.enforceInterface(DESCRIPTOR);
	    int _result = this.getDragCpErrorCode();
	    reply.writeNoException();
	    reply.writeInt(_result);
	    return true;
	}
	}

	// Unknown codes fall through to the default Binder handling.
	return super.onTransact(code, data, reply, flags);
    }
}

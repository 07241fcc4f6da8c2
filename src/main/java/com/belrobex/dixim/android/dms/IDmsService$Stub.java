package com.belrobex.dixim.android.dms;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service-side binder. The service implements the abstract IDmsService methods, and onTransact
 * decodes incoming calls into them.
 */
public abstract class IDmsService$Stub extends Binder implements IDmsService {
    private static final String DESCRIPTOR = "com.belrobex.dixim.android.dms.IDmsService";
    static final int TRANSACTION_start = 1;
    static final int TRANSACTION_stop = 2;
    static final int TRANSACTION_free = 3;
    static final int TRANSACTION_setEnabledSuspendControl = 4;
    static final int TRANSACTION_getDeviceDescriptionUrl = 5;
    static final int TRANSACTION_getUdn = 6;
    static final int TRANSACTION_getState = 7;
    static final int TRANSACTION_selectUploadDirSecure = 8;
    static final int TRANSACTION_getCurrentIndexUploadDirSecure = 9;
    static final int TRANSACTION_selectUploadDirNonSecure = 10;
    static final int TRANSACTION_getCurrentIndexUploadDirNonSecure = 11;
    static final int TRANSACTION_getPrivateDataHome = 12;

    public IDmsService$Stub() {
        // Registers this object under the descriptor so that queryLocalInterface finds it for
        // callers in the same process.
        this.attachInterface(this, "com.belrobex.dixim.android.dms.IDmsService");
    }

    public static IDmsService asInterface(IBinder obj) {
        if(obj == null) {
            return null;
        }
        else {
            IInterface iin = obj.queryLocalInterface("com.belrobex.dixim.android.dms.IDmsService");
            // A null binder gives null. A local object is returned directly with no marshalling.
            // Any other binder is wrapped in a Proxy that transacts across processes.
            return (IDmsService)(iin != null && iin instanceof IDmsService?(IDmsService)iin:new IDmsService$Stub$Proxy(obj));
        }
    }

    public IBinder asBinder() {
        return this;
    }

    /**
     * Each case checks the token first; enforceInterface throws on a mismatched descriptor. Reads
     * must mirror the Proxy's writes in order and type.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean _result;
        switch(code) {
            case 1: {
                data.enforceInterface("com.belrobex.dixim.android.dms.IDmsService");
                _result = this.start();
                // The no-exception header goes before the result, because the Proxy reads it
                // first.
                reply.writeNoException();
                reply.writeInt(_result?1:0);
                return true;
            }
            case 2: {
                data.enforceInterface("com.belrobex.dixim.android.dms.IDmsService");
                this.stop();
                reply.writeNoException();
                return true;
            }
            case 3: {
                data.enforceInterface("com.belrobex.dixim.android.dms.IDmsService");
                this.free();
                reply.writeNoException();
                return true;
            }
            case 4: {
                data.enforceInterface("com.belrobex.dixim.android.dms.IDmsService");
                _result = data.readInt() != 0;
                this.setEnabledSuspendControl(_result);
                reply.writeNoException();
                return true;
            }
            case 5: {
                data.enforceInterface("com.belrobex.dixim.android.dms.IDmsService");
                String _result1 = this.getDeviceDescriptionUrl();
                reply.writeNoException();
                reply.writeString(_result1);
                return true;
            }
            case 6: {
                data.enforceInterface("com.belrobex.dixim.android.dms.IDmsService");
                String _result1 = this.getUdn();
                reply.writeNoException();
                reply.writeString(_result1);
                return true;
            }
            case 7: {
                data.enforceInterface("com.belrobex.dixim.android.dms.IDmsService");
                int state = this.getState();
                reply.writeNoException();
                reply.writeInt(state);
                return true;
            }
            case 8: {
                data.enforceInterface("com.belrobex.dixim.android.dms.IDmsService");
                _result = this.selectUploadDirSecure(data.readInt());
                reply.writeNoException();
                reply.writeInt(_result?1:0);
                return true;
            }
            case 9: {
                data.enforceInterface("com.belrobex.dixim.android.dms.IDmsService");
                int indexSecure = this.getCurrentIndexUploadDirSecure();
                reply.writeNoException();
                reply.writeInt(indexSecure);
                return true;
            }
            case 10: {
                data.enforceInterface("com.belrobex.dixim.android.dms.IDmsService");
                _result = this.selectUploadDirNonSecure(data.readInt());
                reply.writeNoException();
                reply.writeInt(_result?1:0);
                return true;
            }
            case 11: {
                data.enforceInterface("com.belrobex.dixim.android.dms.IDmsService");
                int indexNonSecure = this.getCurrentIndexUploadDirNonSecure();
                reply.writeNoException();
                reply.writeInt(indexNonSecure);
                return true;
            }
            case 12: {
                data.enforceInterface("com.belrobex.dixim.android.dms.IDmsService");
                String _result1 = this.getPrivateDataHome();
                reply.writeNoException();
                reply.writeString(_result1);
                return true;
            }
            // IBinder.INTERFACE_TRANSACTION. It answers with the descriptor and needs no interface
            // token.
            case 1598968902: {
                reply.writeString("com.belrobex.dixim.android.dms.IDmsService");
                return true;
            }
            default: {
                // Unknown codes fall back to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            }
        }
    }
}

package com.belrobex.dixim.android.dms;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface to the DMS service. Wire codes come from the TRANSACTION_ constants in the
 * Stub, not from the declaration order here, so Stub and Proxy must change together.
 */
public interface IDmsService extends IInterface {
    void free() throws RemoteException;

    int getCurrentIndexUploadDirNonSecure() throws RemoteException;

    int getCurrentIndexUploadDirSecure() throws RemoteException;

    String getDeviceDescriptionUrl() throws RemoteException;

    String getPrivateDataHome() throws RemoteException;

    int getState() throws RemoteException;

    String getUdn() throws RemoteException;

    boolean selectUploadDirNonSecure(int index) throws RemoteException;

    boolean selectUploadDirSecure(int index) throws RemoteException;

    void setEnabledSuspendControl(boolean enabled) throws RemoteException;

    boolean start() throws RemoteException;

    void stop() throws RemoteException;
}

/*
 * Binder contract between DeviceManagerService and its clients. Stub is the service side: it
 * attaches itself under DESCRIPTOR, and onTransact decodes each transaction code, reads the UDN
 * argument where there is one, calls the method and writes the reply. Proxy is the client side:
 * asInterface wraps a remote binder in it, and each call writes the interface token and argument,
 * transacts, then reads back an exception and any result. Both sides must agree on DESCRIPTOR, the
 * transaction codes and the order of parcel reads and writes.
 */
package com.belrobex.dixim.android.upnp.controlpoint;

/** Service to access DMP_HELPER. */
public interface IDeviceManagerService extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.belrobex.dixim.android.upnp.controlpoint.IDeviceManagerService
  {
    /**
     * Token written by every proxy call and checked by enforceInterface, which throws on a
     * mismatch.
     */
    private static final java.lang.String DESCRIPTOR = "com.belrobex.dixim.android.upnp.controlpoint.IDeviceManagerService";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registering under DESCRIPTOR lets queryLocalInterface return this object, so in-process
      // callers skip parcel marshalling.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.belrobex.dixim.android.upnp.controlpoint.IDeviceManagerService interface,
     * generating a proxy if needed.
     */
    public static com.belrobex.dixim.android.upnp.controlpoint.IDeviceManagerService asInterface(android.os.IBinder obj)
    {
      // A null binder yields null rather than a proxy.
      if ((obj==null)) {
        return null;
      }
      // In the same process, the object is used directly; otherwise it is wrapped in a Proxy that
      // marshals each call.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.belrobex.dixim.android.upnp.controlpoint.IDeviceManagerService))) {
        return ((com.belrobex.dixim.android.upnp.controlpoint.IDeviceManagerService)iin);
      }
      return new com.belrobex.dixim.android.upnp.controlpoint.IDeviceManagerService.Stub.Proxy(obj);
    }
    public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      switch (code)
      {
        // Answers a descriptor query with DESCRIPTOR.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_getLocation:
        {
          // Reads the UDN written by Proxy.getLocation, then writes the no-exception marker before
          // the result, in the order the proxy reads them.
          data.enforceInterface(DESCRIPTOR);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _result = this.getLocation(_arg0);
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_getDeviceConrtolUrl:
        {
          // Same layout as getLocation: a UDN in, and the no-exception marker followed by a string
          // out.
          data.enforceInterface(DESCRIPTOR);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _result = this.getDeviceConrtolUrl(_arg0);
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_removeDevice:
        {
          // Void call: after the UDN is read, only the no-exception marker is written.
          data.enforceInterface(DESCRIPTOR);
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.removeDevice(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_ssdpSearch:
        {
          // Takes no argument; only the token is checked before the call.
          data.enforceInterface(DESCRIPTOR);
          this.ssdpSearch();
          reply.writeNoException();
          return true;
        }
      }
      // Unknown codes fall back to Binder's default handling.
      return super.onTransact(code, data, reply, flags);
    }
    private static class Proxy implements com.belrobex.dixim.android.upnp.controlpoint.IDeviceManagerService
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      public java.lang.String getLocation(java.lang.String deviceUdn) throws android.os.RemoteException
      {
        // Parcels come from the shared pool and are recycled in finally, even if transact or
        // readException throws.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(deviceUdn);
          // Flags 0 make the call synchronous: it blocks until the service replies.
          mRemote.transact(Stub.TRANSACTION_getLocation, _data, _reply, 0);
          // Rethrows any exception the service side wrote before the result is read.
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      public java.lang.String getDeviceConrtolUrl(java.lang.String deviceUdn) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(deviceUdn);
          // Same marshalling as getLocation, under its own transaction code.
          mRemote.transact(Stub.TRANSACTION_getDeviceConrtolUrl, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      public void removeDevice(java.lang.String deviceUdn) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(deviceUdn);
          // No result is read; only a reported exception comes back.
          mRemote.transact(Stub.TRANSACTION_removeDevice, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      public void ssdpSearch() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Sends just the token, since there is no argument.
          mRemote.transact(Stub.TRANSACTION_ssdpSearch, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION; changing one breaks the match between Proxy
     * and onTransact.
     */
    static final int TRANSACTION_getLocation = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_getDeviceConrtolUrl = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_removeDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_ssdpSearch = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
  }
  public java.lang.String getLocation(java.lang.String deviceUdn) throws android.os.RemoteException;
  public java.lang.String getDeviceConrtolUrl(java.lang.String deviceUdn) throws android.os.RemoteException;
  public void removeDevice(java.lang.String deviceUdn) throws android.os.RemoteException;
  public void ssdpSearch() throws android.os.RemoteException;
}

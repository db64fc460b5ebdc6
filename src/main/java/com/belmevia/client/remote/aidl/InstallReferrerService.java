/*
 * Defines a Binder interface with one call, getInstallReferrer, that sends a Bundle and gets a
 * Bundle back under a fixed descriptor string. The stub side decodes incoming transactions and
 * calls the implementer's getInstallReferrer. asInterface gives callers either the local object or
 * a proxy that writes the same wire format and sends it through transact. Both sides must agree on
 * the transaction code, the descriptor, and the int-flag-then-bundle encoding.
 */
package com.belmevia.client.remote.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface InstallReferrerService
  extends IInterface
{
  /**
   * Either the argument or the result may be null; null travels as a 0 flag with no bundle after
   * it.
   */
  Bundle getInstallReferrer(Bundle bundle)
    throws RemoteException;
  
  public abstract class InstallReferrerStub
    extends Binder
    implements InstallReferrerService
  {
    /**
     * Registers this object under the descriptor, so queryLocalInterface on this binder returns it
     * within the same process.
     */
    public InstallReferrerStub()
    {
      attachInterface(this, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
    }
    
    /**
     * A null binder gives null, and a same-process binder that already implements the interface is
     * returned as is with no marshalling. Any other binder is wrapped in a proxy.
     */
    public static InstallReferrerService asInterface(IBinder binder)
    {
      if (binder == null) {
        return null;
      }
      IInterface localInterface = binder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
      if (localInterface instanceof InstallReferrerService) {
        return (InstallReferrerService)localInterface;
      }
      return new InstallReferrerProxy(binder);
    }
    
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      // The first call transaction is getInstallReferrer. Both directions use an int flag (0 means null)
      // followed by the bundle, matching the proxy.
      case IBinder.FIRST_CALL_TRANSACTION:
      {
        // Throws SecurityException if the caller's interface token differs from the descriptor.
        data.enforceInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
        Bundle request = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        Bundle result = getInstallReferrer(request);
        // Written before the result, so the proxy's readException sees success before it reads the
        // flag.
        reply.writeNoException();
        if (result != null)
        {
          reply.writeInt(1);
          result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        }
        else
        {
          reply.writeInt(0);
        }
        return true;
      }
      // The reply carries only the descriptor.
      case IBinder.INTERFACE_TRANSACTION:
        reply.writeString("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
        return true;
      default: 
        // Unknown codes fall back to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
      }
    }
    
    private static class InstallReferrerProxy
      implements InstallReferrerService
    {
      /**
       * The binder every call goes through; asBinder also returns it.
       */
      private IBinder remote;
      
      InstallReferrerProxy(IBinder binder)
      {
        this.remote = binder;
      }
      
      @Override
      public IBinder asBinder()
      {
        return this.remote;
      }
      
      @Override
      public Bundle getInstallReferrer(Bundle bundle)
        throws RemoteException
      {
        // Both parcels come from the pool and are recycled in finally, even when transact or
        // readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
          if (bundle != null)
          {
            data.writeInt(1);
            bundle.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Flags 0 make this a two-way call that blocks until the reply is filled.
          this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
          // Rethrows any exception the remote side wrote into the reply, before the result is
          // read.
          reply.readException();
          return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}

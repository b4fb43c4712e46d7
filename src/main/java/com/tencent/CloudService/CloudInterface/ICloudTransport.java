/*
 * Defines the Binder contract for registering and unregistering an ICloudTransportCallback with a
 * transport that may run in another process. Stub.asInterface turns an IBinder into either the
 * in-process implementation or a Proxy. Proxy methods send the callback's binder as a strong
 * reference with code 1 or 2. Stub.onTransact rebuilds an ICloudTransportCallback from that binder
 * and then calls registerCallback or unregisterCallback on the implementation. The interface
 * methods declare no RemoteException, and the Proxy rethrows it unchecked.
 */
package com.tencent.CloudService.CloudInterface;

import android.os.IInterface;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICloudTransport extends IInterface {
    void registerCallback(ICloudTransportCallback callback);

    void unregisterCallback(ICloudTransportCallback callback);

    public abstract static class Stub extends Binder implements ICloudTransport {
            private static final String DESCRIPTOR = "com.tencent.CloudService.CloudInterface.ICloudTransport";
            /**
             * onTransact and Proxy use the literals 1 and 2 rather than these constants, so both
             * sides must change together.
             */
            static final int TRANSACTION_registerCallback = 1;
            static final int TRANSACTION_unregisterCallback = 2;

            public Stub() {
                // Attaching under the descriptor lets asInterface return this object directly to
                // callers in the same process.
                attachInterface(this, "com.tencent.CloudService.CloudInterface.ICloudTransport");
            }

            public static ICloudTransport asInterface(IBinder obj) {
                if (obj == null) {
                    return null;
                }
                // A non-null result means the binder is local; otherwise every call goes through a
                // Proxy and is marshalled.
                IInterface iin = obj.queryLocalInterface("com.tencent.CloudService.CloudInterface.ICloudTransport");
                if (iin == null || !(iin instanceof ICloudTransport)) {
                    return new Stub.Proxy(obj);
                }
                return (ICloudTransport) iin;
            }

            public IBinder asBinder() {
                return this;
            }

            public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                switch (code) {
                    case 1:
                        // enforceInterface rejects a parcel whose token names a different
                        // interface before the binder is read.
                        data.enforceInterface("com.tencent.CloudService.CloudInterface.ICloudTransport");
                        // readStrongBinder yields the caller's callback binder and asInterface
                        // wraps it: it returns the local object when that object is in this
                        // process, a Proxy otherwise, and null for a null binder, which reaches
                        // registerCallback as null.
                        registerCallback(ICloudTransportCallback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface("com.tencent.CloudService.CloudInterface.ICloudTransport");
                        // A cross-process callback comes back as a new Proxy wrapper on every
                        // call, so the object passed here is a different wrapper from the one
                        // given to registerCallback.
                        unregisterCallback(ICloudTransportCallback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 1598968902:
                        // Interface transaction: report the descriptor
                        reply.writeString("com.tencent.CloudService.CloudInterface.ICloudTransport");
                        return true;
                    default:
                        // Codes other than the two calls and the descriptor query go to Binder's
                        // default handling.
                        return super.onTransact(code, data, reply, flags);
                }
            }
    

         /**
          * Calling side, used when the transport lives in another process; each call blocks in
          * transact until the remote side returns.
          */
         static class Proxy implements ICloudTransport {
                    private IBinder mRemote;

                    Proxy(IBinder remote) {
                        this.mRemote = remote;
                    }

                    public IBinder asBinder() {
                        return this.mRemote;
                    }

                    public String getInterfaceDescriptor() {
                        return "com.tencent.CloudService.CloudInterface.ICloudTransport";
                    }

                    public void registerCallback(ICloudTransportCallback callback) {
                        try {
                            Parcel data = Parcel.obtain();
                            Parcel reply = Parcel.obtain();
                            try {
                                data.writeInterfaceToken("com.tencent.CloudService.CloudInterface.ICloudTransport");
                                // A null callback is sent as a null binder, which the Stub turns
                                // back into a null callback.
                                IBinder iBinder = (callback != null) ? callback.asBinder() : null;
                                data.writeStrongBinder(iBinder);
                                this.mRemote.transact(1, data, reply, 0);
                                // readException rethrows any exception that the remote
                                // implementation reported.
                                reply.readException();
                            } finally {
                                // Recycling in finally returns both parcels to the pool even when
                                // transact throws.
                                reply.recycle();
                                data.recycle();
                            }
                        } catch (RemoteException e) {
                            // The checked RemoteException escapes unchanged even though
                            // registerCallback declares none.
                            throw rethrow(e);
                        }
                    }

                    public void unregisterCallback(ICloudTransportCallback callback) {
                        try {
                            Parcel data = Parcel.obtain();
                            Parcel reply = Parcel.obtain();
                            // The encoding is the same as in registerCallback, but it is sent as
                            // code 2 so the Stub dispatches it to unregisterCallback.
                            IBinder iBinder = null;
                            try {
                                data.writeInterfaceToken("com.tencent.CloudService.CloudInterface.ICloudTransport");
                                if (callback != null) {
                                    iBinder = callback.asBinder();
                                }
                                data.writeStrongBinder(iBinder);
                                this.mRemote.transact(2, data, reply, 0);
                                reply.readException();
                            } finally {
                                reply.recycle();
                                data.recycle();
                            }
                        } catch (RemoteException e) {
                            throw rethrow(e);
                        }
                    }

                    // Rethrows a checked exception without declaring it.
                    @SuppressWarnings("unchecked")
                    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                        // Because of erasure the cast is unchecked, and the original exception is
                        // thrown as it is; nothing is ever returned.
                        throw (T) thrown;
                    }
                }
    }
}

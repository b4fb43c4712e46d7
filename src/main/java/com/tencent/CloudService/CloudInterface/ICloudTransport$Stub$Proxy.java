package com.tencent.CloudService.CloudInterface;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

 /**
  * Client side of ICloudTransport. Both calls are blocking two-way transactions.
  */
 class ICloudTransport$Stub$Proxy implements ICloudTransport {
            private IBinder mRemote;

            ICloudTransport$Stub$Proxy(IBinder remote) {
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
                        // The callback is sent as its binder so the service can call back into
                        // this process. Null is written as a null binder and arrives as null.
                        IBinder iBinder = (callback != null) ? callback.asBinder() : null;
                        data.writeStrongBinder(iBinder);
                        // Code 1 must match TRANSACTION_registerCallback in the stub.
                        this.mRemote.transact(1, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * Sends the same binder as registration. Across processes the receiver builds a new
             * proxy for each call, so a registered callback can only be matched by its binder, not
             * by the proxy object.
             */
            public void unregisterCallback(ICloudTransportCallback callback) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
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
                throw (T) thrown;
            }
        }

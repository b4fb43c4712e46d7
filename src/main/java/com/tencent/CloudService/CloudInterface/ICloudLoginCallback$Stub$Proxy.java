package com.tencent.CloudService.CloudInterface;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

 /**
  * Client side of the callback. Each method packs its arguments into a Parcel and sends them to
  * mRemote as a blocking transaction.
  */
 class ICloudLoginCallback$Stub$Proxy implements ICloudLoginCallback {
            private IBinder mRemote;

            ICloudLoginCallback$Stub$Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.tencent.CloudService.CloudInterface.ICloudLoginCallback";
            }

            /**
             * Transaction 1. The wire order is token, result, code, flag, message. The stub reads
             * fields in exactly this order, so reordering either side scrambles every later field.
             */
            public void loginResult(boolean b1, int code, boolean b2, String message) {
                try {
                    // Booleans travel as ints, 1 for true and 0 for false. The stub treats any
                    // non-zero value as true.
                    int i = 1;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.tencent.CloudService.CloudInterface.ICloudLoginCallback");
                        data.writeInt(b1 ? 1 : 0);
                        data.writeInt(code);
                        if (!b2) {
                            i = 0;
                        }
                        data.writeInt(i);
                        data.writeString(message);
                        // Flags 0 makes this a two-way call. It blocks until the remote method
                        // returns, then readException rethrows anything the remote side reported.
                        this.mRemote.transact(1, data, reply, 0);
                        reply.readException();
                    } finally {
                        // Recycled in finally so both pooled parcels are returned even when
                        // transact or readException throws.
                        reply.recycle();
                        data.recycle();
                    }
                } catch (RemoteException e) {
                    // The interface methods declare no checked exceptions, so RemoteException is
                    // rethrown unchecked rather than wrapped.
                    throw rethrow(e);
                }
            }

            /**
             * Transaction 2 uses the same layout as loginResult; only the code differs.
             */
            public void autoLoginResult(boolean b1, int code, boolean b2, String message) {
                try {
                    int i = 1;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.tencent.CloudService.CloudInterface.ICloudLoginCallback");
                        data.writeInt(b1 ? 1 : 0);
                        data.writeInt(code);
                        if (!b2) {
                            i = 0;
                        }
                        data.writeInt(i);
                        data.writeString(message);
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

            /**
             * Transaction 3 writes the token, the result as 0/1, then the code.
             */
            public void loginRefreshVerify(boolean result, int code) {
                try {
                    int i = 0;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.tencent.CloudService.CloudInterface.ICloudLoginCallback");
                        if (result) {
                            i = 1;
                        }
                        data.writeInt(i);
                        data.writeInt(code);
                        this.mRemote.transact(3, data, reply, 0);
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
             * Transaction 4 carries only the interface token.
             */
            public void logout() {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.tencent.CloudService.CloudInterface.ICloudLoginCallback");
                        this.mRemote.transact(4, data, reply, 0);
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

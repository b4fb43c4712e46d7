/*
 * Defines the Binder contract that delivers login events across processes: login results,
 * automatic-login results, refresh verification and logout. A caller holding an IBinder gets an
 * ICloudLoginCallback from Stub.asInterface, which returns the local implementation when it is in
 * the same process and a Proxy otherwise. Each Proxy method writes the interface token and its
 * arguments into a Parcel and sends them with a fixed transaction code. Stub.onTransact checks the
 * token, reads the arguments back in the same order and calls the matching abstract method.
 * Booleans travel as ints, 1 for true and 0 for false, and any nonzero int reads back as true.
 */
package com.tencent.CloudService.CloudInterface;

import android.os.IInterface;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICloudLoginCallback extends IInterface {
    void autoLoginResult(boolean result, int code, boolean needVerify, String message) throws RemoteException;

    void loginRefreshVerify(boolean result, int code) throws RemoteException;

    void loginResult(boolean result, int code, boolean needVerify, String message) throws RemoteException;

    void logout() throws RemoteException;

    /**
     * Receiving side of the contract: an implementation extends Stub and supplies the four
     * callbacks, and Binder delivers incoming calls to onTransact.
     */
    public abstract static class Stub extends Binder implements ICloudLoginCallback {
            private static final String DESCRIPTOR = "com.tencent.CloudService.CloudInterface.ICloudLoginCallback";
            /**
             * onTransact and Proxy use the literal numbers 1 to 4 rather than these constants, so
             * the codes on both sides must be changed together for a call to reach the right
             * method.
             */
            static final int TRANSACTION_autoLoginResult = 2;
            static final int TRANSACTION_loginRefreshVerify = 3;
            static final int TRANSACTION_loginResult = 1;
            static final int TRANSACTION_logout = 4;

            public Stub() {
                // Registering this object under the descriptor is what lets asInterface hand it
                // back directly when the caller is in the same process.
                attachInterface(this, "com.tencent.CloudService.CloudInterface.ICloudLoginCallback");
            }

            public static ICloudLoginCallback asInterface(IBinder obj) {
                if (obj == null) {
                    return null;
                }
                // queryLocalInterface returns an object only when the binder lives in this
                // process; otherwise a Proxy is built that marshals every call.
                IInterface iin = obj.queryLocalInterface("com.tencent.CloudService.CloudInterface.ICloudLoginCallback");
                if (iin == null || !(iin instanceof ICloudLoginCallback)) {
                    return new Stub.Proxy(obj);
                }
                return (ICloudLoginCallback) iin;
            }

            public IBinder asBinder() {
                return this;
            }

            public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // b1 is local to this call and starts false; each case sets it at most once from a
                // wire int, so no flag value carries over between transactions.
                boolean b1 = false;
                switch (code) {
                    case 1:
                        // enforceInterface throws if the caller wrote a different token, so a
                        // parcel meant for another interface is rejected before any field is read.
                        data.enforceInterface("com.tencent.CloudService.CloudInterface.ICloudLoginCallback");
                        boolean result = data.readInt() != 0;
                        int resultCode = data.readInt();
                        // For example, a Proxy call loginResult(true, 200, false, "ok") arrives as
                        // the ints 1, 200, 0 and then the string, so b1 stays false and
                        // loginResult sees (true, 200, false, "ok").
                        if (data.readInt() != 0) {
                            b1 = true;
                        }
                        loginResult(result, resultCode, b1, data.readString());
                        // An empty exception header is what the Proxy's readException expects
                        // before it treats the call as successful.
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface("com.tencent.CloudService.CloudInterface.ICloudLoginCallback");
                        result = data.readInt() != 0;
                        resultCode = data.readInt();
                        if (data.readInt() != 0) {
                            b1 = true;
                        }
                        autoLoginResult(result, resultCode, b1, data.readString());
                        reply.writeNoException();
                        return true;
                    case 3:
                        data.enforceInterface("com.tencent.CloudService.CloudInterface.ICloudLoginCallback");
                        // Transaction 3 carries only two ints: the result flag and then the code.
                        if (data.readInt() != 0) {
                            b1 = true;
                        }
                        loginRefreshVerify(b1, data.readInt());
                        reply.writeNoException();
                        return true;
                    case 4:
                        data.enforceInterface("com.tencent.CloudService.CloudInterface.ICloudLoginCallback");
                        logout();
                        reply.writeNoException();
                        return true;
                    case 1598968902:
                        // Interface transaction: report the descriptor
                        reply.writeString("com.tencent.CloudService.CloudInterface.ICloudLoginCallback");
                        return true;
                    default:
                        // Any other code goes to Binder's default handling.
                        return super.onTransact(code, data, reply, flags);
                }
            }
    

         /**
          * Calling side, used when the callback lives in another process; each method blocks in
          * transact, with flags 0, until the remote side returns.
          */
         static class Proxy implements ICloudLoginCallback {
                    private IBinder mRemote;

                    Proxy(IBinder remote) {
                        this.mRemote = remote;
                    }

                    public IBinder asBinder() {
                        return this.mRemote;
                    }

                    public String getInterfaceDescriptor() {
                        return "com.tencent.CloudService.CloudInterface.ICloudLoginCallback";
                    }

                    /**
                     * Transaction 1. The wire order is token, result, code, needVerify, message. The stub reads
                     * fields in exactly this order, so reordering either side scrambles every later field.
                     */
                    public void loginResult(boolean result, int code, boolean needVerify, String message) {
                        try {
                            // i is the wire form of needVerify: it starts at 1 and drops to 0 when
                            // needVerify is false.
                            int i = 1;
                            Parcel data = Parcel.obtain();
                            Parcel reply = Parcel.obtain();
                            try {
                                data.writeInterfaceToken("com.tencent.CloudService.CloudInterface.ICloudLoginCallback");
                                data.writeInt(result ? 1 : 0);
                                data.writeInt(code);
                                if (!needVerify) {
                                    i = 0;
                                }
                                data.writeInt(i);
                                data.writeString(message);
                                this.mRemote.transact(1, data, reply, 0);
                                // readException rethrows any exception the remote Stub reported in
                                // the reply parcel.
                                reply.readException();
                            } finally {
                                // Recycling in finally returns both parcels to the pool even when
                                // transact or readException throws.
                                reply.recycle();
                                data.recycle();
                            }
                        } catch (RemoteException e) {
                            // The checked RemoteException is rethrown unchanged, so callers still
                            // receive it even though these Proxy methods declare no throws clause.
                            throw rethrow(e);
                        }
                    }

                    public void autoLoginResult(boolean result, int code, boolean needVerify, String message) {
                        try {
                            // Same encoding as loginResult, but sent as transaction 2 so the Stub
                            // dispatches it to autoLoginResult.
                            int i = 1;
                            Parcel data = Parcel.obtain();
                            Parcel reply = Parcel.obtain();
                            try {
                                data.writeInterfaceToken("com.tencent.CloudService.CloudInterface.ICloudLoginCallback");
                                data.writeInt(result ? 1 : 0);
                                data.writeInt(code);
                                if (!needVerify) {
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

                    public void loginRefreshVerify(boolean result, int code) {
                        try {
                            // Here i is the wire form of result: it starts at 0 and becomes 1 only
                            // when result is true.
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

                    public void logout() {
                        try {
                            Parcel data = Parcel.obtain();
                            Parcel reply = Parcel.obtain();
                            try {
                                data.writeInterfaceToken("com.tencent.CloudService.CloudInterface.ICloudLoginCallback");
                                // Only the interface token is sent; the Stub reads nothing more
                                // before it calls logout.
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
                        // Because of erasure the cast is unchecked, so the original throwable is
                        // thrown as it is; the RuntimeException return type only lets callers
                        // write throw rethrow(e), and no value is ever returned.
                        throw (T) thrown;
                    }
                }
    }
}

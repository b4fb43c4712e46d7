/*
 * Defines the Binder contract that a transport uses to report progress and completion back to a
 * client. Stub.asInterface returns the local implementation or a Proxy. A Proxy method marshals a
 * TransportFileItem as an int presence flag and, when that flag is nonzero, follows it with the
 * item's own writeToParcel output. Stub.onTransact reads the flag and either rebuilds the item
 * through TransportFileItem.CREATOR or passes null. transportComplete is sent as code 1 with its
 * flag and count before the item, and downloadTransportStatus is sent as code 2 with the item
 * alone.
 */
package com.tencent.CloudService.CloudInterface;

import android.os.IInterface;

import com.tencent.CloudService.TransportFileItem;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICloudTransportCallback extends IInterface {
    void downloadTransportStatus(TransportFileItem task);

    void transportComplete(boolean operation, int fileCount, TransportFileItem task);

    public abstract static class Stub extends Binder implements ICloudTransportCallback {
            private static final String DESCRIPTOR = "com.tencent.CloudService.CloudInterface.ICloudTransportCallback";
            /**
             * Proxy and onTransact use the literals 1 and 2 rather than these constants, so both
             * must be changed together.
             */
            static final int TRANSACTION_downloadTransportStatus = 2;
            static final int TRANSACTION_transportComplete = 1;

            public Stub() {
                // Attaching under the descriptor lets asInterface return this object directly to
                // callers in the same process.
                attachInterface(this, "com.tencent.CloudService.CloudInterface.ICloudTransportCallback");
            }

            public static ICloudTransportCallback asInterface(IBinder obj) {
                if (obj == null) {
                    return null;
                }
                // A non-null local interface means the callback is in this process and is called
                // without marshalling.
                IInterface iin = obj.queryLocalInterface("com.tencent.CloudService.CloudInterface.ICloudTransportCallback");
                if (iin == null || !(iin instanceof ICloudTransportCallback)) {
                    return new Stub.Proxy(obj);
                }
                return (ICloudTransportCallback) iin;
            }

            public IBinder asBinder() {
                return this;
            }

            public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                switch (code) {
                    case 1:
                        data.enforceInterface("com.tencent.CloudService.CloudInterface.ICloudTransportCallback");
                        // Field order for code 1 is operation flag, file count, item presence
                        // flag, then the item body, the same order in which the Proxy's
                        // transportComplete writes them.
                        boolean operation = data.readInt() != 0;
                        int fileCount = data.readInt();
                        // A presence flag of 0 means the sender passed null, so the callback
                        // receives null and CREATOR is not used; a nonzero flag means an item body
                        // follows, and createFromParcel must consume exactly what writeToParcel
                        // wrote or any later reads go out of step.
                        TransportFileItem item = data.readInt() != 0 ? (TransportFileItem) TransportFileItem.CREATOR.createFromParcel(data) : null;
                        transportComplete(operation, fileCount, item);
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface("com.tencent.CloudService.CloudInterface.ICloudTransportCallback");
                        // Code 2 has no leading fields, so the presence flag is the first int
                        // after the token.
                        item = data.readInt() != 0 ? (TransportFileItem) TransportFileItem.CREATOR.createFromParcel(data) : null;
                        downloadTransportStatus(item);
                        reply.writeNoException();
                        return true;
                    case 1598968902:
                        // Interface transaction: report the descriptor
                        reply.writeString("com.tencent.CloudService.CloudInterface.ICloudTransportCallback");
                        return true;
                    default:
                        // Codes other than the two calls and the descriptor query go to Binder's
                        // default handling.
                        return super.onTransact(code, data, reply, flags);
                }
            }
    

        /**
         * Calling side, used when the callback lives in another process; each method blocks in
         * transact until the remote side returns.
         */
        static class Proxy implements ICloudTransportCallback {
                    private IBinder mRemote;

                    Proxy(IBinder remote) {
                        this.mRemote = remote;
                    }

                    public IBinder asBinder() {
                        return this.mRemote;
                    }

                    public String getInterfaceDescriptor() {
                        return "com.tencent.CloudService.CloudInterface.ICloudTransportCallback";
                    }

                    public void transportComplete(boolean operation, int fileCount, TransportFileItem task) {
                        try {
                            Parcel data = Parcel.obtain();
                            Parcel reply = Parcel.obtain();
                            try {
                                data.writeInterfaceToken("com.tencent.CloudService.CloudInterface.ICloudTransportCallback");
                                data.writeInt(operation ? 1 : 0);
                                // For example, transportComplete(true, 3, null) sends 1, 3 and
                                // then 0, and the Stub calls transportComplete(true, 3, null).
                                data.writeInt(fileCount);
                                if (task != null) {
                                    data.writeInt(1);
                                    // The item writes its own fields directly after the flag, and
                                    // the Stub reads them back with CREATOR.createFromParcel.
                                    task.writeToParcel(data, 0);
                                } else {
                                    data.writeInt(0);
                                }
                                this.mRemote.transact(1, data, reply, 0);
                                // readException rethrows any exception that the remote callback
                                // reported.
                                reply.readException();
                            } finally {
                                // Recycling in finally returns both parcels to the pool even when
                                // writeToParcel or transact throws.
                                reply.recycle();
                                data.recycle();
                            }
                        } catch (RemoteException e) {
                            throw rethrow(e);
                        }
                    }

                    public void downloadTransportStatus(TransportFileItem task) {
                        try {
                            Parcel data = Parcel.obtain();
                            Parcel reply = Parcel.obtain();
                            try {
                                data.writeInterfaceToken("com.tencent.CloudService.CloudInterface.ICloudTransportCallback");
                                // The same presence-flag encoding is used as in transportComplete,
                                // with no fields before it.
                                if (task != null) {
                                    data.writeInt(1);
                                    task.writeToParcel(data, 0);
                                } else {
                                    data.writeInt(0);
                                }
                                this.mRemote.transact(2, data, reply, 0);
                                reply.readException();
                            } finally {
                                reply.recycle();
                                data.recycle();
                            }
                        } catch (RemoteException e) {
                            // The checked RemoteException escapes unchanged even though
                            // downloadTransportStatus declares none.
                            throw rethrow(e);
                        }
                    }

                    // Rethrows a checked exception without declaring it.
                    @SuppressWarnings("unchecked")
                    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                        // Because of erasure the cast is unchecked, so the original exception is
                        // thrown as it is; the return type only lets callers write throw
                        // rethrow(e).
                        throw (T) thrown;
                    }
                }
    }
}

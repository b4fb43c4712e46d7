package com.tencent.CloudService.CloudInterface;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.CloudService.TransportFileItem;

/**
 * Sends transport progress and completion to a remote listener. Each call blocks until the
 * listener returns.
 */
class ICloudTransportCallback$Stub$Proxy implements ICloudTransportCallback {
            private IBinder mRemote;

            ICloudTransportCallback$Stub$Proxy(IBinder remote) {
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
                        // The layout is token, operation as 0/1, fileCount, then the optional
                        // item.
                        data.writeInt(operation ? 1 : 0);
                        data.writeInt(fileCount);
                        // A presence int precedes the item: 1 followed by its fields, or 0 alone
                        // for null. The stub reads this int first to decide whether to build an
                        // item.
                        if (task != null) {
                            data.writeInt(1);
                            // Flag 0 writes the item as an argument, not as a return value.
                            task.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }
                        // Code 1 matches TRANSACTION_transportComplete in the stub.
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

            public void downloadTransportStatus(TransportFileItem task) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.tencent.CloudService.CloudInterface.ICloudTransportCallback");
                        if (task != null) {
                            data.writeInt(1);
                            task.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }
                        // Code 2 matches TRANSACTION_downloadTransportStatus in the stub.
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

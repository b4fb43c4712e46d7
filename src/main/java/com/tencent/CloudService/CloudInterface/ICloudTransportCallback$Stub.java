package com.tencent.CloudService.CloudInterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.CloudService.TransportFileItem;

/**
 * Server side of the transport callback. It rebuilds TransportFileItem from the parcel before
 * dispatching.
 */
public abstract class ICloudTransportCallback$Stub extends Binder implements ICloudTransportCallback {
        private static final String DESCRIPTOR = "com.tencent.CloudService.CloudInterface.ICloudTransportCallback";
        static final int TRANSACTION_downloadTransportStatus = 2;
        static final int TRANSACTION_transportComplete = 1;

        public ICloudTransportCallback$Stub() {
            attachInterface(this, "com.tencent.CloudService.CloudInterface.ICloudTransportCallback");
        }

        /**
         * Returns null for null and the local object within this process; otherwise it returns a
         * new proxy.
         */
        public static ICloudTransportCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.tencent.CloudService.CloudInterface.ICloudTransportCallback");
            if (iin == null || !(iin instanceof ICloudTransportCallback)) {
                return new ICloudTransportCallback$Stub$Proxy(obj);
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
                    boolean operation = data.readInt() != 0;
                    int fileCount = data.readInt();
                    // Only a non-zero presence int triggers CREATOR, and CREATOR must read exactly
                    // the fields writeToParcel wrote.
                    TransportFileItem item = data.readInt() != 0 ? (TransportFileItem) TransportFileItem.CREATOR.createFromParcel(data) : null;
                    transportComplete(operation, fileCount, item);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.tencent.CloudService.CloudInterface.ICloudTransportCallback");
                    // Reuses the item variable declared in case 1; a call only ever enters one
                    // case.
                    item = data.readInt() != 0 ? (TransportFileItem) TransportFileItem.CREATOR.createFromParcel(data) : null;
                    downloadTransportStatus(item);
                    reply.writeNoException();
                    return true;
                case 1598968902:
                    // Interface transaction: report the descriptor
                    reply.writeString("com.tencent.CloudService.CloudInterface.ICloudTransportCallback");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

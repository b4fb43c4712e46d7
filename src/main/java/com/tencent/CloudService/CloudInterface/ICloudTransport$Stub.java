package com.tencent.CloudService.CloudInterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server side of ICloudTransport. Implementers receive register and unregister calls decoded from
 * incoming transactions.
 */
public abstract class ICloudTransport$Stub extends Binder implements ICloudTransport {
        private static final String DESCRIPTOR = "com.tencent.CloudService.CloudInterface.ICloudTransport";
        /**
         * Must match the codes the proxy sends.
         */
        static final int TRANSACTION_registerCallback = 1;
        static final int TRANSACTION_unregisterCallback = 2;

        public ICloudTransport$Stub() {
            attachInterface(this, "com.tencent.CloudService.CloudInterface.ICloudTransport");
        }

        /**
         * Returns null for null and the local object within this process. Any other binder gets a
         * new proxy on every call.
         */
        public static ICloudTransport asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.tencent.CloudService.CloudInterface.ICloudTransport");
            if (iin == null || !(iin instanceof ICloudTransport)) {
                return new ICloudTransport$Stub$Proxy(obj);
            }
            return (ICloudTransport) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface("com.tencent.CloudService.CloudInterface.ICloudTransport");
                    // asInterface turns the read binder into null, the local callback, or a proxy
                    // to the caller's callback.
                    registerCallback(ICloudTransportCallback$Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.tencent.CloudService.CloudInterface.ICloudTransport");
                    unregisterCallback(ICloudTransportCallback$Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 1598968902:
                    // Interface transaction: report the descriptor
                    reply.writeString("com.tencent.CloudService.CloudInterface.ICloudTransport");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

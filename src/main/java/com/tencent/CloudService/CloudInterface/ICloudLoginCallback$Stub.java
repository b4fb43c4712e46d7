package com.tencent.CloudService.CloudInterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server side. Subclasses implement the four callbacks, and onTransact decodes each incoming code
 * into one of them.
 */
public abstract class ICloudLoginCallback$Stub extends Binder implements ICloudLoginCallback {
        private static final String DESCRIPTOR = "com.tencent.CloudService.CloudInterface.ICloudLoginCallback";
        /**
         * These codes must equal the numbers the proxy passes to transact, or calls reach the
         * wrong method.
         */
        static final int TRANSACTION_autoLoginResult = 2;
        static final int TRANSACTION_loginRefreshVerify = 3;
        static final int TRANSACTION_loginResult = 1;
        static final int TRANSACTION_logout = 4;

        public ICloudLoginCallback$Stub() {
            attachInterface(this, "com.tencent.CloudService.CloudInterface.ICloudLoginCallback");
        }

        /**
         * Returns null for null. An object in this process is returned directly, with no
         * parceling. A binder from another process is wrapped in a new proxy on every call.
         */
        public static ICloudLoginCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.tencent.CloudService.CloudInterface.ICloudLoginCallback");
            if (iin == null || !(iin instanceof ICloudLoginCallback)) {
                return new ICloudLoginCallback$Stub$Proxy(obj);
            }
            return (ICloudLoginCallback) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each call runs only one case, so starting at false is enough for the flag read in
            // cases 1 to 3.
            boolean b1 = false;
            switch (code) {
                case 1:
                    // Rejects a parcel whose token is not this descriptor before any argument is
                    // read.
                    data.enforceInterface("com.tencent.CloudService.CloudInterface.ICloudLoginCallback");
                    boolean result = data.readInt() != 0;
                    int resultCode = data.readInt();
                    if (data.readInt() != 0) {
                        b1 = true;
                    }
                    // readString runs after the three ints, matching the order the proxy wrote
                    // them.
                    loginResult(result, resultCode, b1, data.readString());
                    // Writes the no-exception header that the proxy's readException expects.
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
                    // Other codes get Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

package com.tencent.CloudService.CloudInterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Login side of the cloud service: account login with the MD5 of the password, the captcha
 * (verify picture) steps, logout and the auto-upload switch. Results come back through the
 * registered ICloudLoginCallback; the long results are task ids.
 */
public interface ICloudLogin extends IInterface {
    void registerCallback(ICloudLoginCallback callback) throws RemoteException;

    void unregisterCallback(ICloudLoginCallback callback) throws RemoteException;

    long login(String account, String pwdMd5) throws RemoteException;

    long sumbitVerify(String account, String verifyCode) throws RemoteException;

    long refreshVerify(String account) throws RemoteException;

    void logout() throws RemoteException;

    byte[] getVerifyData() throws RemoteException;

    void setAutoUpload(boolean autoUpload) throws RemoteException;

    /**
     * Server side. onTransact decodes each code into one of the calls above; the proxy must write
     * the arguments in the same order.
     */
    public abstract static class Stub extends Binder implements ICloudLogin {
        private static final String DESCRIPTOR = "com.tencent.CloudService.CloudInterface.ICloudLogin";
        static final int TRANSACTION_registerCallback = 1;
        static final int TRANSACTION_unregisterCallback = 2;
        static final int TRANSACTION_login = 3;
        static final int TRANSACTION_sumbitVerify = 4;
        static final int TRANSACTION_refreshVerify = 5;
        static final int TRANSACTION_logout = 6;
        static final int TRANSACTION_getVerifyData = 7;
        static final int TRANSACTION_setAutoUpload = 8;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for null, the local object within this process, else a new proxy.
         */
        public static ICloudLogin asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ICloudLogin) {
                return (ICloudLogin) iin;
            }
            return new Stub.Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_registerCallback || code > TRANSACTION_setAutoUpload) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_registerCallback:
                    registerCallback(ICloudLoginCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                case TRANSACTION_unregisterCallback:
                    unregisterCallback(ICloudLoginCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                case TRANSACTION_login: {
                    String account = data.readString();
                    long result = login(account, data.readString());
                    reply.writeNoException();
                    reply.writeLong(result);
                    break;
                }
                case TRANSACTION_sumbitVerify: {
                    String account = data.readString();
                    long result = sumbitVerify(account, data.readString());
                    reply.writeNoException();
                    reply.writeLong(result);
                    break;
                }
                case TRANSACTION_refreshVerify: {
                    long result = refreshVerify(data.readString());
                    reply.writeNoException();
                    reply.writeLong(result);
                    break;
                }
                case TRANSACTION_logout:
                    logout();
                    reply.writeNoException();
                    break;
                case TRANSACTION_getVerifyData: {
                    byte[] result = getVerifyData();
                    reply.writeNoException();
                    reply.writeByteArray(result);
                    break;
                }
                default:
                    setAutoUpload(data.readInt() != 0);
                    reply.writeNoException();
                    break;
            }
            return true;
        }

        /**
         * Client side; every call is a blocking two-way transaction.
         */
        static class Proxy implements ICloudLogin {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /** Sends a call whose arguments the writer puts after the token; returns the reply. */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
                return reply;
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            public void registerCallback(ICloudLoginCallback callback) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_registerCallback, data).recycle();
            }

            public void unregisterCallback(ICloudLoginCallback callback) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_unregisterCallback, data).recycle();
            }

            private long readLong(Parcel reply) {
                long result = reply.readLong();
                reply.recycle();
                return result;
            }

            public long login(String account, String pwdMd5) throws RemoteException {
                Parcel data = start();
                data.writeString(account);
                data.writeString(pwdMd5);
                return readLong(call(TRANSACTION_login, data));
            }

            public long sumbitVerify(String account, String verifyCode) throws RemoteException {
                Parcel data = start();
                data.writeString(account);
                data.writeString(verifyCode);
                return readLong(call(TRANSACTION_sumbitVerify, data));
            }

            public long refreshVerify(String account) throws RemoteException {
                Parcel data = start();
                data.writeString(account);
                return readLong(call(TRANSACTION_refreshVerify, data));
            }

            public void logout() throws RemoteException {
                call(TRANSACTION_logout, start()).recycle();
            }

            public byte[] getVerifyData() throws RemoteException {
                Parcel reply = call(TRANSACTION_getVerifyData, start());
                byte[] result = reply.createByteArray();
                reply.recycle();
                return result;
            }

            public void setAutoUpload(boolean autoUpload) throws RemoteException {
                Parcel data = start();
                data.writeInt(autoUpload ? 1 : 0);
                call(TRANSACTION_setAutoUpload, data).recycle();
            }
        }
    }
}

package com.tencent.CloudService.CloudInterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.CloudService.ImageInfoParcelable;

import java.util.List;

/**
 * Results of the album businesses, called by the cloud service. success is false when no answer
 * came from the server; code is the server's result code. Lists hold ImageInfoParcelable.
 */
public interface ICloudBusinessCallback extends IInterface {
    void getImageList(long taskId, boolean success, int code, List list) throws RemoteException;

    void getSize(long taskId, boolean success, int code, double totalSize, double usedSize, int count,
            long timestamp) throws RemoteException;

    void getThumb(boolean success, int code, List list) throws RemoteException;

    void getPreview(boolean success, int code, List list) throws RemoteException;

    void deleteImage(boolean success, int code) throws RemoteException;

    /**
     * Server side (in the listening process). onTransact decodes each code into one of the calls
     * above; the proxy must write the arguments in the same order.
     */
    public abstract static class Stub extends Binder implements ICloudBusinessCallback {
        private static final String DESCRIPTOR = "com.tencent.CloudService.CloudInterface.ICloudBusinessCallback";
        static final int TRANSACTION_getImageList = 1;
        static final int TRANSACTION_getSize = 2;
        static final int TRANSACTION_getThumb = 3;
        static final int TRANSACTION_getPreview = 4;
        static final int TRANSACTION_deleteImage = 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for null, the local object within this process, else a new proxy.
         */
        public static ICloudBusinessCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ICloudBusinessCallback) {
                return (ICloudBusinessCallback) iin;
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
            if (code < TRANSACTION_getImageList || code > TRANSACTION_deleteImage) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            ClassLoader loader = ImageInfoParcelable.class.getClassLoader();
            switch (code) {
                case TRANSACTION_getImageList: {
                    long taskId = data.readLong();
                    boolean success = data.readInt() != 0;
                    int resultCode = data.readInt();
                    getImageList(taskId, success, resultCode, data.readArrayList(loader));
                    break;
                }
                case TRANSACTION_getSize: {
                    long taskId = data.readLong();
                    boolean success = data.readInt() != 0;
                    int resultCode = data.readInt();
                    double totalSize = data.readDouble();
                    double usedSize = data.readDouble();
                    int count = data.readInt();
                    getSize(taskId, success, resultCode, totalSize, usedSize, count, data.readLong());
                    break;
                }
                case TRANSACTION_getThumb: {
                    boolean success = data.readInt() != 0;
                    int resultCode = data.readInt();
                    getThumb(success, resultCode, data.readArrayList(loader));
                    break;
                }
                case TRANSACTION_getPreview: {
                    boolean success = data.readInt() != 0;
                    int resultCode = data.readInt();
                    getPreview(success, resultCode, data.readArrayList(loader));
                    break;
                }
                default: {
                    boolean success = data.readInt() != 0;
                    deleteImage(success, data.readInt());
                    break;
                }
            }
            reply.writeNoException();
            return true;
        }

        /**
         * Client side (in the cloud service); every call is a blocking two-way transaction.
         */
        static class Proxy implements ICloudBusinessCallback {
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

            private Parcel start(boolean success, int code) {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(success ? 1 : 0);
                data.writeInt(code);
                return data;
            }

            private void call(int transaction, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(transaction, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void getImageList(long taskId, boolean success, int code, List list) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeLong(taskId);
                data.writeInt(success ? 1 : 0);
                data.writeInt(code);
                data.writeList(list);
                call(TRANSACTION_getImageList, data);
            }

            public void getSize(long taskId, boolean success, int code, double totalSize, double usedSize,
                    int count, long timestamp) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeLong(taskId);
                data.writeInt(success ? 1 : 0);
                data.writeInt(code);
                data.writeDouble(totalSize);
                data.writeDouble(usedSize);
                data.writeInt(count);
                data.writeLong(timestamp);
                call(TRANSACTION_getSize, data);
            }

            public void getThumb(boolean success, int code, List list) throws RemoteException {
                Parcel data = start(success, code);
                data.writeList(list);
                call(TRANSACTION_getThumb, data);
            }

            public void getPreview(boolean success, int code, List list) throws RemoteException {
                Parcel data = start(success, code);
                data.writeList(list);
                call(TRANSACTION_getPreview, data);
            }

            public void deleteImage(boolean success, int code) throws RemoteException {
                call(TRANSACTION_deleteImage, start(success, code));
            }
        }
    }
}

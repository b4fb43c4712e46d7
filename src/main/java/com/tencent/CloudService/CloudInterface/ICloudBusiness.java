package com.tencent.CloudService.CloudInterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.CloudService.CloudFileItem;
import com.tencent.CloudService.TransportFileItem;

import java.util.List;

/**
 * Album side of the cloud service: login state, image list and size, thumbnails, previews,
 * deletion and the transport queues. Results come back through the registered
 * ICloudBusinessCallback; the long results are task ids. Lists hold CloudFileItem.
 */
public interface ICloudBusiness extends IInterface {
    void registerCallback(ICloudBusinessCallback callback) throws RemoteException;

    boolean isLogin() throws RemoteException;

    /** Starts the business of the given BusinessProcess type, e.g. 12 for the size. */
    long getCloudData(int businessType) throws RemoteException;

    long getCloudImageList(String filter, long selectBeginTime, int size, int startPicId) throws RemoteException;

    void getCloudThumb(List fileItems) throws RemoteException;

    void getCloudPreview(List fileItems) throws RemoteException;

    long deleteCloudFile(List fileItems) throws RemoteException;

    String getCurrentAccount() throws RemoteException;

    void addTransportItem(TransportFileItem item) throws RemoteException;

    void autoLogin() throws RemoteException;

    /**
     * Server side. onTransact decodes each code into one of the calls above; the proxy must write
     * the arguments in the same order.
     */
    public abstract static class Stub extends Binder implements ICloudBusiness {
        private static final String DESCRIPTOR = "com.tencent.CloudService.CloudInterface.ICloudBusiness";
        static final int TRANSACTION_registerCallback = 1;
        static final int TRANSACTION_isLogin = 2;
        static final int TRANSACTION_getCloudData = 3;
        static final int TRANSACTION_getCloudImageList = 4;
        static final int TRANSACTION_getCloudThumb = 5;
        static final int TRANSACTION_getCloudPreview = 6;
        static final int TRANSACTION_deleteCloudFile = 7;
        static final int TRANSACTION_getCurrentAccount = 8;
        static final int TRANSACTION_addTransportItem = 9;
        static final int TRANSACTION_autoLogin = 10;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for null, the local object within this process, else a new proxy.
         */
        public static ICloudBusiness asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ICloudBusiness) {
                return (ICloudBusiness) iin;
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
            if (code < TRANSACTION_registerCallback || code > TRANSACTION_autoLogin) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            ClassLoader loader = CloudFileItem.class.getClassLoader();
            switch (code) {
                case TRANSACTION_registerCallback:
                    registerCallback(ICloudBusinessCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                case TRANSACTION_isLogin: {
                    boolean result = isLogin();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    break;
                }
                case TRANSACTION_getCloudData: {
                    long result = getCloudData(data.readInt());
                    reply.writeNoException();
                    reply.writeLong(result);
                    break;
                }
                case TRANSACTION_getCloudImageList: {
                    String filter = data.readString();
                    long beginTime = data.readLong();
                    int size = data.readInt();
                    long result = getCloudImageList(filter, beginTime, size, data.readInt());
                    reply.writeNoException();
                    reply.writeLong(result);
                    break;
                }
                case TRANSACTION_getCloudThumb:
                    getCloudThumb(data.readArrayList(loader));
                    reply.writeNoException();
                    break;
                case TRANSACTION_getCloudPreview:
                    getCloudPreview(data.readArrayList(loader));
                    reply.writeNoException();
                    break;
                case TRANSACTION_deleteCloudFile: {
                    long result = deleteCloudFile(data.readArrayList(loader));
                    reply.writeNoException();
                    reply.writeLong(result);
                    break;
                }
                case TRANSACTION_getCurrentAccount: {
                    String result = getCurrentAccount();
                    reply.writeNoException();
                    reply.writeString(result);
                    break;
                }
                case TRANSACTION_addTransportItem:
                    addTransportItem(data.readInt() != 0
                            ? (TransportFileItem) TransportFileItem.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    break;
                default:
                    autoLogin();
                    reply.writeNoException();
                    break;
            }
            return true;
        }

        /**
         * Client side; every call is a blocking two-way transaction.
         */
        static class Proxy implements ICloudBusiness {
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

            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /** Sends the call and returns the reply, positioned after the exception header. */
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

            private long readLong(Parcel reply) {
                long result = reply.readLong();
                reply.recycle();
                return result;
            }

            public void registerCallback(ICloudBusinessCallback callback) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_registerCallback, data).recycle();
            }

            public boolean isLogin() throws RemoteException {
                Parcel reply = call(TRANSACTION_isLogin, start());
                boolean result = reply.readInt() != 0;
                reply.recycle();
                return result;
            }

            public long getCloudData(int businessType) throws RemoteException {
                Parcel data = start();
                data.writeInt(businessType);
                return readLong(call(TRANSACTION_getCloudData, data));
            }

            public long getCloudImageList(String filter, long selectBeginTime, int size, int startPicId) throws RemoteException {
                Parcel data = start();
                data.writeString(filter);
                data.writeLong(selectBeginTime);
                data.writeInt(size);
                data.writeInt(startPicId);
                return readLong(call(TRANSACTION_getCloudImageList, data));
            }

            public void getCloudThumb(List fileItems) throws RemoteException {
                Parcel data = start();
                data.writeList(fileItems);
                call(TRANSACTION_getCloudThumb, data).recycle();
            }

            public void getCloudPreview(List fileItems) throws RemoteException {
                Parcel data = start();
                data.writeList(fileItems);
                call(TRANSACTION_getCloudPreview, data).recycle();
            }

            public long deleteCloudFile(List fileItems) throws RemoteException {
                Parcel data = start();
                data.writeList(fileItems);
                return readLong(call(TRANSACTION_deleteCloudFile, data));
            }

            public String getCurrentAccount() throws RemoteException {
                Parcel reply = call(TRANSACTION_getCurrentAccount, start());
                String result = reply.readString();
                reply.recycle();
                return result;
            }

            public void addTransportItem(TransportFileItem item) throws RemoteException {
                Parcel data = start();
                if (item != null) {
                    data.writeInt(1);
                    item.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                call(TRANSACTION_addTransportItem, data).recycle();
            }

            public void autoLogin() throws RemoteException {
                call(TRANSACTION_autoLogin, start()).recycle();
            }
        }
    }
}

/*
 * Stands in for the client proxy of the other app's privacy service, com.tencent.tmsecurelite:
 * writes the calls in the order and with the codes that FileSafeEncryptStub reads.
 */
package com.tencent.tmsecurelite.filesafe;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

class FileSafeEncryptProxy implements IFileSafeEncrypt {

    private static final String DESCRIPTOR = "com.tencent.tmsecurelite.IFileSafeEncrypt";

    private final IBinder remote;

    FileSafeEncryptProxy(IBinder remote) {
        this.remote = remote;
    }

    public IBinder asBinder() {
        return remote;
    }

    private Parcel call(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    private Parcel request() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
    }

    public int getPrivacySpaceStatus() throws RemoteException {
        Parcel reply = call(1, request());
        int status = reply.readInt();
        reply.recycle();
        return status;
    }

    public void enterPrivacySpace(int requestCode) throws RemoteException {
        Parcel data = request();
        data.writeInt(requestCode);
        call(2, data).recycle();
    }

    public void encryptFiles(IEncryptListener listener, ArrayList paths) throws RemoteException {
        Parcel data = request();
        data.writeStrongBinder(listener == null ? null : listener.asBinder());
        data.writeStringList(paths);
        call(3, data).recycle();
    }

    public boolean checkVersion(int version) throws RemoteException {
        Parcel data = request();
        data.writeInt(version);
        Parcel reply = call(4, data);
        boolean supported = reply.readInt() == 0;
        reply.recycle();
        return supported;
    }
}

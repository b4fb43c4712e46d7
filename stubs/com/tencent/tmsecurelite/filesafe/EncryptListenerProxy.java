/*
 * Stands in for the listener proxy of the other app's privacy service, com.tencent.tmsecurelite:
 * writes each callback with the code and argument order that EncryptListenerStub reads
 * (no interface token, as the stub reads none).
 */
package com.tencent.tmsecurelite.filesafe;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class EncryptListenerProxy implements IEncryptListener {

    private final IBinder remote;

    EncryptListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    public IBinder asBinder() {
        return remote;
    }

    private void send(int code, Object... args) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            for (Object arg : args) {
                if (arg instanceof Integer) {
                    data.writeInt((Integer) arg);
                } else {
                    data.writeString((String) arg);
                }
            }
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void onEncryptStartedOk(int count) throws RemoteException {
        send(1, count);
    }

    public void onEncryptStartedError(int errorCode) throws RemoteException {
        send(2, errorCode);
    }

    public void onEncryptProgress(int count) throws RemoteException {
        send(3, count);
    }

    public void onEncryptProgressOk(int count, String filePath) throws RemoteException {
        send(4, count, filePath);
    }

    public void onEncryptProgressError(int count, int errorCode, String filePath) throws RemoteException {
        send(5, count, errorCode, filePath);
    }

    public void onEncryptFinished(int count, int errorCount, int successCount) throws RemoteException {
        send(6, count, errorCount, successCount);
    }
}

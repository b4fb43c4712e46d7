/*
 * Receives incoming binder calls about encryption progress and forwards each one to an abstract
 * listener callback that a subclass implements. asInterface gives callers the local object when
 * the binder lives in this process and matches DESCRIPTOR. Otherwise it gives an
 * EncryptListenerProxy wrapping the remote binder. onTransact maps transaction codes 1 to 6 to the
 * started, progress and finished callbacks, reading each call's parcel fields in a fixed order.
 */
package com.tencent.tmsecurelite.filesafe;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class EncryptListenerStub extends Binder implements
        IEncryptListener {
    private static final String DESCRIPTOR = "com.tencent.tmsecurelite.IEncryptListener";

    public EncryptListenerStub() {
        // Registering under DESCRIPTOR is what lets queryLocalInterface in asInterface return this
        // object for in-process binders.
        attachInterface(this, DESCRIPTOR);
    }

    public IBinder asBinder() {
        return this;
    }

    /**
     * A null binder yields null, and a binder without a matching local IEncryptListener is wrapped
     * in a proxy.
     */
    public static IEncryptListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iInterface = binder
                .queryLocalInterface(DESCRIPTOR);
        if ((iInterface != null)
                && ((iInterface instanceof IEncryptListener))) {
            return (IEncryptListener) iInterface;
        }
        return new EncryptListenerProxy(binder);
    }

    protected boolean onTransact(int code,
            Parcel data, Parcel reply, int flags) throws RemoteException {

        switch (code) {
        case 1:
            int succCount = data.readInt();
            onEncryptStartedOk(succCount);
            // writeNoException marks the reply as a normal return, so the caller does not raise an
            // exception when reading it.
            reply.writeNoException();
            break;

        case 2:
            int errorCode = data.readInt();
            onEncryptStartedError(errorCode);
            reply.writeNoException();
            break;

        case 3:
            int succCountProgress = data.readInt();
            onEncryptProgress(succCountProgress);
            reply.writeNoException();
            break;

        case 4:
            int succCount2 = data.readInt();
            String strFilePath = data.readString();
            onEncryptProgressOk(succCount2, strFilePath);
            reply.writeNoException();
            break;

        // Two ints are read before the path string, matching the order the sender wrote them;
        // reading in another order would misread every field.
        case 5:
            int succCount3 = data.readInt();
            int succErrorCode = data.readInt();
            String errorCodeFilePath = data.readString();
            onEncryptProgressError(succCount3, succErrorCode,
                    errorCodeFilePath);
            reply.writeNoException();
            break;

        // The three ints go to onEncryptFinished as its first, second and third arguments in read
        // order, so swapping reads would swap the counts.
        case 6:
            int succCount4 = data.readInt();
            int errorCount = data.readInt();
            int successCount = data.readInt();
            onEncryptFinished(succCount4, errorCount, successCount);
            reply.writeNoException();
            break;

        // Unknown codes and framework transactions are passed to the superclass.
        default:
            return super.onTransact(code, data, reply, flags);
        }

        // Returning true tells Binder that the code was handled here.
        return true;
    }
}

/*
 * Server side of the file-safe encryption interface: it decodes binder transactions 1 to 4, calls
 * the matching methods a subclass supplies, and writes any result into the reply parcel.
 * asInterface returns the in-process object when DESCRIPTOR matches, and a FileSafeEncryptProxy
 * otherwise. The listener passed with code 3 is itself turned into an IEncryptListener, so
 * progress flows back through EncryptListenerStub's callbacks.
 */
package com.tencent.tmsecurelite.filesafe;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

/**
 * 文件加密解密的Stub
 */
public abstract class FileSafeEncryptStub extends Binder implements
        IFileSafeEncrypt {

    private static final String DESCRIPTOR = "com.tencent.tmsecurelite.IFileSafeEncrypt";

    public FileSafeEncryptStub() {

        attachInterface(this, DESCRIPTOR);
    }

    public IBinder asBinder() {
        return this;
    }

    public static IFileSafeEncrypt asInterface(IBinder obj) {

        if (obj == null) {

            return null;

        }

        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

        if (iin != null && iin instanceof IFileSafeEncrypt) {

            return (IFileSafeEncrypt) iin;

        }

        return new FileSafeEncryptProxy(obj);

    }

    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {

        switch (code) {

        case 1: {

            // Each case first checks the interface token the caller wrote; a mismatch makes
            // enforceInterface throw SecurityException before any argument is read.
            data.enforceInterface(DESCRIPTOR);

            int result = getPrivacySpaceStatus();
            reply.writeNoException();
            reply.writeInt(result);
            return true;

        }
        case 2: {

            data.enforceInterface(DESCRIPTOR);
            int requestCode = data.readInt();
            enterPrivacySpace(requestCode);
            reply.writeNoException();
            return true;

        }
        case 3: {

            data.enforceInterface(DESCRIPTOR);
            // A remote caller's listener binder becomes an EncryptListenerProxy, and a null binder
            // gives a null listener.
            IEncryptListener licener = EncryptListenerStub.asInterface(data
                    .readStrongBinder());
            ArrayList paths = new ArrayList();
            // The path list follows the listener binder in the parcel and must be read after it.
            data.readStringList(paths);
            encryptFiles(licener, paths);
            reply.writeNoException();
            return true;
        }

        case 4: {
            data.enforceInterface(DESCRIPTOR);
            int iBuVersion = data.readInt();
            boolean supported = checkVersion(iBuVersion);
            reply.writeNoException();
            // The boolean travels as an int, 0 for supported and 1 for not, so the reader must
            // invert the usual true-is-one mapping.
            reply.writeInt(supported ? 0 : 1);
            return true;
        }
        }

        // Unknown codes are passed to the base Binder handling.
        return super.onTransact(code, data, reply, flags);
    }

    @Override
    public boolean checkVersion(int iVersion) {
        // Accepts any version at or below 1: checkVersion(0) and checkVersion(1) return true,
        // while checkVersion(2) returns false.
        return 1 >= iVersion;
    }
}

/*
 * Stands in for the binder interface of the other app's privacy (file safe) service,
 * com.tencent.tmsecurelite. Only the calls that FileSafeEncryptStub serves.
 */
package com.tencent.tmsecurelite.filesafe;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public interface IFileSafeEncrypt extends IInterface {

    int getPrivacySpaceStatus() throws RemoteException;

    void enterPrivacySpace(int requestCode) throws RemoteException;

    void encryptFiles(IEncryptListener listener, ArrayList paths) throws RemoteException;

    boolean checkVersion(int version) throws RemoteException;
}

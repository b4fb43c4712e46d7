/*
 * Stands in for the listener interface of the other app's privacy service,
 * com.tencent.tmsecurelite: the callbacks that EncryptListenerStub dispatches.
 */
package com.tencent.tmsecurelite.filesafe;

import android.os.IInterface;
import android.os.RemoteException;

public interface IEncryptListener extends IInterface {

    void onEncryptStartedOk(int count) throws RemoteException;

    void onEncryptStartedError(int errorCode) throws RemoteException;

    void onEncryptProgress(int count) throws RemoteException;

    void onEncryptProgressOk(int count, String filePath) throws RemoteException;

    void onEncryptProgressError(int count, int errorCode, String filePath) throws RemoteException;

    void onEncryptFinished(int count, int errorCount, int successCount) throws RemoteException;
}

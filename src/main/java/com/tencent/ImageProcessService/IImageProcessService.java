package com.tencent.ImageProcessService;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The image-process service's binder interface (descriptor
 * com.tencent.ImageProcessService.IImageProcess): load a photo, filter it, save it, and pause the
 * background work while the camera is busy.
 */
public interface IImageProcessService extends IInterface {
    void registerCallback(ImageProcessCallback callback) throws RemoteException;

    void unregisterCallback(ImageProcessCallback callback) throws RemoteException;

    void setProcessing(boolean processing) throws RemoteException;

    boolean removeFile(String path) throws RemoteException;

    boolean processData(int id, byte[] filterData) throws RemoteException;

    boolean processFile(int id, String path) throws RemoteException;
}

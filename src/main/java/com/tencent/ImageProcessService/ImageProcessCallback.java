/*
 * Binder interface through which the service reports load, filter and save outcomes per image id;
 * onSaved also carries the saved size and path.
 */
package com.tencent.ImageProcessService;

import android.os.IInterface;
import android.os.RemoteException;

public interface ImageProcessCallback extends IInterface {

   public void onLoaded(int id, int resultCode) throws RemoteException;

   public void onFiltered(int id, int resultCode) throws RemoteException;

   public void onSaved(int id, int resultCode, int width, int height, String path) throws RemoteException;
}

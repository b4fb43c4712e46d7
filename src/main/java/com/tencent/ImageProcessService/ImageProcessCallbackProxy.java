/*
 * Client-side proxy that turns each callback method into a blocking binder transaction on the
 * remote callback object. Every method writes the interface token and then its arguments in a
 * fixed order. ImageProcessCallbackStub.onTransact reads them back in that same order, so the two
 * files must change together.
 */
package com.tencent.ImageProcessService;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class ImageProcessCallbackProxy implements ImageProcessCallback {
   /**
    * Binder of the remote callback; asBinder returns it so the object can be sent or compared as a
    * binder.
    */
   private IBinder mRemote;

   ImageProcessCallbackProxy(IBinder remote) {
      mRemote = remote;
   }

   public IBinder asBinder() {
      return mRemote;
   }

   public void onLoaded(int id, int resultCode) throws RemoteException {
      Parcel data = Parcel.obtain();
      // The reply parcel receives any exception thrown in the remote callback, and readException
      // rethrows it here.
      Parcel reply = Parcel.obtain();

      try {
         // The token must match the descriptor the stub enforces, or the stub's enforceInterface
         // rejects the call.
         data.writeInterfaceToken("com.tencent.ImageProcessService.IImageProcessCallback");
         data.writeInt(id);
         data.writeInt(resultCode);
         // Flag 0 makes the call wait until the remote side returns.
         mRemote.transact(ImageProcessCallbackStub.TRANSACTION_onLoaded, data, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         data.recycle();
      }

   }

   public void onFiltered(int id, int resultCode) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("com.tencent.ImageProcessService.IImageProcessCallback");
         data.writeInt(id);
         data.writeInt(resultCode);
         mRemote.transact(ImageProcessCallbackStub.TRANSACTION_onFiltered, data, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         data.recycle();
      }

   }

   public void onSaved(int id, int resultCode, int width, int height, String path) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("com.tencent.ImageProcessService.IImageProcessCallback");
         data.writeInt(id);
         // The write order (id, result code, width, height, path) must match the five reads in the
         // stub's onSaved case.
         data.writeInt(resultCode);
         data.writeInt(width);
         data.writeInt(height);
         data.writeString(path);
         mRemote.transact(ImageProcessCallbackStub.TRANSACTION_onSaved, data, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         data.recycle();
      }

   }
}

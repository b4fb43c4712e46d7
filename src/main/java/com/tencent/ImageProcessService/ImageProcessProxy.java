/*
 * Client-side proxy for the service interface: each method packs its arguments into a parcel
 * behind the interface token, sends a blocking transaction with a fixed numeric code, and unpacks
 * the reply. Codes 1 to 6 and the argument order must match the switch in
 * ImageProcessStub.onTransact exactly, since both sides read the parcel by position. Boolean
 * results travel as an int, and any non-zero value is read as true.
 */
package com.tencent.ImageProcessService;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class ImageProcessProxy implements IImageProcessService {

   /**
    * Binder of the remote service; every call goes through it, and asBinder exposes it.
    */
   private IBinder mRemote;


   ImageProcessProxy(IBinder remote) {
      this.mRemote = remote;
   }

   public IBinder asBinder() {
      return this.mRemote;
   }

   public void registerCallback(ImageProcessCallback callback) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("com.tencent.ImageProcessService.IImageProcess");
         IBinder binder;
         // Sends the callback's binder, or a null binder for a null callback, which the stub turns
         // back into a null callback.
         if(callback != null) {
            binder = callback.asBinder();
         } else {
            binder = null;
         }

         // A strong binder reference lets the service keep the client's callback object and call
         // it across processes.
         data.writeStrongBinder(binder);
         // Code 1 is registerCallback on the stub side.
         this.mRemote.transact(1, data, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         data.recycle();
      }

   }

   public void unregisterCallback(ImageProcessCallback callback) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("com.tencent.ImageProcessService.IImageProcess");
         IBinder binder;
         if(callback != null) {
            binder = callback.asBinder();
         } else {
            binder = null;
         }

         data.writeStrongBinder(binder);
         // Code 2; the service ignores which callback is sent and clears whatever is registered.
         this.mRemote.transact(2, data, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         data.recycle();
      }

   }

   public void setProcessing(boolean processing) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("com.tencent.ImageProcessService.IImageProcess");
         byte value;
         // The boolean is sent as an int, 1 for true and 0 for false; the stub treats any non-zero
         // value as true.
         if(processing) {
            value = 1;
         } else {
            value = 0;
         }

         data.writeInt(value);
         // Code 3 maps to setProcessing.
         this.mRemote.transact(3, data, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         data.recycle();
      }

   }

   public boolean removeFile(String path) throws RemoteException {
      boolean result = false;
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("com.tencent.ImageProcessService.IImageProcess");
         data.writeString(path);
         // Code 4; the stub's reply holds the no-exception status first, then the result as an
         // int.
         this.mRemote.transact(4, data, reply, 0);
         // Rethrows any exception the service wrote into the reply before the result is read.
         reply.readException();
         int value = reply.readInt();
         // Any non-zero int means true, so 1 from the stub becomes true and 0 stays false.
         if(value != 0) {
            result = true;
         }

         // Returning from inside try still runs finally, so the parcels are recycled after the
         // result is read.
         return result;
      } finally {
         reply.recycle();
         data.recycle();
      }
   }

   public boolean processData(int id, byte[] filterData) throws RemoteException {
      boolean result = false;
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("com.tencent.ImageProcessService.IImageProcess");
         data.writeInt(id);
         // writeByteArray records the length before the bytes, and a null array as a length of -1,
         // so the stub's createByteArray can rebuild it or return null.
         data.writeByteArray(filterData);
         // Code 5 maps to processData.
         this.mRemote.transact(5, data, reply, 0);
         reply.readException();
         int value = reply.readInt();
         if(value != 0) {
            result = true;
         }

         return result;
      } finally {
         reply.recycle();
         data.recycle();
      }
   }

   public boolean processFile(int id, String path) throws RemoteException {
      boolean result = false;
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("com.tencent.ImageProcessService.IImageProcess");
         data.writeInt(id);
         data.writeString(path);
         // Code 6 maps to processFile. The id is written before the path, matching the stub's read
         // order.
         this.mRemote.transact(6, data, reply, 0);
         reply.readException();
         int value = reply.readInt();
         if(value != 0) {
            result = true;
         }

         return result;
      } finally {
         reply.recycle();
         data.recycle();
      }
   }
}

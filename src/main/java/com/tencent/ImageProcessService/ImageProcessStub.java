/*
 * Server-side binder base for the service interface. onTransact checks the interface token and
 * reads arguments in the order ImageProcessProxy wrote them. It then calls the abstract method
 * ImageProcessBinder implements and writes a no-exception status, followed by any boolean result
 * as an int. asInterface hands same-process callers the local object and wraps remote binders in
 * ImageProcessProxy, so callers never need to know which side they are on.
 */
package com.tencent.ImageProcessService;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ImageProcessStub extends Binder implements IImageProcessService {

   public ImageProcessStub() {
      // Registering the descriptor lets queryLocalInterface return this object for same-process
      // callers.
      this.attachInterface(this, "com.tencent.ImageProcessService.IImageProcess");
   }

   public static IImageProcessService asInterface(IBinder binder) {
      Object service;
      // A null binder yields a null service rather than a proxy.
      if(binder == null) {
         service = null;
      } else {
         IInterface iin = binder.queryLocalInterface("com.tencent.ImageProcessService.IImageProcess");
         // Only a local object of the right type is used directly. Anything else is wrapped, so
         // every later call goes through a parcel.
         if(iin != null && iin instanceof IImageProcessService) {
            service = (IImageProcessService)iin;
         } else {
            service = new ImageProcessProxy(binder);
         }
      }

      return (IImageProcessService)service;
   }

   public IBinder asBinder() {
      return this;
   }

   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch(code) {
      case 1:
         data.enforceInterface("com.tencent.ImageProcessService.IImageProcess");
         // The callback arrives as a binder and becomes a local object or a callback proxy before
         // the service stores it; a null binder stores null.
         this.registerCallback(ImageProcessCallbackStub.asInterface(data.readStrongBinder()));
         reply.writeNoException();
         return true;
      case 2:
         data.enforceInterface("com.tencent.ImageProcessService.IImageProcess");
         this.unregisterCallback(ImageProcessCallbackStub.asInterface(data.readStrongBinder()));
         reply.writeNoException();
         return true;
      case 3:
         data.enforceInterface("com.tencent.ImageProcessService.IImageProcess");
         boolean processing;
         // Any non-zero int is true, so the proxy's 1 gives true and 0 gives false.
         if(data.readInt() != 0) {
            processing = true;
         } else {
            processing = false;
         }

         this.setProcessing(processing);
         reply.writeNoException();
         return true;
      case 4:
         data.enforceInterface("com.tencent.ImageProcessService.IImageProcess");
         // The result is written only after writeNoException, matching the order in which the
         // proxy reads the reply.
         boolean loaded = this.removeFile(data.readString());
         reply.writeNoException();
         byte loadedValue;
         if(loaded) {
            loadedValue = 1;
         } else {
            loadedValue = 0;
         }

         reply.writeInt(loadedValue);
         return true;
      case 5:
         data.enforceInterface("com.tencent.ImageProcessService.IImageProcess");
         // The id is read before the array, in the order the proxy wrote them; createByteArray
         // returns null for a length of -1.
         boolean filtered = this.processData(data.readInt(), data.createByteArray());
         reply.writeNoException();
         byte filteredValue;
         if(filtered) {
            filteredValue = 1;
         } else {
            filteredValue = 0;
         }

         reply.writeInt(filteredValue);
         return true;
      case 6:
         data.enforceInterface("com.tencent.ImageProcessService.IImageProcess");
         // The id is read before the path, the order in which the proxy's processFile writes them.
         boolean saved = this.processFile(data.readInt(), data.readString());
         reply.writeNoException();
         byte savedValue;
         if(saved) {
            savedValue = 1;
         } else {
            savedValue = 0;
         }

         reply.writeInt(savedValue);
         return true;
      // Descriptor query from the framework, answered without enforcing the token.
      case IBinder.INTERFACE_TRANSACTION:
         reply.writeString("com.tencent.ImageProcessService.IImageProcess");
         return true;
      default:
         // Unrecognised codes go to Binder, which returns false for codes it does not handle.
         return super.onTransact(code, data, reply, flags);
      }
   }
}

/*
 * Ties the image processing service binding to an ImageSaver. On connect it stores the service
 * proxy in the saver and registers the saver's callback, logging any remote failure. On disconnect
 * it clears both the proxy and the connection, so the saver stops calling the service and binds
 * again on its next bindImageService call.
 */
package com.tencent.camera;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.ImageProcessService.ImageProcessStub;

class ImageServiceConnection implements ServiceConnection {
    final ImageSaver owner;

    ImageServiceConnection(ImageSaver imageSaver) {
        this.owner = imageSaver;
    }

    @Override // android.content.ServiceConnection
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.owner.imageService = ImageProcessStub.asInterface(iBinder);
        try {
            this.owner.imageService.registerCallback(this.owner.serviceCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(ComponentName componentName) {
        this.owner.serviceConnection = null;
        this.owner.imageService = null;
    }
}

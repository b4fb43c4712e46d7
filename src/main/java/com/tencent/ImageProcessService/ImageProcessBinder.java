/*
 * Server-side implementation of the image IPC interface: each call either replaces the single
 * stored client callback or queues a task on the service's renderer and returns whether it queued
 * one. Images are addressed by integer ids in the service's tasks map. A client loads first, gets
 * an id through onLoaded, then filters and saves by that id. Results arrive later through the
 * callback, not through the return value.
 */
package com.tencent.ImageProcessService;

import android.os.RemoteException;

import com.valtetor.filter.BaseFilterDes;
import com.valtetor.filter.QImage;

class ImageProcessBinder extends ImageProcessStub {
    final ImageProcessService service;

    ImageProcessBinder(ImageProcessService service) {
        this.service = service;
    }

    @Override
    public void registerCallback(ImageProcessCallback callback) throws RemoteException {
        // Only one callback is kept, so a second registration replaces the first.
        service.callback = callback;
    }

    @Override
    public void unregisterCallback(ImageProcessCallback callback)
            throws RemoteException {
        // Clears the callback whatever argument is passed, even one that was never registered.
        service.callback = null;
    }

    @Override
    public boolean removeFile(String path) throws RemoteException {
        // Queues a LoadImageTask for the path and always returns true; the real outcome arrives
        // later through onLoaded.
        service.renderer.submit(new LoadImageTask(service, path));
        return true;
    }

    @Override
    public boolean processData(int id, byte[] data) throws RemoteException {
        QImage image = service.tasks.get(id);
        boolean result;
        // Deserialization runs on the binder thread. An unknown id, null filters or an empty
        // filter list all return false without queuing anything.
        BaseFilterDes[] filters = FilterStorage.deserialize(data);

        if (image == null || filters == null || filters.length == 0) {
            result = false;
        } else {
            service.renderer.submit(new FilterImageTask(service, id, image,
                    filters));
            result = true;
        }

        return result;
    }

    @Override
    public boolean processFile(int id, String path) throws RemoteException {
        QImage image = service.tasks.get(id);
        boolean result;
        if (image == null) {
            result = false;
        } else {
            // Once the save has run, the id is removed from the tasks map and the image is
            // disposed, so later calls with that id return false.
            service.renderer.submit(new SaveImageTask(service, id, image, path));
            result = true;
        }

        return result;
    }

    @Override
    public void setProcessing(boolean isProcessing) throws RemoteException {
        // Forwards the client's flag to the service's setBusy.
        service.setBusy(isProcessing);
    }
}

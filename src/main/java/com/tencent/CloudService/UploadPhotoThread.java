/*
 * Runs startUpload on its own thread, off the binder thread that delivered the image list.
 */
package com.tencent.CloudService;

class UploadPhotoThread extends Thread
{
    final UploadPhotoManager manager;

    public UploadPhotoThread(UploadPhotoManager manager)
    {
        this.manager = manager;
    }

    public void run()
    {
        manager.startUpload();
    }
}

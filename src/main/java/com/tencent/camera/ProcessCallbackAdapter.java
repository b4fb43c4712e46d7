/*
 * Receives progress callbacks from the remote image processing service and ignores all of them; it
 * is registered on connect and unregistered in ImageSaver.finish.
 */
package com.tencent.camera;

import com.tencent.ImageProcessService.ImageProcessCallbackStub;

class ProcessCallbackAdapter extends ImageProcessCallbackStub {
    final ImageSaver owner;

    ProcessCallbackAdapter(ImageSaver imageSaver) {
        this.owner = imageSaver;
    }

    @Override // com.tencent.ImageProcessService.ImageProcessCallback
    public void onLoaded(int i, int i2) {
    }

    @Override // com.tencent.ImageProcessService.ImageProcessCallback
    public void onFiltered(int i, int i2) {
    }

    @Override // com.tencent.ImageProcessService.ImageProcessCallback
    public void onSaved(int i, int i2, int i3, int i4, String str) {
    }
}

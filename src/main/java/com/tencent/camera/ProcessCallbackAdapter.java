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
    public void onLoaded(int id, int resultCode) {
    }

    @Override // com.tencent.ImageProcessService.ImageProcessCallback
    public void onFiltered(int id, int resultCode) {
    }

    @Override // com.tencent.ImageProcessService.ImageProcessCallback
    public void onSaved(int id, int resultCode, int width, int height, String path) {
    }
}

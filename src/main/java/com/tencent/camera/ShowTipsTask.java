/*
 * Creates the picture preview tips on the module's root view. LensPictureCallback posts this task
 * 200 ms after a capture.
 */
package com.tencent.camera;

class ShowTipsTask implements Runnable {

    final LensPictureCallback pictureTask;

    ShowTipsTask(LensPictureCallback lensPictureCallback) {

        pictureTask = lensPictureCallback;
    }

    @Override
    public void run() {
        UserTipsImageView.createPreviewTips(pictureTask.camera.rootView);
    }
}

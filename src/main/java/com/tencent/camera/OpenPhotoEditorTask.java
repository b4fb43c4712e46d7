/*
 * Runs on the UI thread after a face is found. It hides the spinner and starts the photo editor
 * for a result with request code 2000. The intent carries the current filter name, the output URI,
 * the face-detection settings and texts, the launch refer and the face rectangle. It then plays a
 * slide-up transition.
 */
package com.tencent.camera;

import android.content.Intent;

import com.tencent.camera.PhotoEditor.PhotoEditor;
import com.tencent.qqcamera.R;

class OpenPhotoEditorTask implements Runnable {

    final FaceCameraModule camera;

    OpenPhotoEditorTask(FaceCameraModule cameraModule) {
        camera = cameraModule;
    }

    @Override
    public void run() {
        camera.hideProgress();
        Intent intent = new Intent();
        intent.setAction("android.photoeditor");
        intent.setClass(camera.cameraActivity, PhotoEditor.class);
        intent.putExtra("self_photo_filter", camera.cameraUi.getCurrentFilter().getName());
        intent.putExtra("SaveURI", camera.outputUri);
        intent.putExtra("enable_face_detect", camera.cameraActivity.faceDetectEnabled);
        intent.putExtra("launch_refer", camera.cameraActivity.launchRefer);
        // onDetected sets faceRect just before it posts this task.
        intent.putExtra("face_rectf", camera.faceRect);
        intent.putExtra("face_detect_hint", camera.cameraActivity.faceDetectHint);
        intent.putExtra("face_detect_fail", camera.cameraActivity.faceDetectFail);
        camera.cameraActivity.startActivityForResult(intent, 2000);
        camera.cameraActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }
}

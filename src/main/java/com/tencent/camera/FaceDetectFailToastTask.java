/*
 * Runs on the UI thread when the first detected node is null or has a ratio of zero or below. It
 * hides the spinner, toasts faceDetectFail or the default string when that is empty, and then
 * calls onPause and onResume.
 */
package com.tencent.camera;

import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.qqcamera.R;

class FaceDetectFailToastTask implements Runnable {

    final FaceCameraModule camera;

    FaceDetectFailToastTask(FaceCameraModule camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        String toast = null;
        camera.hideProgress();
        toast = TextUtils.isEmpty(camera.cameraActivity.faceDetectFail)?camera.cameraActivity.getResources().getString(R.string.face_detect_fail_default):camera.cameraActivity.faceDetectFail;
        Toast.makeText(camera.cameraActivity, toast, Toast.LENGTH_SHORT).show();
        camera.cameraActivity.onPause();
        camera.cameraActivity.onResume();
    }
}

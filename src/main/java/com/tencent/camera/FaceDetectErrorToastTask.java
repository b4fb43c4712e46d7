/*
 * Runs on the UI thread when detection returns no nodes. It hides the spinner, shows the
 * activity's faceDetectFail text, or a default string when that text is null or empty, and then
 * calls the activity's onPause and onResume in that order.
 */
package com.tencent.camera;

import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.qqcamera.R;

class FaceDetectErrorToastTask implements Runnable {

    final FaceCameraModule camera;

    FaceDetectErrorToastTask(FaceCameraModule cameraModule) {
        camera = cameraModule;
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

/*
 * Picks a picture callback for each capture and reacts to face-detection results.
 * createPictureCallback tests its cases in a fixed order: capture intent, then orientation
 * adjusting, then GPU thread off with the front filter closed, then detection enabled, with the
 * lens callback as the fallback. Reordering the tests changes which path wins when several hold at
 * once. onDetected handles message 800022 by storing the first face's ratio rectangle in faceRect
 * and opening the photo editor on the UI thread, or by showing a failure toast.
 */
package com.tencent.camera;

import android.graphics.RectF;
import android.hardware.Camera;
import android.location.Location;

import com.tencent.qqface.QQFaceNode;

public class FaceCameraModule extends CameraModule3 implements FaceDetectListener {

    private static final String TAG = FaceCameraModule.class.getSimpleName();
    /**
     * Passed to the fast and face-save capture paths, which give captured results to it. It posts
     * them back through the module handler.
     */
    PictureTakenListener photoCallback;
    /**
     * Face bounds as ratios, stored as left, top, right and bottom. OpenPhotoEditorTask reads this
     * field and passes it to the editor.
     */
    RectF faceRect;

    public FaceCameraModule() {
        super();
        photoCallback = new PhotoCallbackAdapter(this);
    }

    @Override
    Camera.PictureCallback createPictureCallback(Location location) {
        if(isCaptureIntent) {
            return new NormalPictureCallback(this, location);
        }
        if(cameraOrientationHandler.isAdjusting()) {
            return new TrackingPictureCallback(this);
        }
        if(!PhoneProperty.instance().isEnableGPUThread() && PhoneProperty.instance().isCloseFrontFilter()) {
            return new FaceSavePictureCallback(this, location);
        }
        if(isDetectionEnabled()) {
            return new FastPictureCallback(this, location);
        }
        return new LensPictureCallback(this, location);
    }

    @Override
    public void enterPreview() {
        super.enterPreview();
    }

    @Override
    public void onProgress(int msgId, Object obj) {
        // Any progress report from detection shows the spinner on the UI thread.
        cameraActivity.runOnUiThread(new ResumeCameraTask(this));
    }

    @Override
    public void onDetected(int msgId, Object obj) {
        switch (msgId) {
            case 800022:
                final QQFaceNode nodes[] = (QQFaceNode[]) obj;
                if (nodes != null && nodes.length > 0) {
                    final QQFaceNode node = nodes[0];
                    // A face counts only when all four ratios are above zero. A null node, or a
                    // ratio of zero or below, leads to the fail toast instead of the editor.
                    if (node != null && node.xRatio > 0.0f && node.yRatio > 0.0f && node.XRatio > 0.0f && node.YRatio > 0.0f) {
                        faceRect = new RectF(node.xRatio, node.yRatio, node.XRatio, node.YRatio);
                        cameraActivity.runOnUiThread(new OpenPhotoEditorTask(this));//跳转到图片编辑界面
                    } else {
                        cameraActivity.runOnUiThread(new FaceDetectFailToastTask(this));
                    }
                } else {
                    cameraActivity.runOnUiThread(new FaceDetectErrorToastTask(this));//提示人脸识别错误
                }
                break;
            default:
                break;
        }

        // The listener is cleared after every message id, including ones not handled above, so
        // later detection results are not delivered to this module.
        FaceDetectHelper.getInstance().setListener(null);
    }

    @Override
    public void onFaceResult(int type, String message, Object data) {

    }
}

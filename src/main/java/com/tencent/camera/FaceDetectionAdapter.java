/*
 * Forwards the face array from each camera face-detection callback straight to the renderer for
 * drawing.
 */
package com.tencent.camera;

import android.hardware.Camera;

import com.tencent.camera.ui.FaceRenderer;

class FaceDetectionAdapter implements Camera.FaceDetectionListener {
    final FaceRenderer faceRenderer;
    final CameraModule2 owner;

    FaceDetectionAdapter(CameraModule2 owner, FaceRenderer renderer) {
        this.owner = owner;
        this.faceRenderer = renderer;
    }

    @Override
    public void onFaceDetection(Camera.Face[] faces, Camera camera) {
        this.faceRenderer.setFaces(faces);
    }
}

/*
 * Receives callbacks from the job thread: progress for each message code, and arrays of face nodes
 * as results.
 */
package com.tencent.camera;

public interface FaceDetectListener {
    public void onDetected(int msgId, Object obj);

    public void onFaceResult(int msgId, String imageUrl, Object obj);

    public void onProgress(int msgId, Object obj);
}

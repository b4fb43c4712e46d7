/*
 * Receives the processed image, passed as an Object, instead of it being saved.
 */
package com.tencent.camera;

public interface ResultCallback {
    void onResult(Object result);
}

package com.tencent.camera;

/**
 * A picture or preview size kept apart from Camera.Size, which only a Camera can create.
 */
public class CameraSize {
    public int width;
    public int height;

    public CameraSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

package com.tencent.camera.ui;

import com.tencent.camera.CameraModule4;

public abstract interface ZoomRenderer$VideoListener {
    public abstract CameraModule4 getCurrentVideo();
}

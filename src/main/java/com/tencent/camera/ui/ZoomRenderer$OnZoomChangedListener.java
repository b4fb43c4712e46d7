package com.tencent.camera.ui;

public interface ZoomRenderer$OnZoomChangedListener {
    public abstract void onZoomLevelChanged(int newZoom);

    public abstract void onZoomStart();

    public abstract void onZoomEnd();
}

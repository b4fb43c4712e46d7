package com.tencent.gallery.app;

/** Takes a page's transform: the offset of its centre and its scale. */
public interface TransformListener {
    void setTransform(float offsetX, float offsetY, float scale);
}

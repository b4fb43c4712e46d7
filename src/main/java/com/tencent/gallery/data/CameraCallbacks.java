package com.tencent.gallery.data;

import android.graphics.Rect;

/**
 * A marked region of a picture (such as a face): its name, its id and where it lies.
 */
public class CameraCallbacks {
    public final String name;
    public final String id;
    public final Rect rect;

    public CameraCallbacks(String name, String id, Rect rect) {
        this.name = name;
        this.id = id;
        this.rect = rect;
    }
}

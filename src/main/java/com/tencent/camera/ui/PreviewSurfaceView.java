package com.tencent.camera.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

/**
 * The surface the camera draws its preview into (Android 2.3 path). In filter mode the filtered
 * GL view above shows the preview, so this surface shrinks to one pixel: it stays alive, so the
 * camera keeps delivering frames, but no longer shows; leaving filter mode gives it the full size.
 */
public class PreviewSurfaceView extends SurfaceView {
    private boolean filterMode;

    public PreviewSurfaceView(Context context) {
        super(context);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public PreviewSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public void enterFilterMode() {
        if (!filterMode) {
            filterMode = true;
            setSize(1, 1);
        }
    }

    public void exitFilterMode() {
        if (filterMode) {
            filterMode = false;
            setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private void setSize(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
    }
}

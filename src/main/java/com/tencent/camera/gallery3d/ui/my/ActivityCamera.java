/*
 * Activity that shows a SurfaceView from layout1 and hands that view's holder events to a
 * PreviewSurfaceCallback. onCreate must run before onConfigurationChanged, because the latter uses
 * the callback and view created there to reapply preview parameters and request a new layout.
 */
package com.tencent.camera.gallery3d.ui.my;

import android.app.Activity;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tencent.qqcamera.R;

public class ActivityCamera extends Activity {
    private String tag = "ActivityA";
    public static Camera camera;
    SurfaceView surfaceView;
    PreviewSurfaceCallback surfaceCallback;
    boolean ready=false;
    @Override
    public void onConfigurationChanged(Configuration conf) {
        super.onConfigurationChanged(conf);
        surfaceCallback.applyPreviewParameters();
        surfaceView.forceLayout();
    }
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout1);
        surfaceView = (SurfaceView) this.findViewById(R.id.surfaceView);
        // Camera preview needs SURFACE_TYPE_PUSH_BUFFERS on older Android versions.
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // The surface buffer is fixed at 200 by 200 pixels whatever the size of the view.
        surfaceView.getHolder().setFixedSize(200,200);
        surfaceCallback = new PreviewSurfaceCallback(this);
        surfaceView.getHolder().addCallback(surfaceCallback);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

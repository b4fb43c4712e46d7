/*
 * A GLES 2 surface with an 8-bit RGBA config that draws through a PreloadRenderer only on request.
 * It resumes its render thread when attached and pauses it when detached. Its owner calls
 * removeFromWindow to take it out of the window manager it was added to.
 */
package com.tencent.camera;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.WindowManager;

public class PreloadGlSurfaceView extends GLSurfaceView {
	boolean attached = false;
	long mStartTime;
	WindowManager windowManager;

	public PreloadGlSurfaceView(Context context) {
		super(context);
		initView();
	}

	public PreloadGlSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public void setWindowManager(WindowManager windowManager) {
		this.windowManager=  windowManager;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	void initView() {
		
		mStartTime = System.currentTimeMillis();
		// The context version and config chooser must both be set before setRenderer.
		setEGLContextClientVersion(2);
		setEGLConfigChooser(8, 8, 8, 8, 0, 0);
		setRenderer(new PreloadRenderer(this));
		// It renders only on requestRender or on surface changes, not continuously.
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		getHolder().setFormat(PixelFormat.RGBA_8888);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		// GLSurfaceView.onResume restarts the render thread, so attaching alone starts GL work.
		onResume();
	}

	@Override
	protected void onDetachedFromWindow() {
		attached = false;
		super.onDetachedFromWindow();
		onPause();
	}
	
	public void removeFromWindow() {
		if (attached && windowManager != null) {
			try {
				windowManager.removeView(this);
			} catch (Exception e) {
			}
		}
	}
}

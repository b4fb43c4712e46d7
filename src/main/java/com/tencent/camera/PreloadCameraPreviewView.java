/*
 * Warms up the camera from a hidden 1x1 view: attaching it to a window opens the camera and starts
 * a preview into its own surface, and the first preview frame makes it take itself back out of the
 * window. Attach calls onResume, which opens and configures the camera and queues one callback
 * buffer. onPreviewFrame then re-queues that buffer and calls removeFromWindow. Detach calls
 * onPause, which releases the camera. setWindowManager must be called before the view is attached,
 * or it can never remove itself.
 */
package com.tencent.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.List;

public class PreloadCameraPreviewView extends FrameLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {
	WindowManager windowManager;
	Camera camera;
	byte[] previewBuffer;
	Camera.Size previewSize;
	SurfaceView surfaceView;
	boolean attached = false;
	long mStartTime;

	public PreloadCameraPreviewView(Context context) {
		super(context);
		mStartTime = System.currentTimeMillis();
		initView();
	}

	public PreloadCameraPreviewView(Context context, AttributeSet attrs) {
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
		surfaceView = new SurfaceView(getContext());
		// A 1x1 child keeps the surface invisible while still giving the preview a real surface to
		// draw into.
		addView(surfaceView, new FrameLayout.LayoutParams(1, 1));
		// Pre-Honeycomb platforms need the push-buffers type on a camera preview surface; later
		// versions set it on their own.
		surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceView.getHolder().addCallback(this);
	}

	// Opens camera 0 and starts a preview at the narrowest supported size.
	protected void onResume() {
		try{
			camera = Camera.open(0);
			Camera.Parameters params = camera.getParameters();
			List<Camera.Size> sizes = params.getSupportedPreviewSizes();
			if (sizes != null) 
			{
				previewSize = sizes.get(0);
				// Keeps the entry with the smallest width, and the earlier one on ties; for
				// example widths 640, 176, 320 pick 176.
				for(int n=1;n<sizes.size();++n)
				{
					if(previewSize.width>sizes.get(n).width)
						previewSize = sizes.get(n);
				}
				params.setPreviewSize(previewSize.width, previewSize.height);
			}

			// The default NV21 preview format uses 12 bits per pixel, so 176x144 needs 176*144*3/2
			// = 38016 bytes.
			previewBuffer = new byte[previewSize.width * previewSize.height * 3 / 2];
			// With setPreviewCallbackWithBuffer, frames arrive only while a queued buffer is free;
			// this single buffer means frames are dropped until it is handed back.
			camera.addCallbackBuffer(previewBuffer);
			camera.setPreviewCallbackWithBuffer(this);
			camera.setParameters(params);
			camera.setPreviewDisplay(surfaceView.getHolder());
			camera.startPreview();
		}
		catch(Throwable e){
			e.printStackTrace();
		}
	}

	protected void onPause() {
		// Releasing the camera lets other code open it again, and clearing the field lets a later
		// onResume reopen it.
		if (camera != null) {
			camera.addCallbackBuffer(null);
			camera.setPreviewCallbackWithBuffer(null);
			camera.stopPreview();
			camera.release();
			camera = null;
			previewBuffer = null;
			surfaceView = null;
		}
	}

	@Override
    protected void onAttachedToWindow() 
    {
		super.onAttachedToWindow();
		// attached gates removeFromWindow, so removeView is only tried while the view is in a
		// window.
		attached = true;
        onResume();
    }

	@Override
    protected void onDetachedFromWindow() 
    {
		attached = false;
        super.onDetachedFromWindow();
        onPause();
    }

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The camera owns no buffer again until this one is re-queued.
		if (this.camera != null)
			this.camera.addCallbackBuffer(previewBuffer);
		// Leave the window once a frame has arrived.
		removeFromWindow();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// If the camera was opened before the surface existed, this binds the preview to the
		// surface now that it is ready.
		try {
			if (camera != null)
			{
				camera.setPreviewDisplay(surfaceView.getHolder());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,	int height) {
	}
	
	public void removeFromWindow() {
		// Any exception from removeView, such as the view already being gone, is swallowed.
		if (attached && windowManager != null) {
			try {
				windowManager.removeView(this);
			} catch (Exception e) {
			}
		}
	}
}

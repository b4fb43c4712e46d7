/*
 * A GLSurfaceView camera preview that acts as its own GLES 2.0 renderer. It draws each frame
 * through a YuvPreviewRenderer only while filterEnabled is set, and clears to black otherwise.
 * Filter changes, picture saves and cleanup are handed to the GL thread as queued tasks, while the
 * UI thread sets volatile flags such as snapRequested that onDrawFrame reads. A thumbnail request
 * from refreshUi is served by reading a later frame back into a Bitmap. After such a request,
 * dispatchDraw lays a translucent white veil over the view for the next few frames.
 */
package com.tencent.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.location.Location;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.valtetor.filter.BaseFilterDes;
import com.valtetor.filter.GLSLRender;
import com.tencent.wstt.gt.client.GT;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class GLCameraPreview  extends GLSurfaceView implements 
		GLSurfaceView.Renderer, CameraEventListener {
	
	YuvPreviewRenderer filterRenderer = new YuvPreviewRenderer();
	
	PictureSaveListener listener;
	int viewWidth = 320;
	int viewHeight = 480;
	float[] matrix = new float[16];
	volatile boolean frameDone = true;
	public boolean suspended;
	boolean filterEnabled = false;
	protected boolean ready = false;
	
	Paint backgroundPaint;
	
	volatile boolean snapRequested = false;
	
	/**
	 * Starts high, so the veil is off and no snapshot is due until refreshUi sets it to 1.
	 */
	int frameCounter = 1000;
	

	BaseFilterDes currentFilter = null;
	volatile boolean filterPending = false;
	Object lock = new Object();
	


	public GLCameraPreview(Context context, AttributeSet attrss) {

		super(context, attrss);
		
		this.setupGL();
	}

	public boolean isFrameDone() {
		return frameDone;
	}

	@Override
	public void onPause() {
		super.onPause();
		this.snapRequested = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		this.snapRequested = false;
	}

	private void setupGL() {
		this.setEGLContextClientVersion(2);
		// RGBA 8888 with no depth or stencil buffer, and frames render only when requested.
		this.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
		this.setRenderer(this);

		this.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		this.getHolder().setFormat(PixelFormat.RGBA_8888);
		this.snapRequested = false;

		this.backgroundPaint = new Paint();
		this.backgroundPaint.setColor(0x66ffffff);
		backgroundPaint.setStyle(Paint.Style.FILL);
	}
	
	private int frameCount;
	private long frameStartTime;
	/**
	 * Reports frames per second every ten frames. For example, 20 frames counted 2000 ms after the
	 * start gives 20 / 2.0 = 10 fps. The counter wraps to 0 after 1000, which restarts the timing.
	 */
	public void updateFps() {
		if (frameCount == 0) {
			frameStartTime = System.currentTimeMillis();
		} else if ((frameCount % 10) == 0) {
			long elapsed = System.currentTimeMillis() - frameStartTime;
			int fps = (int) (frameCount / (elapsed / 1000.0));
			if (listener != null) {
				listener.onProgress(fps);
			}
		}
		frameCount++;
		
		if(frameCount > 1000) frameCount = 0;
	}

	@Override
	public void applyFilter(BaseFilterDes filter) {
		// Restarts the fps measurement for the new filter.
		frameCount = 0;
		synchronized (lock) {
			this.currentFilter = filter;
			// While filterPending is set, further calls only replace currentFilter, so a burst of
			// changes queues a single task.
			if (!this.filterPending) {
				this.filterPending = true;		
				this.queueEvent(new FilterApplyTask(this));
			}
		}
	}
	
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// While frameCounter is below 4, draws a 0x66-alpha white rectangle and keeps redrawing.
		// This covers the frames right after refreshUi or a snapshot.
		if (frameCounter < 4) {
			canvas.drawRect(0, 0, this.viewWidth, this.viewHeight, this.backgroundPaint);	
			this.postInvalidate();
			
		}
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		if(com.tencent.util.CameraConfig.enabled)
			updateFps();
		// Draw texture
		if (this.filterEnabled) {
			GT.startTimeInThread("绘制耗时统计", "Draw for 2.3");
			this.filterRenderer.onDrawFrame(viewWidth, viewHeight);
			// After refreshUi sets frameCounter to 1, the check runs before each increment. The
			// snapshot is therefore taken on the fifth drawn frame, when frameCounter reaches 5.
			if (this.snapRequested && this.listener != null
					&& (frameCounter % 5 == 0)) {
				
				this.snapRequested = false;
				frameCounter = 0;
				try {
					Bitmap bitmap = Bitmap.createBitmap(viewWidth,
							viewHeight, Bitmap.Config.ARGB_8888);
					GLSLRender.nativeSnap(bitmap);
					listener.onThumbnail(bitmap);
				} catch (OutOfMemoryError err) {
				}
				this.postInvalidate();
			}
			frameCounter++;
			GT.endTimeInThread("绘制耗时统计", "Draw for 2.3");
			GT.endTime("CameraActivity", "CreatUntilFirstFrame");
		}else {
			GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
			GLES20.glFinish();
		}
		this.frameDone = true;
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		this.viewWidth = width;
		this.viewHeight = height;
	
		// The renderer's GL state is rebuilt on every size change.
		this.filterRenderer.clear();
		this.filterRenderer.initGlFilter();
		
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		if (PhoneProperty.instance().isUseCPUDecodeYUV()) {
			String glVersion = gl.glGetString(GL10.GL_RENDERER).toLowerCase();
			// && binds tighter than ||, so this matches either Adreno 200 or SGX 530 renderer
			// strings.
			if (glVersion.contains("adreno") && glVersion.contains("200")
					|| glVersion.contains("sgx") && glVersion.contains("530")) {
				PhoneProperty.instance().setRestrictPreviewData(true);
			}
		}
	}

	@Override
	public void setFocusArea(Rect area) {

	}

	public void release() {
		// Frames clear to black from now on; the renderer's cleanup is queued to the GL thread,
		// then the view pauses.
		this.filterEnabled = false;
		if (this.filterRenderer != null) {
			this.queueEvent(new FilterClearTask(this));
		}
		this.onPause();

	}

	public void resume() {
		this.onResume();
		// Drawing stays off after a resume until filterEnabled is set again.
		this.filterEnabled = false;
	}

	@Override
	public void setPictureListener(PictureSaveListener l) {
		this.listener = l;
	}

	@Override
	public void onPictureSaved(Bitmap bitmap, byte[] data, int w, int h,
			int rotation, int filterIndex, Location loc, SaveTask callback) {
		// Saving runs on the GL thread, and only when both a listener and a bitmap exist.
		if (this.listener != null && bitmap != null) {
			this.queueEvent(new PictureSaveTask(this, bitmap, w, h, rotation, filterIndex, data, loc, callback));
		}
	}

	@Override
    public void refreshUi() {
        snapRequested = true;
        this.frameCounter = 1;
    }
	
	@Override
	public void setOrientation(final int deviceOrientation) {
		this.filterRenderer.setBrightness(deviceOrientation);
	}

	@Override
	public void onStartPreview() {
		// suspended is true between onStartPreview and onStopPreview.
		suspended = true;
	}

	@Override
	public void onStopPreview() {
		suspended = false;
	}

	public boolean isSuspended() {
		return suspended;
	}
}

/*
 * Runs GL rendering on its own HandlerThread. The constructor starts the thread, creates a
 * GLRenderHandler on its looper and calls sendMessageAndBlock(0). After that, callers drive
 * rendering with message codes: resume sends 1, requestRender 2, release 4, applyFilter 5,
 * refreshUi 6, update 7, and queued events use 1000. Runnables collect in eventQueue under its own
 * lock. Saved pictures become PanoramaFrameTask events. Metering and focus-area values are kept
 * here, and captureRegion reads the focus rectangle back from the GL framebuffer as a thumbnail.
 */
package com.tencent.camera;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.location.Location;
import android.opengl.GLES20;
import android.os.ConditionVariable;
import android.os.HandlerThread;
import android.os.Message;

import com.valtetor.filter.BaseFilterDes;
import com.tencent.camera.tool.ConcreteTimedCache;
import com.tencent.wstt.gt.client.GT;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

@TargetApi(11)
public class PanoramaRealtimeRenderer implements CameraEventListener{
	/**
	 * Start of the current FPS window; reset whenever frameCount returns to 0.
	 */
	private long frameStartTime;
	private int frameCount;

	HandlerThread renderThread;
	GLRenderHandler handler;
	ArrayList<Runnable> eventQueue;
	ConditionVariable ready = new ConditionVariable();
	EGLConfig eglConfig;
	EGLDisplay eglDisplay;
	EGLContext eglContext;
	/**
	 * Volatile, so a write on one thread is visible to reads on any other.
	 */
	volatile boolean stopped = false;
	EGLSurface eglSurface;
	EGL10 egl;
	SurfaceTexture surfaceTexture ;
	/**
	 * Frame processing, sensor angle and orientation values all go through this renderer.
	 */
	SurfaceTextureRenderer textureHolder = new SurfaceTextureRenderer();
	PictureSaveListener listener;
	 BrightnessCallback meteringCallback; // 测光回调
	int mWidth;
	 int mHeight;
	public PanoramaRealtimeRenderer(SurfaceTexture surfaceTexture, int width, int height, boolean landscape)
	  {
	    this.eventQueue = new ArrayList();
	    this.meteringCallback = null;
	    this.meteringEnabled = false;
	    this.meteringX = 0;
	    this.meteringY = 0;
	    this.points = null;
	    this.pointIndex = 0;
	    this.surfaceTexture = surfaceTexture;
	    this.mWidth = width;
	    this.mHeight = height;
	    this.renderThread = new HandlerThread("PanoramaRealtimeRenderer");
	    this.renderThread.start();
	    this.handler = new GLRenderHandler(this, this.renderThread.getLooper());
	    // Blocks the constructing thread on message 0 before the renderer is returned.
	    this.handler.sendMessageAndBlock(0);
	  }
	
	/**
	 * Records the window start when frameCount is 0, then on every 10th frame reports frames per
	 * second. Example: frameCount 20 after 2000 ms gives 20 / 2.0 = 10. If 0 ms have passed, the
	 * quotient is infinite and the int cast gives Integer.MAX_VALUE. applyFilter and reset also
	 * zero the count.
	 */
	public void updateFps()
	  {
	    if (this.frameCount == 0){
	        this.frameStartTime = System.currentTimeMillis();
	    }else if (this.frameCount % 10 == 0){
	      long elapsed = System.currentTimeMillis() - this.frameStartTime;
	      int i = (int)(this.frameCount / (elapsed / 1000.0D));
	      if (this.listener != null){
	    	  this.listener.onProgress(i);
	      }
	      GT.setOutPara("FPS", i, false);
	      GT.logD("FPS", Integer.toString(i));
	    }
	    this.frameCount += 1;
	    // Past 1000 frames the count restarts, so the next call opens a fresh averaging window.
	    if (this.frameCount > 1000){
	    	this.frameCount = 0;
	    }
	  }
	  
	  /**
	   * Many events share one message: 1000 is posted at the front of the handler queue only when
	   * none is pending.
	   */
	  public void queueEvent(Runnable event)
	  {
	    synchronized (this.eventQueue)
	    {
	      this.eventQueue.add(event);
	    }
	    if (!this.handler.hasMessages(1000)){
	      Message msg = this.handler.obtainMessage(1000);
	      this.handler.sendMessageAtFrontOfQueue(msg);
	    }
	  }
	  
	  public void release()
	  {
		// Sends release without waiting for the render thread to handle it.
		this.handler.sendEmptyMessage(4);
	  }
	  
	  boolean paused;
	  public void resume()
	  {
		  this.handler.sendMessageAndBlock(1);
	  }
	  public void requestRender()
	  {
	    // Coalesces render requests, so at most one message 2 is pending.
	    if (!this.handler.hasMessages(2))
	    {
	      Message msg = this.handler.obtainMessage(2);
	      this.handler.sendMessage(msg);
	    }
	  }
	  
	  public SurfaceTexture getSurfaceTexture()
	  {
	    return this.textureHolder.getSurfaceTexture();
	  }
	  
	  int mode;
	  
	  /**
	   * Attribute list used by both eglChooseConfig calls in chooseConfig.
	   */
	  private static final int[] configSpec =  { 12352, 4, 12324, 8, 12323, 8, 12322, 8, 12344 };
	  
	  /**
	   * Two passes: the first call only counts matching configs and throws if there are none; the
	   * second fills an array of that size, and the first entry is returned.
	   */
	  static EGLConfig chooseConfig(EGL10 egl, EGLDisplay display)
	  {
		int[] numConfigs = new int[1];
	    if (!egl.eglChooseConfig(display, configSpec, null, 0, numConfigs))
	    	throw new MyCamExceptipon(MyCamExceptipon.GL_ERROR, new RuntimeException("failed to eglMakeCurrent"));
	    int i = numConfigs[0];
	    if (i <= 0)
	    	throw new MyCamExceptipon(MyCamExceptipon.GL_ERROR, new IllegalArgumentException("No configs match configSpec"));
	    EGLConfig[] configs = new EGLConfig[i];
	    if (!egl.eglChooseConfig(display, configSpec, configs, i, numConfigs))
	    	throw new MyCamExceptipon(MyCamExceptipon.GL_ERROR, new IllegalArgumentException("eglChooseConfig#2 failed"));
	    return configs[0];
	  }
	  
	  @Override
	  public void setPictureListener(PictureSaveListener listener)
	  {
	    this.listener = listener;
	  }
	  @Override
	  public void applyFilter(BaseFilterDes filter)
	  {
	    // A null filter is ignored and leaves the FPS count untouched.
	    if (filter == null)
	    {
	    	return;}
	      if (this.renderThread != null)
	      {
	    	this.frameCount = 0;
	        // Drops any pending filter message, so only the latest filter is applied; nothing is
	        // sent once the thread has died.
	        this.handler.removeMessages(5);
	        if (this.renderThread.isAlive())
	          this.handler.obtainMessage(5, filter).sendToTarget();
	      }
	  }
	  public void reset(){
		  this.frameCount = 0;
		  this.textureHolder.resetFrameCounter();
	  }
	  
	  @Override
	  public void onPictureSaved(Bitmap bitmap, byte[] jpegData, int width, int height, int orientation, int jpegRotation, Location location, SaveTask task){
	    // Ignored when there is no listener or bitmap. The task's x, y, width and height receive
	    // width, height, orientation and jpegRotation in that order.
	    if ((this.listener == null) || (bitmap == null))
	    	return;
	    queueEvent(new PanoramaFrameTask(this, bitmap, width, height, orientation, jpegRotation, jpegData, location, task));
	  }
	  @Override
	  public void refreshUi()
	  {
	    this.handler.sendEmptyMessage(6);
	  }
	  boolean meteringEnabled;
	  int meteringX;
	  int meteringY;
	  /**
	   * Scales the touch point from view size to renderer size. Example: mWidth 720, viewWidth
	   * 1080, touchX 540 gives 720 * 540 / 1080 = 360. With clampToMinimum, both coordinates are
	   * first raised to at least getUseMetering_Width. A zero viewWidth or viewHeight throws
	   * ArithmeticException.
	   */
	  public void setMetering(boolean enabled, boolean clampToMinimum, int mode, int offsetX, int viewWidth, int viewHeight, int touchX, int touchY, BrightnessCallback callback){
	    this.meteringEnabled = enabled;
	    if (clampToMinimum){
	      int i = touchX;
	      int j = touchY;
	      if (touchX < PhoneProperty.instance().getUseMetering_Width()){
	    	  i = PhoneProperty.instance().getUseMetering_Width();
	      }
	      if (touchY < PhoneProperty.instance().getUseMetering_Width()){
	    	  j = PhoneProperty.instance().getUseMetering_Width();
	      }
	      this.meteringX = (this.mWidth * i / viewWidth);
	      this.meteringY = (this.mHeight * j / viewHeight);
	    }else{
	      this.meteringX = (this.mWidth * touchX / viewWidth);
	      this.meteringY = (this.mHeight * touchY / viewHeight);
	    }
	    this.meteringCallback = callback;
	    this.mode = mode;
	  }
	  
	  @Override
	  public void setFocusArea(Rect area){
		  // Keeps the caller's Rect object itself; captureRegion rewrites it in place and then
		  // drops it.
		  rect = area;
	  }
	  private Rect rect;
	  Point[] points = null;
	  int pointIndex = 0;
	  /**
	   * Maps the stored focus rect with the configured matrix and widens it by a tenth of its
	   * height at top and bottom. It then flips it to GL's bottom-left origin and reads that
	   * region from the current framebuffer. Example: mapped top 100, bottom 300, mHeight 1000
	   * gives 80..320, stored as top 680, bottom 920.
	   */
	  void captureRegion(){
		  if(rect != null){
			Matrix matrix = new Matrix();
			ConcreteTimedCache.configureMatrix(matrix, true, 0, mWidth, mHeight);
			RectF mappedRect = new RectF((float)rect.left,(float)rect.top,(float)rect.right,(float)rect.bottom);
			matrix.mapRect(mappedRect);
			float grow = mappedRect.height() / 10.0f;
			mappedRect.top -= grow;
			mappedRect.bottom += grow;
			rect.left = (int) mappedRect.left;
			rect.top = mHeight - (int)mappedRect.bottom;
			rect.right = (int) mappedRect.right;
			rect.bottom = mHeight - (int)mappedRect.top;
			ByteBuffer pixels = ByteBuffer.allocate(rect.width() * rect.height() * 4);
			// Pack alignment 1 keeps rows unpadded, so the buffer size of width * height * 4 is
			// exact.
			GLES20.glPixelStorei(GLES20.GL_PACK_ALIGNMENT, 1);
			GLES20.glReadPixels(rect.left, rect.top, rect.width(), rect.height(), GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
			Bitmap bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
			bitmap.copyPixelsFromBuffer(pixels);
			listener.onThumbnail(bitmap);
			// Clearing the rect means each setFocusArea yields one thumbnail.
			rect = null;
		  }
	  }
	@Override
	public void onSensorAngle(double angle) {
		textureHolder.setFrameTime(angle);
	}
	@Override
	public void setOrientation(int orientation) {
		textureHolder.setBrightness(orientation);
	}

	/**
	 * Both preview callbacks lock this object while they set paused.
	 */
	@Override
	synchronized public void onStartPreview(){
		paused = true;
	}
	@Override
	synchronized public void onStopPreview(){
		paused = false;
		// Stopping the preview clears paused and posts message 7.
		update();
	}
	public void update(){
		// Unlike requestRender, this posts a new message 7 on every call without checking for a
		// pending one.
		handler.sendEmptyMessage(7);
	}
}

/*
 * Handler on the render thread's looper that performs every EGL and GL step for a
 * PanoramaRealtimeRenderer, selected by message code. Code 0 sets up EGL on the renderer's surface
 * texture, 2 draws a frame, 4 tears EGL down and quits the thread, 5 swaps the filter, 1 and 7
 * latch a new texture image, and 1000 runs one queued task per message. Codes 0, 1 and 3 open the
 * renderer's ready condition, which sendMessageAndBlock closes and then waits on. All state lives
 * in renderer fields shared with other threads.
 */
package com.tencent.camera;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valtetor.filter.BaseFilterDes;
import com.valtetor.filter.GLSLRender;
import com.tencent.util.CameraConfig;
import com.tencent.wstt.gt.client.GT;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

class GLRenderHandler extends Handler {
	final PanoramaRealtimeRenderer renderer;

	public GLRenderHandler(PanoramaRealtimeRenderer renderer, Looper looper) {
        super(looper);
        this.renderer = renderer;
    }

    @Override
    public void handleMessage(Message msg) {
    	switch (msg.what) {
    	case 2:
    		// draw a frame on GLThread
    		drawFrame();
    		break;
    	// Must be handled before any draw message, because drawing uses the surface and context
    	// that this step creates.
    	case 0:
    		initEgl();
    		// If initEgl throws, ready is never opened, and a caller blocked in
    		// sendMessageAndBlock waits out its full timeout.
    		renderer.ready.open();
    		break;
    	case 4:
    		releaseEgl();
    		break;
    	case 5:
    		renderer.textureHolder.setFilter((BaseFilterDes) msg.obj);
    		break;
    	case 6:
    		renderer.stopped = true;
    		break;
    	// Latches the newest image without drawing it.
    	case 7:
    		renderer.textureHolder.update();
    		break;
    	case 1000:
    		drainTaskQueue();
    		break;
    	// Latches the new image, requests a draw, then releases any caller blocked in
    	// sendMessageAndBlock.
    	case 1:
    		renderer.textureHolder.update();
    		renderer.requestRender();
    		renderer.ready.open();
    		break;
    	// Only opens ready; because messages are handled in order, sendMessageAndBlock(3) returns
    	// once the earlier queued messages have been processed.
    	case 3:
    		renderer.ready.open();
    		break;
    	default:
    		break;
    	}
    }
    
    /**
     * Runs at most one queued task per message, then posts another 1000 if none is pending, so a
     * long queue is drained between draw messages rather than in one pass. An empty queue ends the
     * chain.
     */
    private void drainTaskQueue() {
    	Runnable event = null;
    	// Only the removal holds the lock; the task itself runs outside it.
    	synchronized(renderer.eventQueue) {
    		if (!renderer.eventQueue.isEmpty()) {
    			event = renderer.eventQueue.remove(0);
    		}
        }
    	if (event != null) {
    		try {
    			event.run();
    		} catch (Exception e) {
    			e.printStackTrace();
    		} finally {
    			// The hasMessages check keeps at most one drain message queued at a time.
    			if (!renderer.handler.hasMessages(1000)) {
        			renderer.handler.sendEmptyMessage(1000);
        		}
    		}
        }
    }
    
    private void drawFrame() {
    	GT.startTimeInThread("绘制耗时统计", "Draw for 4.0");
    	System.currentTimeMillis();
		if(CameraConfig.enabled) {
			renderer.updateFps();
		}
		// While paused, nothing is drawn, metered, snapped or swapped.
		if (!renderer.paused) {
			renderer.textureHolder.onDrawFrame(renderer.mWidth, renderer.mHeight);
			renderer.pointIndex++;
			// captureRegion runs on every fifth drawn frame: counts 5, 10, 15 and so on.
			if(renderer.pointIndex % 5 == 0) {
				renderer.captureRegion();
			}

			// Metering is one-shot: the flag is cleared before the read, and the callback is
			// dropped after a single call.
			if(renderer.meteringEnabled) {
				renderer.meteringEnabled = false;
				// With no point list, one pixel at meteringX/meteringY is read.
				if(renderer.points == null) {
					int brightness = ExposureMetering.readPixelLuma(renderer.mHeight, renderer.meteringX, renderer.meteringY);
					if(renderer.meteringCallback != null) {
						renderer.meteringCallback.onBrightness(brightness);
						renderer.meteringCallback = null;
					}
				} else {

					// Starts at 150 and is replaced by any reading above 200 or below 50, with the
					// last such reading winning. For example, readings 120, 30, 210 give 210, and
					// readings that all fall within 50..200 report 150.
					int meteringBrightness = 150;
					for (int i = 0; i < renderer.points.length; i++) {
						int point = ExposureMetering.readPixelLuma(renderer.mHeight, renderer.points[i].x, renderer.points[i].y);
						if(point > 200 || point < 50) {
							meteringBrightness = point;
						}
					}

					renderer.points = null;
					if(renderer.meteringCallback != null) {
						renderer.meteringCallback.onBrightness(meteringBrightness);
						renderer.meteringCallback = null;
					}
					
				}
			}
			
			// A stop request captures one thumbnail from the frame just drawn; stopped is cleared
			// first, so only one snapshot is taken.
			if(renderer.stopped && renderer.listener != null) {	
				renderer.stopped = false;
				try {
					// An OutOfMemoryError while allocating or snapping drops this thumbnail, and
					// no callback is made.
					Bitmap bitmap = Bitmap.createBitmap(renderer.mWidth, renderer.mHeight, Bitmap.Config.ARGB_8888);  
					GLSLRender.nativeSnap(bitmap);
					renderer.listener.onThumbnail(bitmap);
				} catch (OutOfMemoryError e) {

				}
			}	
			renderer.egl.eglSwapBuffers(renderer.eglDisplay, renderer.eglSurface);
			GT.endTimeInThread("绘制耗时统计", "Draw for 4.0");
			GT.endTime("CameraActivity", "CreatUntilFirstFrame");
		}
    }
    
	/**
	 * Each failed step throws MyCamExceptipon with GL_ERROR, except when window-surface creation
	 * throws UnsupportedOperationException, which maps to INITEGL_ERROR.
	 */
	private void initEgl() {
		renderer.egl = (EGL10) EGLContext.getEGL();
		
		renderer.eglDisplay = renderer.egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		if (renderer.eglDisplay == EGL10.EGL_NO_DISPLAY) {
			throw new MyCamExceptipon(MyCamExceptipon.GL_ERROR,
		    		new RuntimeException("eglGetDisplay failed"));
		}
		int[] version = new int[2];
		if (!renderer.egl.eglInitialize(renderer.eglDisplay, version)) {
			throw new MyCamExceptipon(MyCamExceptipon.GL_ERROR,
		    		new RuntimeException("eglInitialize failed"));
		}
		renderer.eglConfig = PanoramaRealtimeRenderer.chooseConfig(renderer.egl, renderer.eglDisplay);
		// Requests an OpenGL ES 2.0 context.
		int[] attributes = 
		{
			12440 /* EGL_CONTEXT_CLIENT_VERSION */, 2, EGL10.EGL_NONE
		};

		renderer.eglContext = renderer.egl.eglCreateContext(renderer.eglDisplay, renderer.eglConfig, EGL10.EGL_NO_CONTEXT, attributes);
		if (renderer.eglContext == null || renderer.eglContext == EGL10.EGL_NO_CONTEXT) {
			throw new MyCamExceptipon(MyCamExceptipon.GL_ERROR,
		    		new RuntimeException("failed to createContext"));
		}
		try
		{
			renderer.eglSurface = renderer.egl.eglCreateWindowSurface(renderer.eglDisplay, renderer.eglConfig, renderer.surfaceTexture, null);
		} catch(UnsupportedOperationException exception) {
			throw new MyCamExceptipon(MyCamExceptipon.INITEGL_ERROR,
		    		new RuntimeException("failed to createWindowSurface"));
		}
		
		if (renderer.eglSurface == null || renderer.eglSurface == EGL10.EGL_NO_SURFACE) {
			throw new MyCamExceptipon(MyCamExceptipon.GL_ERROR,
		    		new RuntimeException("failed to createWindowSurface"));
		}
		// The context must be current on this thread before the filter below sets up its GL state.
		if (!renderer.egl.eglMakeCurrent(renderer.eglDisplay, renderer.eglSurface, renderer.eglSurface, renderer.eglContext)) {
			throw new MyCamExceptipon(MyCamExceptipon.GL_ERROR,
		    		new RuntimeException("failed to eglMakeCurrent"));
		}

		renderer.textureHolder.initGlFilter();
	
		renderer.stopped = false;
	}
	
	/**
	 * Runs every pending task while holding the lock and before teardown, so those tasks still
	 * have the GL context.
	 */
	private void releaseEgl() {
		synchronized(renderer.eventQueue) {
			while(!renderer.eventQueue.isEmpty()) {
				Runnable event = renderer.eventQueue.remove(0);
				try {
					event.run();
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }
		}
		
		renderer.stopped = false;
		// Filter and texture resources are released while the context still exists, before it is
		// destroyed.
		renderer.textureHolder.clear();
		renderer.egl.eglDestroySurface(renderer.eglDisplay, renderer.eglSurface);
		renderer.egl.eglDestroyContext(renderer.eglDisplay, renderer.eglContext);
		renderer.egl.eglMakeCurrent(renderer.eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
		renderer.egl.eglTerminate(renderer.eglDisplay);
		renderer.eglSurface = null;
		renderer.eglContext = null;
		renderer.eglDisplay = null;
		
		renderer.renderThread.quit();
	}
	
	/**
	 * Closes ready, posts the code and waits up to 4000 ms. Codes that never open ready, such as 2
	 * or 4, always make it wait the full timeout, and calling it from the render thread itself
	 * also blocks for the whole 4000 ms.
	 */
	public void sendMessageAndBlock(int what) {
		renderer.ready.close();
		sendEmptyMessage(what);
		renderer.ready.block(4000);
	}
}

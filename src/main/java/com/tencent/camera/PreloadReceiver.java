/*
 * Reacts to boot, user-present, screen-on and screen-off broadcasts to prepare the camera app
 * ahead of use. initOnce refreshes storage and gallery paths and sets up the image writer, filter
 * tools and settings, then starts PreloadServices. handleScreenEvent adds tiny system-overlay
 * views through the WindowManager and hands them to runnables posted 100 ms later. Static flags
 * live for the whole process and are shared by every receiver instance, so each warm-up step runs
 * only until its flag is cleared.
 */
package com.tencent.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.valtetor.filter.FilterManager;

public class PreloadReceiver extends BroadcastReceiver {

	/**
	 * Uses the looper of the thread that builds the receiver; the delayed runnables run there.
	 */
	Handler handler = new Handler();

	public static View sharedView;
	public static boolean enabled = true;
	/**
	 * Cleared only after every init step has returned. If one throws, onReceive swallows the error
	 * and the next user-present or boot broadcast retries the whole sequence.
	 */
	public static boolean needsInit = true;
	/**
	 * Cleared by the first screen-on warm-up. previewPending is cleared by the first screen-off or
	 * boot warm-up, and that also stops later screen-on warm-ups.
	 */
	public static boolean cameraWarmupPending = true;
	public static boolean previewPending = true;
	
	
	
	public PreloadReceiver() {
	}

	void initOnce(Context context) {
		
		if(!enabled)
			return;
		
		if(!needsInit)
			return;
		
		// The cache is nulled before the refresh calls so the storage path gets worked out again.
		com.tencent.camera.tool.AppQueueNode.storagePathCache=null;
		com.tencent.gallery.util.BucketConfig.refresh();
		com.tencent.common.StoragePaths.refreshPaths();
		
		ImageWriter.init();
		
		FilterManager.InitializeTools(context);
		
		PhotoSettings.getInstance();
		
		Intent iService = new Intent(context, PreloadServices.class);
		context.startService(iService);
		
		needsInit=false;
	}
	
	// Adds tiny overlay views that warm up GL and the camera preview, each at most once.
	void handleScreenEvent(Context context, boolean screenOn) {
		long now = System.currentTimeMillis();
		
		if (screenOn) {
			if (enabled && previewPending) {
				if (cameraWarmupPending) {
					Camera camera = null;
					try{
						// Opening and at once releasing camera 0 only touches the camera service.
						// A failure, for example the camera being busy, is swallowed and the GL
						// warm-up still goes ahead.
						camera = Camera.open(0);
						
					}
					catch(Throwable e){
						
					}
					if (camera != null) {
						camera.release();
					}
					WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
					PreloadGlSurfaceView preloadGLSurfaceView = createGlView(windowManager, context);
					// The runnable gets the receiver and the newly added view and runs 100 ms
					// after the view is added.
					handler.postDelayed(new PreloadGlRunnable(this,preloadGLSurfaceView),100);
					cameraWarmupPending = false;
				}
			}
		} else {
			if (enabled && previewPending) {
				 WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
				 PreloadGlSurfaceView preloadGLSurfaceView = createGlView(windowManager, context);
				 PreloadCameraPreviewView preloadCameraPreviewView = createPreviewView(windowManager, context);

				 // Both views are already in the window at this point, since addView attaches
				 // them, and the camera view has started opening the camera.
				 handler.postDelayed(new PreloadAllRunnable(this,preloadGLSurfaceView, preloadCameraPreviewView),100);

				 previewPending = false;
			}
		}
	}

	PreloadCameraPreviewView createPreviewView(WindowManager windowManager,	Context context) {
		
		PreloadCameraPreviewView preloadCameraPreviewView = new PreloadCameraPreviewView(context);
		
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// A system overlay can be added from a receiver with no activity, but it needs the
		// system-alert-window permission, and it gets no touch input.
		lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
		lp.width = 1;
		lp.height = 1;
		lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		
		preloadCameraPreviewView.setWindowManager(windowManager);
		// Adding the view attaches it, which runs its onResume and opens the camera.
		windowManager.addView(preloadCameraPreviewView, lp);
		
		return preloadCameraPreviewView;
	}

	PreloadGlSurfaceView createGlView(WindowManager windowManager, Context context) {
		
		PreloadGlSurfaceView glSurfaceView = new PreloadGlSurfaceView(context);
	
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
		// The 2x2 window still gives GL a real surface to create an EGL context on.
		lp.width = 2;
		lp.height = 2;
		lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		
		glSurfaceView.setWindowManager(windowManager);
		// Attaching resumes the GL render thread.
		windowManager.addView(glSurfaceView, lp);
		
		return glSurfaceView;
	}

	/**
	 * Moves sharedView into vg. Its old parent gives it up first, because a view that already has
	 * a parent cannot be added elsewhere. sharedView must not be null.
	 */
	public static void attachSharedView(ViewGroup vg) {
		if (vg != null) {
			ViewGroup parent = (ViewGroup)sharedView.getParent();
			if (parent != null) {
				parent.removeView(sharedView);
			}
			vg.addView(sharedView);
		}
	}

	/**
	 * sharedView is cleared only when it had a parent, and enabled is set back to true whatever
	 * happens.
	 */
	public static void onDestroy() {
		if (sharedView != null) {
			ViewGroup parent = (ViewGroup)sharedView.getParent();
			if (parent != null) {
				parent.removeView(sharedView);
				sharedView = null;
			}
		}
		enabled = true;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Catching Throwable keeps a failing warm-up or init step from escaping the receiver.
		try {
			if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
				initOnce(context);
			} else if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
				// Boot runs init and then the screen-off path, so the preview warm-up starts right
				// away.
				initOnce(context);
				handleScreenEvent(context, false);
			} else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
				handleScreenEvent(context, true);
			} else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
				handleScreenEvent(context, false);
			}
		} catch (Throwable e) {
		}
	}

}

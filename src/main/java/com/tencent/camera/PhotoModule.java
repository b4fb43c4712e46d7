/*
 * Drives the filtered photo preview and the screen layout around it. onPreviewReady sizes the
 * activity's CameraScreenNail to the camera preview size, builds a PanoramaRealtimeRenderer over
 * the nail's texture and points the camera at the renderer's own SurfaceTexture; frames from that
 * texture reach onFrameAvailable, which posts FrameAvailableRunnable to the UI thread. The release
 * methods detach the listener and drop the renderer before freeing the nail's textures.
 * setPreviewSize fits and centres the preview, and compute sizes and colours the top and bottom
 * bars, deferring the top bar background through BarBackgroundRestoreRunnable when the bar is
 * hidden.
 */
package com.tencent.camera;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.valtetor.filter.FilterManager;
import com.tencent.camera.tool.util.AppUtils;
import com.tencent.camera.tool.ConcreteTimedCache;
import com.tencent.common.DeviceInfo;
import com.tencent.qqcamera.R;
import com.tencent.report.StatisticsReporter;

public class PhotoModule extends CameraModule2 implements SurfaceTexture.OnFrameAvailableListener, BrightnessCallback {
    protected static String TAG = PhotoModule.class.getSimpleName();
	/**
	 * Created lazily in onPreviewReady and set to null by releaseRenderer; FrameAvailableRunnable
	 * reads it directly and checks it for null.
	 */
	PanoramaRealtimeRenderer renderer;
    /**
     * Texture taken from the screen nail; while non-null, the nail is already sized for
     * lastPreviewSize and onPreviewReady skips resizing it.
     */
    private SurfaceTexture mSurfaceTexture;
    /**
     * The renderer's own texture, which the camera is given as its preview target; this module is
     * its frame listener.
     */
    private SurfaceTexture previewTexture;
    /**
     * Preview size the textures were built for; a different size in onPreviewReady tears them down
     * first.
     */
    private Camera.Size lastPreviewSize;
    /**
     * The runnables are single instances so postDelayed and removeCallbacks act on the same
     * object.
     */
    private Runnable frameAvailableTask = new FrameAvailableRunnable(this);
    Camera.PreviewCallback previewCallback = new PreviewFrameCallback2(this);
    private Runnable barRestoreTask = new BarBackgroundRestoreRunnable(this);

    public PhotoModule(CameraModule3 cameraHost, CameraActivity activity, Handler handler) {
        super(cameraHost, activity, handler);
        // Each module construction installs a new screen nail on the activity, with this module
        // behind its listener.
        activity.screenNail = new CameraScreenNail(new ScreenNailListener(this));
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surface) {
        // SurfaceTexture may report frames on any thread, so the UI work is posted to the
        // activity's UI thread.
        StatisticsReporter.getInstance().stopTimer();
        activity.runOnUiThread(frameAvailableTask);
    }

    @Override
    public void init(boolean pHasCachedPic) {
        super.init(pHasCachedPic);
        ((CameraScreenNail) activity.screenNail).loadAssistDrawable(activity);
		if ((Boolean) PhotoSettings.getInstance().getSetting(PhotoSettings.compositionKey)) {
			((CameraScreenNail) activity.screenNail).setDrawAssistLine(true);
		}
    }

    @Override
    void onPreviewReady() {
        CameraScreenNail nail = (CameraScreenNail) activity.screenNail;
        if (nail != null) {
            Camera.Size size = parameters.getPreviewSize();
            // On the first call lastPreviewSize is null, so release runs with nothing to free and
            // the size is recorded; after that only a real size change rebuilds the textures and
            // renderer.
            if (lastPreviewSize == null
                || size.height != lastPreviewSize.height
                || size.width != lastPreviewSize.width) {
                releaseSurfaceTexture();
                lastPreviewSize = size;
            }
            if (mSurfaceTexture == null) {
            	// At 0 or 180 degrees the nail takes the preview size as is; at 90 or 270 it is
            	// swapped, so a 1280x720 preview at 90 gives setSize(720, 1280).
            	if(facingOrientation % 180 == 0){
	                nail.setSize(size.width, size.height);
            	}else{
	                nail.setSize(size.height, size.width);
            	}
                nail.enableAspectRatioClamping();
                activity.updateScreenNail();
                // Sizing, clamping and updateScreenNail run before the texture is acquired; the
                // renderer below then reads the nail's texture width and height.
                nail.acquireSurfaceTexture();
                mSurfaceTexture = nail.getSurfaceTexture();
            }
            // The renderer is built once per texture set: releaseSurfaceTexture nulls it, so a
            // size change also yields a new renderer with the current landscape flag.
            if (renderer == null) {
				boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
				renderer = new PanoramaRealtimeRenderer(nail.getSurfaceTexture(), nail.getTextureWidth(), nail.getTextureHeight(), landscape);
				previewTexture = renderer.getSurfaceTexture();
				if(previewTexture != null){
					// Frames the camera writes into the renderer's texture reach onFrameAvailable
					// through this listener.
					previewTexture.setOnFrameAvailableListener(this);
				}
				// The renderer doubles as the face listener; filter changes and the picture
				// listener go through it.
				faceListener = renderer;
				faceListener.setPictureListener(this);
            }
            // These steps run on every call with a nail, even when renderer and textures are
            // reused, so orientation and preview target are re-applied each time.
            renderer.reset();
            this.cameraDevice.setDisplayOrientation(this.displayOrientation);
            this.cameraDevice.setPreviewTexture(previewTexture);
            if (activity.faceDetectEnabled) {
                // The buffered and the plain preview callback are both set to the same
                // PreviewFrameCallback2.
                this.cameraDevice.setPreviewCallbackWithBuffer(previewCallback);
                this.cameraDevice.setPreviewCallback(previewCallback);
            }
            
            faceListener.applyFilter(this.controller.filterController.getCurrentFilter());
        }
    }
    
    private void releaseRenderer() {
        // The frame listener is detached first, then the renderer released; both fields end null,
        // so a second call does nothing.
        if (previewTexture != null) {
            previewTexture.setOnFrameAvailableListener(null);
            previewTexture = null;
        }
        if (renderer != null) {
        	renderer.release();
            renderer = null;
        }
    }

    @Override
    void onCameraRelease() {
        // Full camera release: renderer first, then all of the nail's textures, whereas
        // releaseSurfaceTexture frees only the surface texture.
        releaseRenderer();
        if (mSurfaceTexture != null) {
            ((CameraScreenNail) activity.screenNail).releaseAllTextures();
            mSurfaceTexture = null;
        }
    }

    void releaseSurfaceTexture() {
        // Used on a preview size change; clearing mSurfaceTexture makes onPreviewReady resize the
        // nail and acquire a new texture.
        releaseRenderer();
        if (mSurfaceTexture != null) {
            ((CameraScreenNail) activity.screenNail).releaseSurfaceTexture();
            mSurfaceTexture = null;
        }
    }

    @Override
    void setDrawAssistLine(boolean pFlag) {
        activity.getScreenNail().setDrawAssistLine(pFlag);
    }

    @Override
    int getLayoutType() {
        return R.layout.photo_module;
    }

    @Override
    public void onCameraPause() {
        super.onCameraPause();
        if (faceListener != null) {
        	// While paused the renderer is switched to FilterManager.lensFilter; onCameraResume
        	// restores the current filter.
        	faceListener.applyFilter(FilterManager.lensFilter);
        }
        this.controller.cancelFocusTimeout();
        // Auto focus is cancelled only with an open camera device, but the focus timeout is
        // cancelled and auto focus disabled either way.
        if (this.cameraDevice != null) {
            this.controller.cancelAutoFocus();
        }
        this.controller.setAutoFocusEnabled(false);
    }

    @Override
    public void onCameraResume() {
        super.onCameraResume();
        if (faceListener != null) {
        	faceListener.applyFilter(this.controller.filterController.getCurrentFilter());
		}
        // onPreviewStarted runs on each resume; FocusResetModule overrides it to schedule a touch
        // focus.
        this.onPreviewStarted();
        this.controller.setAutoFocusEnabled((Boolean) PhotoSettings.getInstance().getSetting(PhotoSettings.autoFocusKey));
        if (this.controller.focusManager != null) {
            this.controller.focusManager.setFocusEnabled(true);
        }
    }

    @Override
    public void onViewLayout(View view, int l, int t) {
        super.onViewLayout(view, l, t);
        updateLayout();
    }
    
    public void updateLayout(){
        // Metering is set up only while no reading has been applied; this module is passed as the
        // BrightnessCallback that later receives onBrightness.
        if (!controller.isMeteringActive) {
        	boolean front = cameraId == CameraHolder.getInstance().getFrontCameraId();
			renderer.setMetering(true, front, previewOffsetY, previewOffsetX, mScreenWidth, mScreenHeight
            , controller.meteringTouchX, controller.meteringTouchY, this);
        }
    }

    @Override
    public void onBrightness(int brightness) {
        // The first reading sets isMeteringActive, so further readings and updateLayout calls are
        // ignored while it stays true.
        if (!controller.isMeteringActive) {
            controller.isMeteringActive = true;
            controller.applyLightMetering(brightness);
        }
    }

    @Override
    public void setPreviewSize(Camera.Size pSize) {
    	// zoomRatio is the preview's height over width, or width over height when PhoneProperty
    	// reports isFrontCameraPreviewRotate90; a 1280x720 preview gives 0.5625. It is only
    	// scratch here and is reset to 0 before the method ends.
    	zoomRatio = 0.0;
  		if (PhoneProperty.instance().isFrontCameraPreviewRotate90()) {
            zoomRatio = (double) (pSize.width) / pSize.height;
  		}
  		else{
  			zoomRatio = (double) (pSize.height) / pSize.width;
  		}

        // ratio is the preview height the screen width would need. Screen 1080x1920 with a
        // 1440x1080 preview: zoomRatio 0.75, ratio 1440, not above 1920, so the width fit gives a
        // 1080x1440 preview.
        final double ratio = (float) mScreenWidth / zoomRatio;
		// fit the preview to the screen height
		if (ratio > mScreenHeight) {
		 	controller.previewFrame.setTopMargin(0);
		 	// With zoomRatio 0.5 on a 1080x1920 screen, ratio 2160 exceeds 1920, so the preview
		 	// becomes 960x1920 and previewWidth later becomes -60.
		 	previewOffsetX = (int) (mScreenHeight * zoomRatio);
		 	previewOffsetY = mScreenHeight;
		 	zoomRatio = 0.0;
		}
		// fit the preview to the screen width
		else{
            controller.previewFrame.setTopMargin(0);
            previewOffsetX = mScreenWidth;
            previewOffsetY= (int) (mScreenWidth / zoomRatio);
            zoomRatio = 0.0;
        }
        
		DeviceInfo.getInstance().setFaceMode(previewOffsetX);
		DeviceInfo.getInstance().setFaceMode(previewOffsetY);
        // center the preview on the screen
		controller.previewWidth = - (mScreenWidth - previewOffsetX) / 2;
        controller.previewHeight = - (mScreenHeight - previewOffsetY) / 2;
        controller.updatePreviewSize();
    }

    @Override
    public int compute(int pMax, int pMin) {
        // Every path returns 0; the work is the bar layout side effects. pMax is compared with the
        // screen width and pMin with the screen height.
        final int fullH = AppUtils.getScreenHeight(activity);
        final int minH = AppUtils.getScreenWidth(activity);
        final int minBarHeight = (int) activity.getResources().getDimension(R.dimen.cmaera_bar_min_full_height);
        final int maxBarHeight = (int) activity.getResources().getDimension(R.dimen.cmaera_bar_max_full_height);
        // Without both bars nothing is laid out, and nothing has been changed yet.
        if(activity.getTopBar() == null || activity.getBottomBar() == null) {
            return 0;
        }
        // cancel a pending background restore
        controller.mHandler.removeCallbacks(barRestoreTask);
		// Three layouts: preview narrower than the screen, preview matching the screen's aspect
		// ratio, or bars sized from the height left over beyond pMin.
		if (minH > pMax) {
		    // the screen is wider than the preview, center it horizontally
		    int hinside = minH - pMax;
		    // Equal side padding centres bar content over the preview; a 1080 wide screen with
		    // pMax 960 gives 60 px each side.
		    activity.getTopBar().setPadding(hinside / 2, 0, hinside / 2, 0);
		    activity.getBottomBar().setPadding(hinside / 2, 0, hinside / 2, 0);
		    activity.getTopBar().setBackgroundColor(Color.TRANSPARENT);
		    // pendingBarBackground holds the background resource to restore; 0 means none, and then the
		    // restore runnable does nothing.
		    pendingBarBackground = 0x00000000;
		    // When the shutter's right edge lies within 180 dp of pMax, it gets the special
		    // drawable and the bottom bar keeps its background; otherwise both switch to the
		    // translucent style.
		    if (controller.shutterButton != null
		            && pMax - controller.shutterButton.getRight() < ConcreteTimedCache.dpToPx(180)) {
		        controller.shutterButton.setBackgroundResource(R.drawable.btn_shutter_special);
		    } else {
		        setShutterBackground(true);
		    }
		    setBarHeights(maxBarHeight, maxBarHeight);
		}
		else{
		    // extra is the screen height left over beyond pMin, shared by the two bars.
		    int extra = fullH - pMin;
		    float heightRatio = pMax / (float) pMin;
		    activity.getTopBar().setPadding(0, 0, 0, 0);
		    if (controller.filterController.getBottomBar() != null) {
		        controller.filterController.getBottomBar().setPadding(0, 0, 0, 0);
		    }
		    // preview has the same aspect ratio as the screen
		    if (Math.abs((mScreenWidth / (float) mScreenHeight) - heightRatio) < 0.05) {
		        activity.getTopBar().setBackgroundColor(Color.TRANSPARENT);
		        pendingBarBackground = 0x00000000;
		        setShutterBackground(true);
                setBarHeights(maxBarHeight, maxBarHeight);
		    }
		    else {
		        // the remaining height is shared by the two bars
		        if (extra >= maxBarHeight * 2) {
		            setBottomBarBackground(R.color.camera_bottom_bar);
		            setShutterBackground(false);
		            setBarHeights(maxBarHeight, maxBarHeight);
		        }
		        else if (extra >= minBarHeight * 2) {
		            setBottomBarBackground(R.color.camera_bottom_bar);
		            setShutterBackground(false);
		            setBarHeights(extra / 2, extra / 2);
		        }
		        else if (extra > 0) {
		            setBottomBarBackground(R.color.aphla_75_black_bg);
		            setShutterBackground(true);
		            setBarHeights(maxBarHeight, maxBarHeight);
		        }
		        else {
		            // no room left, bars overlay the preview
		            activity.getTopBar().setBackgroundColor(Color.TRANSPARENT);
		            pendingBarBackground = 0x00000000;
		            setShutterBackground(true);
		            setBarHeights(maxBarHeight, maxBarHeight);
		        }
		    }
		}
        // Each path that gets past the bar check enters full screen and marks the next preview
        // pass as the first.
        activity.setFullScreen(true);
        controller.isFirstPreviewPass = true;
        return 0;
    }

    private void setBottomBarBackground(int background) {
        // A hidden bar keeps its background in pendingBarBackground, and it
        // is set one second later.
        if (activity.getTopBar().getVisibility() == View.VISIBLE) {
            activity.getTopBar().setBackgroundResource(background);
            pendingBarBackground = background;
        } else {
            controller.mHandler.removeCallbacks(barRestoreTask);
            pendingBarBackground = background;
            controller.mHandler.postDelayed(barRestoreTask, 1 * 1000);
        }
    }

    private void setBarHeights(int padding, int extra) {
        // The top bar takes the first value and the bottom bar the second, and the face detector
        // overlay moves down by the top bar height.
        ViewGroup.LayoutParams topParams = activity.getTopBar().getLayoutParams();
        topParams.height = padding;
        activity.getTopBar().setLayoutParams(topParams);
        if (controller.faceDetectorView != null) {
            controller.faceDetectorView.setOffsetY(padding);
        }
        ViewGroup.LayoutParams bottomParams = activity.getBottomBar().getLayoutParams();
        bottomParams.height = extra;
        activity.getBottomBar().setLayoutParams(bottomParams);
    }

    private void setShutterBackground(boolean special) {
        // special picks the translucent bottom bar and transparent shutter drawable; otherwise the
        // solid bar colour and the plain shutter.
        if (activity.getBottomBar() != null) {
            activity.getBottomBar().setBackgroundResource(special ? R.color.aphla_75_black_bg : R.color.camera_bottom_bar);
        }
        if (controller.shutterButton != null) {
            controller.shutterButton.setBackgroundResource(special ? R.drawable.btn_shutter_transplant : R.drawable.btn_shutter);
        }
    }
}

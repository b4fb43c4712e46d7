/*
 * In lens-filter mode, switches the preview between two outputs. One is a real SurfaceView inside
 * surfaceFrame, which the camera draws into directly while the active filter is a LensFilter. The
 * other is a BufferCameraView in previewLayout, which receives each preview frame and renders
 * every other filter. onLayoutChanged opens the camera, onFocusResult then calls onPreviewStart,
 * and frames flow through onPreviewFrame into filterHost. Filter changes go through
 * onFilterDetached, and a filter parked in mRealFilter is applied later by message 114.
 * surfaceVisible records which output currently fills the view.
 */
package com.tencent.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.SensorManager;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valtetor.filter.BaseFilterTool;
import com.valtetor.filter.FilterManager;
import com.valtetor.filter.LensFilter;
import com.valtetor.filter.QImage;
import com.garbelix.preview.BufferCameraView;
import com.garbelix.preview.PreviewRenderView;
import com.tencent.device.Logger;
import com.tencent.qqcamera.R;
import com.tencent.report.StatisticsReporter;
import com.tencent.report.UpdateService;

import java.io.IOException;

public class CameraPreviewView_23 extends CameraPreviewView {
    /**
     * Static and public, so the choice holds for every instance. When false, frames are converted
     * to RGB into filterImage before they reach filterHost; when true, raw bytes are passed on.
     */
    public static boolean useCpuFilter = true;
    
    /**
     * When set, onPreviewStart binds the hidden SurfaceView as the camera's preview surface.
     */
    static boolean useHiddenSurface = true;
    /**
     * When set, resetCamera discards filterHost, so the next onCaptureFailed builds a fresh
     * BufferCameraView.
     */
    static boolean useOverlayPreview = true;
    static boolean useLensFilter = true;
    /**
     * The first switch away from a lens filter waits frameSkipLimit (5) frames before shrinking
     * the surface. After that, this flag clears and the limit drops to 3 for every later switch,
     * because both fields are static.
     */
    static boolean useSizeFallback = true;    
    static int frameSkipLimit = 5;

    boolean needsRestart = false;
    /**
     * Set when moving from a lens filter to a buffered one. onPreviewFrame keeps the full-size
     * surface until enough frames have arrived, then shrinks it.
     */
    boolean mFilterPending = false;
    /**
     * Holds a non-lens filter back while the first filter tool is shown. Message 114 applies it
     * and then clears it.
     */
    private BaseFilterTool mRealFilter = null;
    private boolean hasPendingFilter = false;
    private int frameCounter = 0;
    boolean surfaceVisible = false;
    private QImage filterImage;
    PreviewFrameLayout surfaceFrame;
    SurfaceHolder surfaceHolder;

    public CameraPreviewView_23(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (CameraConfig.getInstance().needsRgbPreview())
            useCpuFilter = false;
        if (CameraConfig.getInstance().isLensFilterDisabled())
            useLensFilter = false;
    }

    /**
     * Makes the first registered filter tool current. resetCamera uses the same entry as the
     * placeholder while a real filter waits in mRealFilter.
     */
    void acquireMediaClient() {
        filterTool = (BaseFilterTool) FilterManager.GetFilterTools().get(0);
    }
    @Override
    public void setPictureSize(int width, int height) {
        if (cameraId == CameraManager2.getBackCameraId()) {
            this.cameraParams = cameraManager.getParameters();
            cameraParams.setPictureSize(width, height);
            cameraManager.applyParameters(cameraParams);
            previewLayout.setAspectRatio(height / (float) width);
            surfaceFrame.setAspectRatio(height / (float) width);
            resetCamera();
            onLayoutChanged();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // Rebinds the stored surfaceHolder as the preview surface and restarts the preview,
        // passing whether the current filter is a lens filter.
        case 112:
            if (surfaceHolder != null) {
                cameraManager.stopPreview();

                try {
                    surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                    cameraManager.setPreviewSurface(surfaceHolder);
                    cameraManager
                            .startPreview(
                                    CameraConfig.getInstance().usePreviewCallbackBuffer(),
                                    isLensFilter(null));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            break;
        // Applies the deferred filter. When the filter setting is off, the lens filter is restored
        // instead of mRealFilter.
        case 114:
            if (useLensFilter) {
                if (hasPendingFilter && mRealFilter != null) {
                    if (!(Boolean) PhotoSettings.getInstance().getSetting( PhotoSettings.filterOpenKey))
                        onFilterDetached(FilterManager.lensFilter);
                    else {
                        onFilterDetached(mRealFilter);
                        Logger.debug(this, "************* changeFilter(mRealFilter)");
                    }
                    mRealFilter = null;
                }
            }
            break;
        // This is the delayed shutter posted by onAttachPreview.
        case 145:
            if (filterHost != null)
                filterHost.triggerShutter();
            break;
        }
    }

    @Override
    public void onFilterAttached(BaseFilterTool currentFilter) {
        cameraManager = CameraManager2.getInstance();
        cameraManager.setListener(this);
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        // Switches lens mode off when the device configuration lacks support. It then stays off
        // for all instances, since the flag is static.
        if (!CameraConfig.getInstance().supportsLensFilter())
            useLensFilter = false;
        if (useLensFilter) {
            needsRestart = false;
            // A non-lens filter is not applied at once: the first filter tool is used, and the
            // requested filter waits in mRealFilter for message 114.
            if (!isLensFilter(currentFilter)) {
                mRealFilter = currentFilter;
                acquireMediaClient();
                hasPendingFilter = true;
            } else {
                filterTool = currentFilter;
            }
        } else {
            filterTool = currentFilter;
        }

        surfaceView = (SurfaceView) findViewById(R.id.hidden_camera_preview);
        resetPreviewState();
    }

    @Override
    public void onDetachPreview() {
        // Fires only in buffered mode; in lens mode, onAttachPreview swaps filters and schedules
        // the shutter itself.
        if (!surfaceVisible)
            filterHost.triggerShutter();
    }
    @Override
    public void onPreviewFrame(byte[] bytes) {
        long t0 = bytes.length;
        // Frames are dropped while there is no host, capture is blocked or pendingFlag is set.
        if (filterHost != null) {
        	if (!captureBlocked && !pendingFlag) {
        		if (!isLensFilter(null) && useLensFilter) {
        			PreviewRenderView renderView = (PreviewRenderView) filterHost;
        			// A frame is discarded entirely when the render view is not ready and the
        			// device configuration asks to skip frames until it is.
        			if (renderView == null || renderView.isFrameReady() || !CameraConfig.getInstance().skipsFramesUntilReady()) {
        				
        				// Hide the surface only after a few frames have been delivered
        				if (mFilterPending)
        					if (frameCounter >= frameSkipLimit) {
        						// Example with a limit of 5: frames one to five raise frameCounter
        						// to 5, and the sixth ready frame shrinks the surface and resets
        						// the count. Frames are still delivered while counting.
        						mFilterPending = false;
        						frameCounter = 0;
        						needsRestart = true;
        						showSurfaceView2(false, false);
        						if (useSizeFallback) {
        							frameSkipLimit = 3;
        							useSizeFallback = false;
        						}
        					} else {
        						frameCounter++;
        					}
        			} else {
        				return;
        			}
        		}
        		// The conversion writes into the 4-channel filterImage, which configurePreviewSize
        		// sizes to previewWidth by previewHeight.
        		if (!useCpuFilter) {
        			filterImage.YUV420sp2RGB(bytes, this.previewWidth, this.previewHeight);
        			 filterHost.setPreviewImage(filterImage, null);
        		} else {
        			filterHost.setPreviewData(bytes, this.previewWidth, this.previewHeight);
        		}
        	}
        }
    }

    @Override
    public void onFocusResult(int focusResult, boolean success) {
    	
    	// On success, resumes the host, caches the parameters and camera id, and then starts the
    	// preview.
    	if (success) {
    		if(filterHost != null) {
    			filterHost.resumeCapture();
    		}
    		
    		cameraParams = cameraManager.getParameters();
    		cameraId = cameraManager.getCameraId();
    		onPreviewStart();
    	} else {
    		// On failure, shows a toast, sets StatisticsReporter.firstRunFlag, starts
    		// UpdateService and finishes the hosting activity; getContext() must be an Activity
    		// for these casts.
    		Toast.makeText(getContext(), "打开相机硬件失败" , 500).show();
    		StatisticsReporter.firstRunFlag = true;
    		Intent intent = new Intent();
    		intent.setClass((Activity)getContext(), UpdateService.class);
    		((Activity)getContext()).startService(intent);
    		((Activity)getContext()).finish();
    	}
    }
    
	@Override
	public void onAttachPreview() {
		// In lens mode the camera output bypasses filterHost, so a capture first switches to
		// orignalSnapFilter. It then fires the shutter 300 ms later through message 145, and
		// restoreLensFilter switches back.
		if (surfaceVisible) {
			onFilterDetached(FilterManager.orignalSnapFilter);
            handler.sendEmptyMessageDelayed(145, 300);
        }
	}

	public void restoreLensFilter() {
		if (filterTool == FilterManager.orignalSnapFilter) {
			onFilterDetached(FilterManager.lensFilter);
		}
	}
    
	@Override
	public void onFilterDetached(BaseFilterTool filter) {
		if (!useLensFilter) {
			setFilterTool(filter);
		} else {
			if (filter != null) {
				if ((filterHost != null)) {

					// Both checks read filterTool before it is reassigned, so they compare the old
					// filter with the new one.
					if (isLensFilter(null) && !isLensFilter(filter)) {

						// Lens to buffered: preview buffers are prepared and the buffered view is
						// shown. The full-size surface stays up until onPreviewFrame has counted
						// enough frames.
						mFilterPending = true;
						filterTool = filter;
						cameraManager.setupPreviewBuffers();
						previewLayout.setVisibility(View.VISIBLE);
					} else if (!isLensFilter(null) && isLensFilter(filter)) {
						// Buffered to lens: the surface fills the view at once and the buffered
						// view is hidden. Preview buffers are also cleared when the device
						// configuration asks for it.
						needsRestart = true;
						filterTool = filter;
						showSurfaceView2(true, false);
						previewLayout.setVisibility(View.INVISIBLE);
						if (CameraConfig.getInstance().releasesBuffersOnLensFilter()) {
							cameraManager.clearPreviewBuffers();
						}
					}

					// Runs for every non-null filter, including lens-to-lens and
					// buffered-to-buffered changes that need no layout switch.
					setFilterTool(filter);
				}
			}
		}
	}
	
	@Override
	public void onFocusModeChanged(boolean managed) {
		 super.onFocusModeChanged(managed);
		 if(!managed) return;

        if ((filterHost != null)) {
        	// Removing any pending 114 first keeps a single one queued, so repeated calls only
        	// push it 300 ms later.
        	handler.removeMessages(114);
            if(CameraConfig.getInstance().delaysFilterChange()) {
            	 handler.sendEmptyMessageDelayed(114, 300);
            } else {
            	handler.sendEmptyMessageDelayed(114, 300);
            }
            
        }
	}
	
    /**
     * A null argument means the current filterTool is tested. The result is always false while
     * lens mode is off.
     */
    boolean isLensFilter(BaseFilterTool tool) {
        if (!useLensFilter)
            return false;

        if (tool == null)
            if (filterTool == null)
                return false;
            else
                return isLensFilter(filterTool);

        return tool instanceof LensFilter;
    }

    @Override
    void configurePreviewSize() {
        super.configurePreviewSize();
        if (surfaceFrame != null)
            surfaceFrame.setAspectRatio(previewWidth / (double) previewHeight);

        // Only the RGB path needs filterImage. It is disposed and recreated when the pixel count
        // changes, for example from 640x480 to 1280x720.
        if (!useCpuFilter) {
            if (filterImage == null
                    || filterImage.getWidth() * filterImage.getHeight() != previewWidth
                            * previewHeight) {
                if (filterImage != null) {
                    filterImage.Dispose();
                }
                filterImage = new QImage();
                filterImage.CreateImage(previewWidth, previewHeight, 4);
            }
        }
    }

    @Override
    public void onPreviewStart() {
        if (!captureBlocked) {
            // onCaptureFailed makes sure filterHost exists and is bound to the current filter and
            // frame listener before frames start.
            cameraManager.stopPreview();
            onCaptureFailed();

            if (surfaceView != null)
                surfaceView.setVisibility(VISIBLE);

            Logger.debug(this, "startPreview");

            applyDisplayRotation(1);
            cameraParams = cameraManager.getParameters();
            if (callback != null) {
            	callback.onParametersReady(cameraParams, cameraId);
            }
            cameraManager.applyParameters(cameraParams);
            // Parameters are read again after they are applied, so configurePreviewSize works from
            // the values the camera manager now holds.
            cameraParams = cameraManager.getParameters();
            configurePreviewSize();

            if (useHiddenSurface) {
                try {
                    surfaceView.getHolder().setType( SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                    cameraManager.setPreviewSurface(surfaceView.getHolder());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // When sEnabled is set, one start is skipped and the flag is consumed.
            if (sEnabled)
                sEnabled = false;
            else
                cameraManager.startPreview(
                        CameraConfig.getInstance().usePreviewCallbackBuffer(), isLensFilter(null));
        }
    }

    @Override
    public void setPreviewDegree(int degree) {
        super.setPreviewDegree(degree);
        if (surfaceFrame != null)
            surfaceFrame.setGridVisible(degree != 0);
    }

    @Override
    void stopPreview() {
        if (surfaceView != null) {
            // Hides the surface before the base class stops the camera.
            surfaceView.setVisibility(View.INVISIBLE);
        }
        super.stopPreview();
    }
  
    @Override
    public void onLayoutChanged() {
        // Returns at once while the preview runs.
        if(previewState != 0) return;
        long t0 = System.currentTimeMillis();
        captureBlocked = false;

        if(filterHost != null) {
        	filterHost.resumeCapture();
        }
        long t1 = System.currentTimeMillis();
        long elapsed1 = t1 - t0;
        
        Logger.debug(this, "mCameraPreview.onPreviewResume:" + elapsed1);
        // Applies only while surfaceFrame is shown. The layout follows mRealFilter, or the current
        // filter when none is parked. A non-lens filter shows the buffered view with a 10x2
        // surface; a lens filter gets the full surface.
        if (useLensFilter) {
            needsRestart = false;
            if (surfaceFrame.isShown()) {
                if (!isLensFilter(mRealFilter)) {
                    previewLayout.setVisibility(View.VISIBLE);
                    showSurfaceView2(false, true);
                    Logger.debug(this,"************* onResume   showSurfaceView(false, true);");
                } else {
                    showSurfaceView2(true, false);
                }
            }
        }
        
        // A cameraId of -1 turns focus off before the camera opens.
        if (cameraId == -1) {
        	cameraManager.setFocusEnabled(false);
        }
        
        if ((Boolean) PhotoSettings.getInstance().getSetting(
                PhotoSettings.autoFocusKey)) {
            registerSensor();
        }

        long t2 = System.currentTimeMillis();
        long elapsed2 = t2 - t0;
        Logger.debug(this, "mCameraPreview.open before:" + elapsed2);

        // The listener is set before openCameraById, so this view receives the camera manager's
        // callbacks for the open.
        cameraManager.setListener(this);
        cameraManager.openCameraById(cameraId);
        long t3 = System.currentTimeMillis();
        long elapsed3 = t3 - t0;

        Logger.debug(this, "mCameraPreview.open after:" + elapsed3);
        setPendingFlag(false);
        long t4 = System.currentTimeMillis();
        long elapsed4 = t4 - t0;
        Logger.debug(this, "onResume:" + elapsed4);
    }

    @Override
    public void resetCamera() {
        super.resetCamera();
        // Parks a non-lens filter in mRealFilter and falls back to the first filter tool; message
        // 114 later restores the parked filter.
        if (useLensFilter) {
            needsRestart = false;
            if (!isLensFilter(null)) {
                mRealFilter = filterTool;
                filterTool = (BaseFilterTool) FilterManager.GetFilterTools().get(0);
                hasPendingFilter = true;
                Logger.debug(this, "************* onPause");
            }
        }
        if (useOverlayPreview) {
            previewLayout.removeAllViews();
            filterHost = null;
        }
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        if (filterImage != null)
            filterImage.Dispose();
    }

    @Override
    void onCaptureFailed() {
        // Creates the BufferCameraView host lazily, after resetCamera has dropped the old one. In
        // lens mode the buffered view is hidden and surfaceVisible is set without resizing the
        // surface; otherwise the surface shrinks to 1x1.
        if (filterHost == null) {
        	BufferCameraView view = new BufferCameraView(getContext());
            previewLayout.addView(view);
            filterHost = view;
            if (useLensFilter) {
                if (isLensFilter(null)) {
                    previewLayout.setVisibility(View.INVISIBLE);
                    surfaceVisible = true;
                } else {
                    previewLayout.setVisibility(View.VISIBLE);
                    showSurfaceView2(false, false);
                }
            } else {
                showSurfaceView2(false, false);
                previewLayout.setVisibility(View.VISIBLE);
            }
        }

        if (filterTool != null) {
            filterHost.setFilter(filterTool);
        }

        // A new MessageForwarder2 is attached on every call.
        filterHost.setFrameListener(new MessageForwarder(this));
    }

    private void resetPreviewState() {
        // Adds a PreviewSurfaceCallback each time it runs; onFilterAttached is the only caller.
        if ((surfaceView != null) && useHiddenSurface) {
            surfaceView.getHolder().addCallback(new PreviewSurfaceCallback(this));
            surfaceView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passing true sizes surfaceFrame to fill its parent and marks it visible. Passing false
     * shrinks it to 1x1, or to 10x2 when useFallbackSize is set, instead of hiding it, because
     * hiding a SurfaceView destroys its surface.
     */
    private void showSurfaceView2(boolean animated, boolean useFallbackSize) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) surfaceFrame.getLayoutParams();
        if (animated) {
            surfaceVisible = true;
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            surfaceFrame.setLayoutParams(layoutParams);
        } else {
            surfaceVisible = false;
            if (!useFallbackSize) {
                layoutParams.height = 1;
                layoutParams.width = 1;
            } else {
                layoutParams.height = 2;
                layoutParams.width = 10;
                Logger.debug(this,"************* showSurfaceView   layoutParam.width = 10;");
            }
            surfaceFrame.setLayoutParams(layoutParams);
        }
    }

	@Override
	public Rect getHitRect() {
		// Touches are tested against whichever output currently shows the preview.
		if (previewLayout.getVisibility() == View.VISIBLE) {
			previewLayout.getHitRect(this.hitRect);
		} else {
			surfaceFrame.getHitRect(this.hitRect);
		}
		
		return this.hitRect;
	}

	@Override
	public boolean isLandscape() {
		// Reads the value from the frame that matches surfaceVisible; getPreviewPadding below does
		// the same.
		if (surfaceVisible) {
			return  surfaceFrame.isOverlapping();
		} else {
			return  previewLayout.isOverlapping();
		}
	}

	@Override
	public int getPreviewPadding() {
		if (surfaceVisible) {
			return surfaceFrame.topOffset;
		} else {
			return previewLayout.topOffset;
		}
	}

	@Override
	protected void onFinishInflate() {
	        super.onFinishInflate();
	        previewLayout = (PreviewFrameLayout) findViewById(R.id.frame);
	        LinearLayout topBar = (LinearLayout) findViewById(R.id.top_bar);
	        previewLayout.setOverlayLayout(topBar);
	        pictureView = (ImageView) findViewById(R.id.image_saver_view);
	       
	        surfaceFrame = (PreviewFrameLayout) this.findViewById(R.id.surfaceframe);
	        // surfaceFrame may be absent from the inflated layout, which is why
	        // configurePreviewSize and setPreviewDegree check it for null.
	        if (surfaceFrame != null) {
	            surfaceFrame.setOverlayLayout(topBar);
	        }
	   }

    /**
     * Keeps the hidden surface for message 112, which rebinds it and restarts the preview 400 ms
     * after a filter change asked for a restart.
     */
    static class PreviewSurfaceCallback implements SurfaceHolder.Callback {
        final CameraPreviewView_23 view;

        PreviewSurfaceCallback(CameraPreviewView_23 view) {
            this.view = view;
        }

        public void surfaceCreated(SurfaceHolder holder) {
            view.surfaceHolder = holder;
        }

        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            view.surfaceHolder = holder;
            if (view.needsRestart) {
                view.needsRestart = false;
                view.handler.sendEmptyMessageDelayed(112, 400L);
            }
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            view.surfaceHolder = null;
        }
    }
}

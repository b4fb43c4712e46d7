/*
 * Renders the preview through a TextureCameraView, with no lens-filter switching. onLayoutChanged
 * opens the camera, and onFocusResult marks the camera side ready in cameraReady. onPreviewStart
 * runs only once viewReady is also true, and it hands the camera and surfaceTexture to the texture
 * view. stopPreview clears both flags, so the next open must wait for both again. Filter changes
 * go straight to setFilterTool.
 */
package com.tencent.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valtetor.filter.BaseFilterTool;
import com.garbelix.preview.PreviewRenderView;
import com.garbelix.preview.TextureCameraView;
import com.tencent.device.Logger;
import com.tencent.qqcamera.R;
import com.tencent.report.StatisticsReporter;
import com.tencent.report.UpdateService;

public class CameraPreviewView_40 extends CameraPreviewView {
    /**
     * Set when the camera open succeeds.
     */
    boolean cameraReady;
    /**
     * The other half of the readiness check in onFocusResult; stopPreview clears it.
     */
    boolean viewReady;
    /**
     * Stored as an Object and cast to SurfaceTexture in onPreviewStart, so any value placed here
     * must be a SurfaceTexture.
     */
    Object surfaceTexture;
    public CameraPreviewView_40(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
    
    @Override
    public void onDetachPreview() {
    	 // Always fires the shutter, since this view has only the one output.
    	 filterHost.triggerShutter();
    }
    
    
    @Override
    public void onFilterAttached(BaseFilterTool filterTool) {
        cameraManager = CameraManager2.getInstance();
        cameraManager.setListener(this);
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        this.filterTool = filterTool;
        // Creates the texture host straight away, so filterHost exists before the camera opens.
        onCaptureFailed();
    }

    @Override
    public void onFocusResult(int focusResult, boolean success) {
    	
    	if (success) {
    		if(filterHost != null) {
    			filterHost.resumeCapture();
    		}
    		
    		cameraParams = cameraManager.getParameters();
    		this.cameraReady = true;
    		this.cameraId = cameraManager.getCameraId();
    		// While viewReady is still false, no preview is started here.
    		if(cameraReady && viewReady) {
    			this.onPreviewStart();
    		}
    	} else {
    		Toast.makeText(getContext(), "打开相机硬件失败" , 500).show();
    		StatisticsReporter.firstRunFlag = true;
    		Intent intent = new Intent();
    		intent.setClass((Activity)getContext(), UpdateService.class);
    		((Activity)getContext()).startService(intent);
    		((Activity)getContext()).finish();
    	}
    }

    @Override
    public void onFilterDetached(BaseFilterTool currentFilter) {
        setFilterTool(currentFilter);
    }
    
    @Override
    public void setPendingFlag(boolean pendingFlag){
    	// Mirrors the flag into the render view's captureBusy; clearing it also restarts capture.
    	this.pendingFlag = pendingFlag;
    	if(filterHost != null) {
	    	PreviewRenderView renderView = (PreviewRenderView)filterHost;
	    	renderView.captureBusy = pendingFlag;
	    	if(!pendingFlag) {
	    		renderView.startCapture();
	    	}
    	}
    }
    
    @Override
    public void onPreviewStart() {
        if(!captureBlocked) {
        	cameraManager.stopPreview();
        	onCaptureFailed();
        	Logger.debug(this, "startPreview");
        	
        	applyDisplayRotation(1);
        	cameraParams = cameraManager.getParameters();
        	if(callback != null)
        		callback.onParametersReady(cameraParams, cameraId);
        	
        	cameraManager.applyParameters(cameraParams);
        	cameraParams = cameraManager.getParameters();
        	configurePreviewSize();
        	
        	// filterHost is a TextureCameraView because onCaptureFailed created it. The texture
        	// view gets the camera, the texture and the preview size before the camera manager
        	// starts the preview.
        	TextureCameraView textureView = (TextureCameraView)filterHost;
        	textureView.startPreview(cameraManager.getCamera(), (SurfaceTexture)surfaceTexture, previewWidth, previewHeight);
        	cameraManager.startPreview(true, false);
        }
    }

    @Override
    void stopPreview() {
        // Both flags are cleared after the base stop, so a later onFocusResult alone cannot
        // restart the preview.
        super.stopPreview();
        this.cameraReady = false;
        this.viewReady = false;
    }

    @Override
    public void onLayoutChanged() {
        if(previewState != 0) return;
        long t0 = System.currentTimeMillis();
        captureBlocked = false;

        if(filterHost != null) {
        	filterHost.resumeCapture();
        }
       
        long t1 = System.currentTimeMillis();
        long elapsed1 = t1 - t0;
        
        Logger.debug(this, "mCameraPreview.onPreviewResume:" + elapsed1);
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
    protected void onFinishInflate() {
        super.onFinishInflate();
        previewLayout = (PreviewFrameLayout) findViewById(R.id.frame);
        LinearLayout topBar = (LinearLayout) findViewById(R.id.top_bar);
        previewLayout.setOverlayLayout(topBar);
        pictureView = (ImageView) findViewById(R.id.image_saver_view);
    }
    
    @Override
    void onCaptureFailed() {
        // Creates and adds the texture host lazily, with MosaicSurfaceCallback as its preview
        // listener. Every call rebinds the current filter and attaches a new MessageForwarder.
        if (filterHost == null) {
        	TextureCameraView view = new TextureCameraView(getContext());
            previewLayout.addView(view);
            filterHost = view;
            view.setPreviewListener(new MosaicSurfaceCallback(this));
        }

        if (filterTool != null) {
            filterHost.setFilter(filterTool);
        }
        filterHost.setFrameListener(new MessageForwarder(this));
    }
}

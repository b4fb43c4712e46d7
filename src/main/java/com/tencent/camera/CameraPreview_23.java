/*
 * A GL camera preview that passes each incoming frame, as a QImage or as raw bytes, to the GL
 * thread through queueEvent, with at most one frame queued at a time. While a frame is still
 * queued, new frames are dropped and only a redraw is requested. onDrawFrame clears the flag so
 * the next frame can be queued. Rotation and flip settings go to the inherited filter renderer,
 * and sensor scale factors go to its setFrameTime.
 */
package com.tencent.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;

import com.valtetor.filter.QImage;

import javax.microedition.khronos.opengles.GL10;

public class CameraPreview_23 extends GLCameraPreview {
    protected static String TAG = CameraPreview_23.class.getSimpleName();
    /**
     * Volatile because it is set by the frame callbacks and cleared in onDrawFrame, which may run
     * on different threads.
     */
    private volatile boolean frameQueued;
    int pendingFrames = 0;

    public CameraPreview_23(Context context, AttributeSet attrs) {
    	super(context, attrs);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    	// Cleared before drawing, so a frame that arrives during the draw can be queued.
    	this.frameQueued = false;
    	super.onDrawFrame(gl);
    }

    public void onFrame(QImage image, Camera camera) {
    	// While a frame is pending, the new image is discarded and only a redraw is requested.
    	if (this.frameQueued) {
    		requestRender();
        } else {
        	this.frameDone = false;
        	// The frame counter restarts only for the first frame after the filter was disabled.
        	if (!this.filterEnabled) {
        		this.filterRenderer.resetFrameCounter();
            }
        	this.filterEnabled = true;
        	queueEvent(new PreviewImageRunnable(this, image));
        	requestRender();
        	this.frameQueued = true;
        }
    }

    public void onFrameData(byte[] data, int w, int h) {
    	// Same one-frame gate as onFrame, for raw byte frames of size w by h.
    	if (this.frameQueued) {
    		requestRender();
        } else {
        	this.frameDone = false;
        	if (!this.filterEnabled) {
        		this.filterRenderer.resetFrameCounter();
            }
        	this.filterEnabled = true;
        	queueEvent(new PreviewBytesRunnable(this, data, w, h));
        	requestRender();
        	this.frameQueued = true;
        }
    }

    public boolean isReady() {
    	return this.filterRenderer.isNormalFilter();
    }

    public void setFilterParams(int what, int arg1, int arg2) {
    	this.filterRenderer.setRotationFlip(what, arg1, arg2);
    }

    @Override
    public void onSensorAngle(double scaleFactor) {
    	setZoom(scaleFactor);
    }

    public void setZoom(double scaleFactor) {
    	this.filterRenderer.setFrameTime(scaleFactor);
    }
}

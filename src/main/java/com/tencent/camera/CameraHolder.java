/*
 * A lazily created singleton that decides how many cameras exist and which ids face back and
 * front. It then opens, reuses and releases one camera proxy at a time. When GalleryConfig.ads is
 * false, the counts come from phone properties and no CameraInfo array is built; otherwise they
 * come from injected mock infos or from the platform camera API. open switches devices, opens a
 * fresh proxy, or reconnects the cached one and restores its saved parameters. close releases at
 * once, while release waits for a deadline set by setReleaseDelay by posting a delayed message to
 * its own handler thread.
 */
package com.tencent.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.gallery.common.GalleryConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CameraHolder {
    private static CameraHolder sInstance;
    private CameraProxy camera;
    private int cameraId;
    private int numberOfCameras;
    private int backCameraId;
    private int frontCameraId;
    private long releaseTime;
    private Camera.Parameters parameters;
    private Handler mHandler;
    private final Object[] cameraInfos;
    boolean previewing;
    private static Object[] sMockCameraInfos;
    private static CameraProxy[] sMockCameras;
    private static ArrayList sRecords = new ArrayList();
    private static SimpleDateFormat sDateFormat = null;

    public static native void InitCrashReport();

    /**
     * Loads the native image filter library before the class is first used; the SIMD build is
     * chosen when the phone property enables SIMD JPEG decoding.
     */
    static 
    {
    	if (PhoneProperty.instance().isUseSmidDecodeJpeg()) {
    		System.loadLibrary("image_filter_sdk_simd");
    	} else {
    		System.loadLibrary("image_filter_sdk");    		
    	}
    }

    private CameraHolder() {
    	// -1 means no camera is open and, for the two facing ids, that no camera of that facing
    	// was found.
    	this.cameraId = -1;
    	this.backCameraId = -1;
    	this.frontCameraId = -1;
    	
    	// A dedicated looper thread receives message 1, which release posts with a delay and open
    	// removes.
    	HandlerThread ht = new HandlerThread("CameraHolder");
        ht.start();
        this.mHandler = new CameraHolderHandler(this, ht.getLooper());
    	
    	// In this branch cameraInfos stays null, so getCameraInfos returns null.
    	if (!GalleryConfig.ads) {
    		if (PhoneProperty.instance().isMoto22SupportFrontCamera()) {
    			this.numberOfCameras = 2;
    			this.frontCameraId = 1;
    			this.backCameraId = 0;
    		} else {
    			this.backCameraId = 0;
       			this.numberOfCameras = 1;
    		}
    		this.cameraInfos = null;
    	} else {
	    	// Mock infos injected into the static field take precedence over querying the
	    	// hardware.
	    	if (sMockCameraInfos != null) {
	    		this.numberOfCameras = sMockCameraInfos.length;
	    		this.cameraInfos = sMockCameraInfos;
	        } else {
	        	this.numberOfCameras = android.hardware.Camera.getNumberOfCameras();
	        	
	        	// hack for no front camera
	        	if (PhoneProperty.instance().isNoFrontCamera()) {
	        		this.numberOfCameras = 1;
	        	}
	        	// hack end
	        	
	        	if (this.numberOfCameras < 0) {
	        		this.numberOfCameras = 1;
	        	}
	        	
	        	this.cameraInfos = new Camera.CameraInfo[this.numberOfCameras];
	        	for (int i = 0; i < this.numberOfCameras; i++) {
	        		this.cameraInfos[i] = new Camera.CameraInfo();
	        		android.hardware.Camera.getCameraInfo(i, (Camera.CameraInfo)this.cameraInfos[i]);
	        	}
	        }
	        // The first camera of each facing wins; for example, facings back, front, back give
	        // backCameraId 0 and frontCameraId 1, and index 2 is ignored.
	        for (int i = 0; i < this.numberOfCameras; i++) {
	        	if ((this.backCameraId == -1) && (((Camera.CameraInfo)this.cameraInfos[i]).facing == Camera.CameraInfo.CAMERA_FACING_BACK)) {
	        		this.backCameraId = i;
	        	} else if ((this.frontCameraId == -1) && (((Camera.CameraInfo)this.cameraInfos[i]).facing == Camera.CameraInfo.CAMERA_FACING_FRONT)) {
	        		this.frontCameraId = i;
	        	}
	        }
    	}
    }

    /**
     * Creation happens under the class lock, so concurrent first calls build only one holder.
     */
    public static synchronized CameraHolder getInstance() {
    	if (sInstance == null) {
    		sInstance = new CameraHolder();
        }
    
    	return sInstance;
    }

    public int getNumberOfCameras() {
    	return this.numberOfCameras;
    }

    public Camera.CameraInfo[] getCameraInfos() {
    	return (Camera.CameraInfo[])this.cameraInfos;
    }

    /**
     * A release scheduled in CameraManager is removed before the device is touched.
     */
    public synchronized CameraProxy open(int cameraId) { 
    	CameraManager.getInstance().removeReleaseMessage();
    	// Asking for a different id releases the current proxy before a new one is opened.
    	if ((this.camera != null) && (this.cameraId != cameraId)) {
    		this.camera.releaseCamera(true);
    		this.camera = null;
    		this.cameraId = -1;
        }
        if (this.camera == null) {
        	try {
	        	// Mock cameras are indexed by the requested id; a missing mock array is reported
	        	// as a device crash.
	        	if (sMockCameraInfos == null) {
	        		this.camera = CameraManager.getInstance().openCamera(cameraId);
	        	} else {
	        		if (sMockCameras == null) {
	        			throw new MyCamExceptipon(MyCamExceptipon.CAMERADEVICE_CRASH, new RuntimeException("mMockCamera == null"));
	        		}
	        		this.camera = sMockCameras[cameraId];
	        	}
	        	// cameraId is recorded only after the open succeeds.
	        	this.cameraId = cameraId;
        	} catch (RuntimeException e) {
        		throw new MyCamExceptipon(MyCamExceptipon.CAMERADEVICE_FAIL_CONNECT, new CameraHardwareException(e));
        	}
        	// Parameters are saved only on a fresh open, so a later reconnect of the same id
        	// reapplies them.
        	this.parameters = this.camera.getParameters();
        } else {
        	try {
        		// When the same id is already cached, it is reconnected and given back its saved
        		// parameters instead of being reopened.
        		this.camera.reconnect();
        	} catch (RuntimeException e) {
        		throw new MyCamExceptipon(MyCamExceptipon.CAMERADEVICE_FAIL_CONNECT, new CameraHardwareException(e));
        	}
        	this.camera.setParameters(this.parameters);
        }
    
    	// Every successful open marks preview as running, drops any pending delayed release and
    	// clears the release deadline to 0.
    	this.previewing = true;
        this.mHandler.removeMessages(1);
        this.releaseTime = 0L;
        return this.camera;
    }

    /**
     * Releases immediately, whatever the deadline. If the phone property asks for delayed release,
     * the proxy is kept, but cameraId becomes -1, so the next open calls releaseCamera(true) on it
     * before opening anew.
     */
    public synchronized void close() {
    	if (this.camera == null) {
    		this.previewing = false;
    	} else {
    		// stopPreview runs only when preview was marked as running.
    		if (this.previewing) {
    			this.previewing = false;
    			this.camera.stopPreview();
    		}
	    	this.previewing = false;
	    	this.camera.release();
	    	if (!PhoneProperty.instance().isReleaseCameraDelay()) {
	    		forgetCamera();
	    	}
	    	this.cameraId = -1;
    	}
    }

    public synchronized void release() {
    	if (this.camera == null) {
    		this.previewing = false;
    	} else {
	    	long now = System.currentTimeMillis();
	    	// Before the deadline, only the preview is stopped, and message 1 is posted after the
	    	// remaining time; for example, releaseTime 10500 at now 10000 gives a 500 ms delay.
	    	if (now < this.releaseTime) {
	    		if (this.previewing) {
	    			this.previewing = false;
        			this.camera.stopPreview();
	    		}
	    		this.mHandler.sendEmptyMessageDelayed(1, this.releaseTime - now);
	    	} else {
	    		this.previewing = false;
	    		this.camera.release();
	    		if (!PhoneProperty.instance().isReleaseCameraDelay()) {
	    			forgetCamera();
	    		}
	    		this.cameraId = -1;
	    	}
    	}
    }

    /**
     * Drops the references without releasing the device; close and release call it only after
     * camera.release().
     */
    public void forgetCamera() {
        this.camera = null;
        this.parameters = null;
    }

    public synchronized void setReleaseDelay(int timeDelay) {
        // An absolute wall-clock deadline in milliseconds that release compares against.
        this.releaseTime = (System.currentTimeMillis() + timeDelay);
    }

    public int getBackCameraId() {
    	return this.backCameraId;
    }

    public int getFrontCameraId() {
    	return this.frontCameraId;
    }

    /**
     * Returns false until the singleton exists. If no front camera was found, frontCameraId is -1,
     * so calling this with -1 (no camera open) returns true.
     */
    public static boolean isFrontCamera(int cameraId) {
    	return (sInstance != null) && (sInstance.frontCameraId == cameraId);
    }

    /**
     * Any id other than the front one counts as back, including -1 when nothing is open, unless
     * frontCameraId is also -1.
     */
    public boolean isBackCamera() {
    	return !isFrontCamera(this.cameraId);
    }
}

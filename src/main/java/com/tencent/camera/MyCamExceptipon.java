/*
 * An unchecked exception that wraps a cause together with one of the numeric error codes declared
 * here, running from 30000 to 30010.
 */
package com.tencent.camera;

public class MyCamExceptipon extends RuntimeException {
	
	public static final int NONE = 30000;
	
	public static final int LOW_FPS = 30001;
	
	public static final int GL_ERROR = 30002;
	
	public static final int BLURRED_SCREEN = 30003;
	
	public static final int CAMERADEVICE_CRASH = 30004;
	
	public static final int CAMERADEVICE_FAIL_CONNECT = 30005;
	
	public static final int UNSUPPORT_GLES_20 = 30006;
	
	public static final int NO_CRASH_BUT_EXCEPTION = 30007;
	
	public static final int INITEGL_ERROR = 30008;
	
	public static final int CAMERA_PREVIEW_DISPLAY_FAIL = 30009;
	
	public static final int CAMERA_PREVIEW_START_FAIL = 30010;
	
	/**
	 * Package-private; the constructor stores whatever int it is given, without checking it
	 * against the declared codes.
	 */
	int mErrorID = 0;

	public MyCamExceptipon(int errorID, Throwable tr) {
		super(tr);
		mErrorID = errorID;
		
	}
}

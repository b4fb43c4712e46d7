/*
 * Java front end to a native face library for detection, attribute analysis, makeup and
 * YUV-to-bitmap conversion. Loading the class picks the NEON build of the library when the CPU
 * reports that feature, otherwise the plain build, and runs the native class init in either case.
 * The public wrappers FaceMakeup and YUV2Bitmap check their bitmaps in Java and call into native
 * code only when the inputs fit, returning 0 otherwise.
 */
package com.tencent.qqface;

import android.graphics.Bitmap;

/**
 * QQFace
 */
public class QQFace
{
    private static final String TAG = "QQFace";

    // System Loader
    static {
    	// 检测对neon的支持
    	if( (NativeProperty.getCpuInfo() & NativeProperty.CPU_ARM_FEATURE_NEON) != 0)
    	{
    		System.loadLibrary("qqface_neon");
    		nClassNativeInit();
    	}
    	else
    	{
    		System.loadLibrary("qqface");
    		nClassNativeInit();
    	}
    }

    //face make up degree level
    public enum FaceMakeupDegree{
    	FaceMakeupDegreeNone(0),
    	FaceMakeupDegreeWeak(1),
    	FaceMakeupDegreeMiddle(2),
    	FaceMakeupDegreeStrong(3);
    	
    	private int mCode;
    	//must set comment here, if you add a new enum.
		private final static int FaceMakeupDegreeCount = 4;
    	private static final int Weak = 0x01;//美化等级定义：弱
    	private static final int Middle = 0x02;//美化等级定义：中
    	private static final int Strong = 0x03;//美化等级定义：强
    	
		public int getIntCode() {
			return mCode;
		}
		
		private FaceMakeupDegree(int code) {
			// The modulo keeps codes in 0..3; for the four declared constants it leaves each code
			// unchanged.
			mCode = code % FaceMakeupDegreeCount;
		}
		
		public static FaceMakeupDegree faceMakeupDegreeFromInt(int code)
		{
			// Reduces the input modulo 4 before matching, so 6 maps to 2 (Middle) and 5 to 1
			// (Weak); 0, and negative inputs such as -1 whose remainder stays negative, fall
			// through to None.
			int faceMakeupDegreeCode = code % FaceMakeupDegreeCount;
			FaceMakeupDegree faceMakeupDegree = FaceMakeupDegreeNone;
			switch (faceMakeupDegreeCode) {
			case Weak:
				faceMakeupDegree = FaceMakeupDegreeWeak;
				break;
			case Middle:
				faceMakeupDegree = FaceMakeupDegreeMiddle;
				break;
			case Strong:
				faceMakeupDegree = FaceMakeupDegreeStrong;
				break;
			default:
				break;
			}
			return faceMakeupDegree;
		}
    }

    /**
     * Convenience overload that passes false for isFullDetect.
     */
    public static QQFaceNode[] DetectFace(Bitmap bmp, boolean videoFlag) {
        return DetectFace(bmp, videoFlag, false);
    }

    public static native QQFaceNode[] DetectFace(Bitmap bmp, boolean videoFlag, boolean isFullDetect);

    public static native QQFaceInfo FaceAttribute(Bitmap bitmap);

    /**
     * QQ化妆功能：输入图片须为尺寸相同的ARGB_8888图片，否则返回0
     */
    public static int FaceMakeup(Bitmap srcImg, Bitmap dstImg, QQFaceInfo srcFaceInfo,
		FaceMakeupDegree faceMakeupDegree) {

        int ret = 0;
        // Both bitmaps must be non-null ARGB_8888 with the same width and height; any other input
        // leaves ret at 0 without calling native code.
        if (srcImg != null && dstImg != null) {
            if (Bitmap.Config.ARGB_8888.compareTo(srcImg.getConfig()) == 0 &&
                    Bitmap.Config.ARGB_8888.compareTo(dstImg.getConfig()) == 0) {
                int width = srcImg.getWidth();
                int height = srcImg.getHeight();
                if (width == dstImg.getWidth() && height == dstImg.getHeight()) {
                    ret = nFaceMakeup(srcImg, dstImg, width, height, srcFaceInfo, faceMakeupDegree.getIntCode());
                }
            }
        }
        return ret;
    }

    /**
     * YUV to Bitmap
     *
     * @param yuvData  YUV data
     * @param outBmp   Bitmap
     */
    public static int YUV2Bitmap(byte[] yuvData, Bitmap outBmp) {

        int ret = 0;
        if (yuvData != null && outBmp != null) {
            if (Bitmap.Config.ARGB_8888.compareTo(outBmp.getConfig()) == 0) {
                int width = outBmp.getWidth();
                int height = outBmp.getHeight();
                // The buffer must hold width * (height + height/2) bytes, with integer division;
                // for a 640x480 bitmap that is 640 * (480 + 240) = 460800 bytes.
                if (yuvData.length >= (width * (height + height / 2))) {
                    ret = nYUV2Bitmap(yuvData, outBmp, width, height);
                }
            }
        }
        return ret;
    }

    private static native int nFaceMakeup(Bitmap srcImg, Bitmap dstImg, int width, int height,
                                                   QQFaceInfo faceInfo, int degree);

    private static native int nYUV2Bitmap(byte[] yuvData, Bitmap outBmp, int width, int height);

    private static native void nClassNativeInit();
}

/*
 * Gathers the numeric shader ids that filter classes put into their glsl_programID arrays, two GL
 * texture-target values, and the static native entry points of the image_filter_sdk library. The
 * library is loaded when the class is first initialised, so touching any constant or native method
 * here is enough to load it. Every member is static, so there is no per-instance state in this
 * class.
 */
package com.valtetor.filter;

import android.graphics.Bitmap;

public class GLSLRender{

	static{
		System.loadLibrary("image_filter_sdk");
	}
	
	/**
	 * Ids run from 1 to 64 with no gaps or repeats. The fields are not final, so an assignment
	 * anywhere changes the id that every later reader sees. Filters copy the value into their
	 * glsl_programID arrays when they are constructed.
	 */
	public static int FILTER_SHADER_NONE = 1;
    public static int FILTER_SHADER_COLOR_TRANS = 2;
    public static int FILTER_SHADER_BEAUTY = 3;
    public static int FILTER_SHADER_SKETCH = 4;
    public static int FILTER_SHADER_PAINT = 5;
    public static int FILTER_SHADER_CURVE = 6;

    public static int SHARE_SHADER_FISHEYE = 7;
    public static int SHARE_SHADER_LAPLACIAN = 8;
    public static int SHARE_SHADER_LOOM = 9;
    public static int SHARE_SHADER_LOOM_2 = 10;
    public static int SHARE_SHADER_GREYSCALE = 11;
    public static int SHARE_SHADER_MOSAIC = 12;
    public static int SHARE_SHADER_PENCIL = 13;
    public static int SHARE_SHADER_OLD = 14;
    public static int SHARE_SHADER_COWBOY = 15;
    public static int SHARE_SHADER_JAP = 16;
    public static int SHARE_SHADER_FILM_1 = 17;
    public static int SHARE_SHADER_FILM_2 = 18;
    public static int FILTER_2D_CURVE = 19;
    public static int FILTER_DARKCORNER_CURVE = 20;
    public static int FILTER_CRAYON = 21;
    public static int FILTER_MARK = 22;
    public static int FILTER_MARK_COLOR = 23;
    public static int FILTER_MARK_THOSE_YEAR = 24;
    public static int FILTER_MARK_TEST = 25;
    public static int FILTER_DRY_INK = 26;
    public static int FILTER_WET_INK = 27;
    public static int FILTER_COLOR_WET_INK = 28;

    public static int FILTER_FISHEYE = 29;
    public static int FILTER_FLEX = 30;
    public static int FILTER_KALEIDOSCOPE = 31;
    public static int FILTER_MIRRO_V = 32;
    public static int FILTER_SQUEEZE = 33;
    public static int FILTER_THERMALIMAGE = 34;	
    public static int FILTER_TIMECHANNEL = 35;
    public static int FILTER_TWIRL = 36;	
    public static int FILTER_XRAY = 37;

	public static int FILTER_PORTRAITBEAUTYHORIZONTAL = 38;
	public static int FILTER_PORTRAIT_BEAUTY = 39;
	public static int FILTER_PORTRAIT_SMOOTH_SKIN = 40;
	public static int FILTER_MIRRO_H = 41;
	public static int FILTER_FACEBEAUTY = 42;
	public static int FILTER_SURFACE_BLUR = 43;
	public static int FILTER_SURFACE_BLUR_NEW = 44;
	public static int FILTER_NIGHT_LEVEL = 45;
	public static int FILTER_PORTRAIT_SKIN_COLOR_SMOOTH = 46;
	public static int FILTER_MY_SKETCH = 47;
	public static int FILTER_EGL_IMAGE = 48;
	public static int FILTER_SHADER_YUV = 49;
	public static int FILTER_GRAYFILTERP = 50;
	public static int FILTER_DIRECTIONFILTERP = 51;
	public static int FILTER_STRUCTTENSORFORPOSTER = 52;
	public static int FILTER_FLOWBASEDBLFORPOSTER = 53;
	public static int FILTER_FLOWBASEDDOGFORPOSTER = 54;
	public static int FILTER_FLOWBASEDBLURFORPOSTER = 55;
	public static int FILTER_STRUCTTENSORFILTERP = 56;
	public static int FILTER_EDGEBINARIZATIONP = 57;
	public static int FILTER_FILTER_EDGEBLURP = 58;
	public static int FILTER_COLOR_ADJUST = 59;
	public static int FILTER_COLOR_TEMPERATURE = 60;
	public static int FILTER_DEPTH_FIELD = 61;
	public static int FILTER_BAIBIAN = 62;
	public static int FILTER_CARTOON = 63;
	public static int FILTER_INK = 64;
    
	/**
	 * These are the standard GL enum values for the external OES and 2D texture targets, held as
	 * plain ints.
	 */
	public static int GL_TEXTURE_EXTERNAL_OES_ENUM = 0x8D65;
	public static int GL_TEXTURE_2D = 0xDE1;
	
    public static native void nativeRenderTexture(int width, int height, int type,int glProgramType);    
    public static native void nativeRender(int glProgramType,int type);
    public static native void nativeRenderInit();
    public static native void nativeSetRotation(int rotation);
    public static native void nativeSetFlipX(int flipx);
    public static native void nativeSetFlipY(int flipy);
    
    public static native void nativePreviewData(byte[] data,int width,int height);
    public static native int  nativeGetTextureID();
    /**
     * programID is an int[] like the glsl_programID arrays the filters build, which hold one id,
     * or two when pass-through is enabled.
     */
    public static native void nativeUseFilter(int[] programID,boolean isBeauty,boolean isPut, boolean isCurve);
    public static native void nativeCleanUp();
    public static native int  nativeSnap(Bitmap bitmap);
    public static native void nativeUpdateMatrix(float matrix[]);
    public static native void nativeTextImage(QImage image);
    public static native int[] nativeGetCurrentProgramID();
    public static native void nativeTextImage(QImage image, int texture);
    public static native void nativePreviewData(byte[] data, int texture, int width, int height);
    /** Reads the frame that was drawn last into the bitmap. */
    public static native void nativeCopyPixelToBitmap(Bitmap bitmap);
    /** A native buffer of length bytes, named by the returned handle; 0 when none is free. */
    public static native int nativeAllocBuffer(int length);
    public static native void nativeFreeBuffer(int buffer);
    public static native void nativeCalHistogramFromGPU(int pixelBuffer, int histogramBuffer, int x, int y,
            int width, int height, float low, float high, int partCount, int part, float ratio, float threshold);
}

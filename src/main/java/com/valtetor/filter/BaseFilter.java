package com.valtetor.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.util.ArrayList;

/**
 * The working side of a filter descriptor. A GPU filter holds a shader id (glsl_programID) that
 * image_filter_sdk turns into a program in ApplyGLSLFilter, its uniforms (mParamList), and an
 * optional next filter that renders from this one's output. A CPU filter (mIsGPU false) works on a
 * QImage in ApplyFilter instead.
 */
public class BaseFilter {
    static {
        // The natives below live in the library that GLSLRender loads.
        System.loadLibrary("image_filter_sdk");
    }

    public BaseFilterDes mBaseFilterDes;
    public int glsl_programID;
    /** The program that image_filter_sdk built for glsl_programID, 0 before ApplyGLSLFilter. */
    public int mProgramIds;
    public ArrayList<Param> mParamList = new ArrayList<Param>();
    public boolean mIsGPU = true;
    public boolean mIsPreviewFilter;
    public BaseFilter mNextFilter;
    /** Texture units of earlier outputs that the next filter also samples, or null. */
    int[] mNextInputs;
    /** This filter's output when another filter follows it. */
    Frame mChainFrame;

    public BaseFilter(BaseFilterDes filterDes, int shaderId) {
        mBaseFilterDes = filterDes;
        glsl_programID = shaderId;
    }

    public boolean isGPUProcess() {
        return mIsGPU;
    }

    /** True when the filter leaves the picture as it is: no shader and nothing chained. */
    public boolean isNormal() {
        return mIsGPU && glsl_programID == GLSLRender.FILTER_SHADER_NONE && mNextFilter == null;
    }

    public void addParam(Param param) {
        // Once the program is built a new parameter finds its uniform at once.
        if (mProgramIds != 0) {
            param.initialParams(mProgramIds);
        }
        // A parameter of the same name is replaced, so repeated updates keep one value each.
        for (int i = 0; i < mParamList.size(); i++) {
            if (mParamList.get(i).name.equals(param.name)) {
                mParamList.set(i, param).clear();
                return;
            }
        }
        mParamList.add(param);
    }

    public Param getParam(String name) {
        for (Param p : mParamList) {
            if (p.name.equals(name)) {
                return p;
            }
        }
        return null;
    }

    public boolean isSameFilter(BaseFilterDes des) {
        return mBaseFilterDes == des;
    }

    /** The filter at the end of the chain, which draws the output. */
    public BaseFilter getLastFilter() {
        return mNextFilter == null ? this : mNextFilter.getLastFilter();
    }

    public void setbrightness(int brightness) {
        addParam(new Param.IntParam("brightness", brightness));
    }

    public void setNextFilter(BaseFilter next, int[] inputs) {
        mNextFilter = next;
        mNextInputs = inputs;
    }

    public void ApplyGLSLFilter(boolean isPreviewFilter) {
        mIsPreviewFilter = isPreviewFilter;
        ApplyGLSLFilter();
        if (mNextFilter != null) {
            mNextFilter.ApplyGLSLFilter(isPreviewFilter);
        }
    }

    protected void ApplyGLSLFilter() {
        nativeInitial(0, glsl_programID);
        mProgramIds = nativeApplyFilter();
        for (int i = 0; i < mParamList.size(); i++) {
            mParamList.get(i).initialParams(mProgramIds);
        }
    }

    public void ClearGLSL() {
        for (int i = 0; i < mParamList.size(); i++) {
            mParamList.get(i).clear();
        }
        if (mProgramIds != 0) {
            GLES20.glDeleteProgram(mProgramIds);
            mProgramIds = 0;
        }
        if (mChainFrame != null) {
            mChainFrame.clear();
            mChainFrame = null;
        }
        if (mNextFilter != null) {
            mNextFilter.ClearGLSL();
        }
    }

    /** Called before each frame is drawn with the size of the input. */
    public void beforeRender(int width, int height) {
    }

    /** Sends the uniforms; the program is in use when this runs. */
    protected void OnDrawFrameGLSL() {
        for (int i = 0; i < mParamList.size(); i++) {
            mParamList.get(i).setParams(mProgramIds);
        }
    }

    public void RenderProcess(int texture, int width, int height, int outTexture, double time, Frame frame) {
        RenderProcess(texture, width, height, width, height, outTexture, time, frame);
    }

    /**
     * Draws texture (width x height) through this filter into frame at outWidth x outHeight, or
     * into outTexture when it is positive. A chained filter draws from this one's output.
     */
    public void RenderProcess(int texture, int width, int height, int outWidth, int outHeight, int outTexture,
            double time, Frame frame) {
        Frame target = frame;
        if (mNextFilter != null) {
            if (mChainFrame == null) {
                mChainFrame = new Frame();
            }
            target = mChainFrame;
        }
        target.bindFrame(mNextFilter == null ? outTexture : -1, outWidth, outHeight);
        GLES20.glUseProgram(mProgramIds);
        beforeRender(width, height);
        OnDrawFrameGLSL();
        nativeRenderProcess(texture, width, height, outWidth, outHeight, time);
        if (mNextFilter != null) {
            mNextFilter.RenderProcess(target.getTextureId(), outWidth, outHeight, outWidth, outHeight, outTexture,
                    time, frame);
        }
    }

    /**
     * Runs the picture through the GL chain: the pixels go up as a texture, are drawn into frame
     * and read back into the same QImage.
     */
    public void RendProcessImage(QImage image, Frame frame) {
        int width = image.getWidth();
        int height = image.getHeight();
        Bitmap bitmap = image.ToBitmap();
        int[] textures = new int[] { 0 };
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        RenderProcess(textures[0], width, height, -1, 0.0d, frame);
        GLSLRender.nativeCopyPixelToBitmap(bitmap);
        GLES20.glDeleteTextures(1, textures, 0);
        image.CreateImage(bitmap);
        bitmap.recycle();
    }

    /** The CPU path; a GPU filter leaves the image to RendProcessImage. */
    public QImage ApplyFilter(QImage image) {
        return image;
    }

    public native void nativeInitial(int type, int shaderId);

    public native int nativeApplyFilter();

    public native void nativeUpdateModelMatrix(float[] matrix);

    public native void nativeUpdateMatrix(float[] matrix);

    public native void nativeSetRotationAndFlip(int rotation, int flipX, int flipY);

    native void nativeRenderProcess(int texture, int width, int height, int outWidth, int outHeight, double time);
}

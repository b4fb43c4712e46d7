/*
 * Describes a face beauty filter driven by two curve textures, the floats brt, sat and con, and a
 * surface-blur texture. newFilter copies these into a FaceBeautyBaseFilter. When that filter's
 * ApplyGLSLFilter gets false, it chains a FaceDetectBaseFilter surface-blur pass as mNextFilter,
 * and face detection then runs only on that chained pass. The static factories pick curve
 * resources and con from the device's face beauty type, then set alpha to the small or large
 * preset.
 */
package com.valtetor.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Parcel;

import com.valtetor.filter.Param.FloatParam;
import com.valtetor.filter.Param.TextureResParam;
import com.tencent.camera.PhoneProperty;
import com.tencent.qqcamera.R;

public class FaceBeautyFilter extends FaceDetectFilter {
    /**
     * brt, sat and con reach the shader as float uniforms of the same names.
     */
    float brt;
    float sat;
    float con;
    /**
     * resourceId1 is bound as inputImageTexture2 on texture unit 1, and resourceId2 as
     * inputImageTexture3 on unit 2.
     */
    int resourceId1;
    int resourceId2;
    /**
     * Texture for the chained blur pass, bound there as inputImageTexture2 on unit 3; this
     * filter's own shader params do not use it.
     */
    int surfaceBlurId;

    public FaceBeautyFilter(String name, int icon_id, int resourceId1,
                            int resourceId2, int surfaceBlurId, float brt, float sat, float con) {
        // Preview and picture use the same shader, and textureResID is 0 because the textures come
        // from resourceId1 and resourceId2 instead.
        super(name, GLSLRender.FILTER_FACEBEAUTY, GLSLRender.FILTER_FACEBEAUTY, 0);
        this.label = name;
        this.iconId = icon_id;
        this.surfaceBlurId = surfaceBlurId;
        this.brt = brt;
        this.sat = sat;
        this.con = con;
        this.resourceId1 = resourceId1;
        this.resourceId2 = resourceId2;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is super state (ending with alpha), then surfaceBlurId, brt, sat, con,
        // resourceId1, resourceId2, which differs from the constructor's argument order; the
        // Parcel constructor must read in exactly this order.
        super.writeToParcel(dest, flags);
        dest.writeInt(surfaceBlurId);
        dest.writeFloat(brt);
        dest.writeFloat(sat);
        dest.writeFloat(con);
        dest.writeInt(resourceId1);
        dest.writeInt(resourceId2);
    }

    public FaceBeautyFilter(Parcel src) {
        super(src);
        surfaceBlurId = src.readInt();
        brt = src.readFloat();
        sat = src.readFloat();
        con = src.readFloat();
        resourceId1 = src.readInt();
        resourceId2 = src.readInt();
    }

    @Override
    public BaseFilter newFilter() {
        FaceBeautyBaseFilter filter = new FaceBeautyBaseFilter(this, fragmentShaderIDPreview, fragmentShaderIDPicture);
        filter.addParam(new TextureResParam("inputImageTexture2", resourceId1, GLES20.GL_TEXTURE1));
        filter.addParam(new TextureResParam("inputImageTexture3", resourceId2, GLES20.GL_TEXTURE2));
        filter.addParam(new FloatParam("brt", brt));
        filter.addParam(new FloatParam("sat", sat));
        filter.addParam(new FloatParam("con", con));
        // Not a shader param here; ApplyGLSLFilter reads it later to build the blur pass.
        filter.surfaceBlurId = surfaceBlurId;
        // The constructor already added face params with FaceDetectParam's default alpha, so this
        // value reaches the alpha uniform only when updateParams runs again, or through the blur
        // pass that copies it.
        filter.mFaceDetectParam.alpha = alpha;
        return filter;
    }

    static public BaseFilterDes createBornBeauty() {
        FaceBeautyFilter filter;
        // Cases 2 to 4 change the second curve or con; every other value, including 1, takes the
        // default branch.
        switch (PhoneProperty.instance().getFaceBeautyType()) {
            case 2: {
                filter = new FaceBeautyFilter("Filter1", R.drawable.fb_filter1, R.raw.m_fb_curves_b, R.raw.m_fb_curves1_2, R.raw.m_fb_face_curves_a, 1.0f, 1.0f, 1.0f);
                break;
            }
            case 3: {
                filter = new FaceBeautyFilter("Filter1", R.drawable.fb_filter1, R.raw.m_fb_curves_b, R.raw.m_fb_curves1_3, R.raw.m_fb_face_curves_a, 1.0f, 1.0f, 1.1f);
                break;
            }
            case 4: {
                filter = new FaceBeautyFilter("Filter1", R.drawable.fb_filter1, R.raw.m_fb_curves_b, R.raw.m_fb_curves_0, R.raw.m_fb_face_curves_a, 1.0f, 1.0f, 1.06f);
                break;
            }
            default: {
                filter = new FaceBeautyFilter("Filter1", R.drawable.fb_filter1, R.raw.m_fb_curves_b, R.raw.m_fb_curves_0, R.raw.m_fb_face_curves_a, 1.0f, 1.0f, 1.0f);
            }
        }
        // 0.4, the smaller face parameter alpha.
        filter.alpha = FaceDetectFilter.SMALL_ALPHA;
        return filter;
    }

    /**
     * Builds the same resource and value table as FaceDetectFilter.createFilter4, but sets no tag,
     * label or text.
     */
    static public BaseFilterDes createLightWite() {
        FaceBeautyFilter filter;
        switch (PhoneProperty.instance().getFaceBeautyType()) {
            case 1: {
                filter = new FaceBeautyFilter("Filter4", R.drawable.fb_filter4, R.raw.m_fb_curves_b, R.raw.m_fb_curves6_1, R.raw.m_fb_face_curves_a, 1.0f, 1.0f, 1.18f);
                break;
            }
            case 2: {
                filter = new FaceBeautyFilter("Filter4", R.drawable.fb_filter4, R.raw.m_fb_curves_b, R.raw.m_fb_curves6_2, R.raw.m_fb_face_curves_a, 1.0f, 1.0f, 1.18f);
                break;
            }
            case 3: {
                filter = new FaceBeautyFilter("Filter4", R.drawable.fb_filter4, R.raw.m_fb_curves_b, R.raw.m_fb_curves6_3, R.raw.m_fb_face_curves_a, 1.0f, 1.0f, 1.18f);
                break;
            }
            case 4: {
                filter = new FaceBeautyFilter("Filter4", R.drawable.fb_filter4, R.raw.m_fb_curves_b, R.raw.m_fb_curves_6, R.raw.m_fb_face_curves_a, 1.0f, 1.0f, 1.26f);
                break;
            }
            default: {
                filter = new FaceBeautyFilter("Filter4", R.drawable.fb_filter4, R.raw.m_fb_curves_b, R.raw.m_fb_curves_6, R.raw.m_fb_face_curves_a, 1.0f, 1.0f, 1.28f);
            }
        }
        filter.alpha = FaceDetectFilter.LARGE_ALPHA;
        return filter;
    }

    public static class FaceBeautyBaseFilter extends FaceDetectBaseFilter {
        int surfaceBlurId;
        protected FaceBeautyBaseFilter(BaseFilterDes des, int fragmentShaderIDPreview,
                int fragmentShaderIDPicture) {
            super(des, fragmentShaderIDPreview, fragmentShaderIDPicture);
        }
        @Override
        public void ApplyGLSLFilter(boolean OpenGLSLProducts) {
            // mNextFilter is rebuilt on every call, so a changed surfaceBlurId or alpha takes
            // effect on the next call.
            ClearGLSL();
            if(!OpenGLSLProducts){

                mNextFilter = new FaceDetectBaseFilter(mBaseFilterDes, GLSLRender.FILTER_SURFACE_BLUR,
                        GLSLRender.FILTER_SURFACE_BLUR);
                // The blur pass sends the face parameters, so it carries this filter's alpha.
                ((FaceDetectBaseFilter) mNextFilter).mFaceDetectParam.alpha = mFaceDetectParam.alpha;

                TextureResParam textureParam = new TextureResParam(
                        "inputImageTexture2", surfaceBlurId,
                        GLES20.GL_TEXTURE3);

                mNextFilter.addParam(textureParam);
                // Fixed blur settings; they are neither stored in the descriptor nor parceled.
                FloatParam sizeParam = new FloatParam("size", 6.7f);
                mNextFilter.addParam(sizeParam);
                FloatParam thresholdParam = new FloatParam("threshold", 0.46f);
                mNextFilter.addParam(thresholdParam);

            }else{
                // With no chained pass, initial below ignores the bitmap.
                mNextFilter = null;
            }
            super.ApplyGLSLFilter(OpenGLSLProducts);
        }

        /**
         * ApplyGLSLFilter must run first so that mNextFilter exists; super.initial is not called,
         * so after ApplyGLSLFilter(true) a bitmap passed here has no effect.
         */
        @Override
        public void initial(Bitmap srcBitmap,int rotation) {
            // Face detection runs only on the chained blur pass; this filter's own face rectangle
            // and skin colour stay at their defaults.
            if(mNextFilter!=null)
                ((FaceDetectBaseFilter)mNextFilter).initial(srcBitmap,rotation);
        }

    }

}

/*
 * Describes a face-detect filter whose render filter pairs a portrait beauty preview shader with a
 * skin-colour-smooth picture shader and adds an integer "flag" uniform. The five static factories
 * differ only in name and in a flag value from 0 to 4. The flag is parceled after the superclass
 * state and read back in the same order.
 */
package com.valtetor.filter;

import android.opengl.GLES20;
import android.os.Parcel;

import com.valtetor.filter.Param.IntParam;
import com.valtetor.filter.Param.TextureResParam;
import com.tencent.qqcamera.R;

public class DoubleBeautysSkinBlurFilter extends FaceDetectFilter {

    /**
     * Passed unchanged as the "flag" integer uniform by newFilter.
     */
    int flag;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(flag);
    }

    public DoubleBeautysSkinBlurFilter(Parcel src) {
        super(src);
        flag = src.readInt();
    }

    @Override
    public BaseFilter newFilter() {
        FaceDetectBaseFilter filter = new FaceDetectBaseFilter(this, fragmentShaderIDPreview,
                fragmentShaderIDPicture);
        // Only a positive id is bound, on texture unit 1; the named constructor passes the
        // portraitbeauty raw resource here.
        if (textureResID > 0) {
            TextureResParam param = new TextureResParam("inputImageTexture2", textureResID,
                    GLES20.GL_TEXTURE1);
            filter.addParam(param);
        }
        IntParam param = new IntParam("flag", flag);
        filter.addParam(param);
        return filter;
    }

    // 人脸检测滤镜
    public DoubleBeautysSkinBlurFilter(String name, int flag) {
        // The two shader ids are the preview and picture shaders in that order, so preview and
        // saved picture run different programs.
        super(name, GLSLRender.FILTER_PORTRAIT_BEAUTY,
                GLSLRender.FILTER_PORTRAIT_SKIN_COLOR_SMOOTH,
                R.raw.portraitbeauty);
        this.flag = flag;
    }

    public static DoubleBeautysSkinBlurFilter createSmoothSkinFilter() {
        return new DoubleBeautysSkinBlurFilter("SmoothSkinSkinBlurFilter", 0);
    }

    public static DoubleBeautysSkinBlurFilter createFreshBeautyFilter() {
        return new DoubleBeautysSkinBlurFilter("FreshBeautySkinBlurFilter", 1);
    }

    public static DoubleBeautysSkinBlurFilter createSweetPleasantFilter() {
        return new DoubleBeautysSkinBlurFilter("SweetPleasantSkinBlurFilter", 2);
    }

    public static DoubleBeautysSkinBlurFilter createDepthWhiteningFilter() {
        return new DoubleBeautysSkinBlurFilter("DepthWhiteningSkinBlurFilter", 3);
    }

    public static DoubleBeautysSkinBlurFilter createEclecticRedLipsFilter() {
        return new DoubleBeautysSkinBlurFilter("EclecticRedLipsSkinBlurFilter", 4);
    }

}

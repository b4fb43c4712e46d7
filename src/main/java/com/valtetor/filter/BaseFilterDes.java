package com.valtetor.filter;

import android.os.Parcel;

import com.tencent.qqcamera.R;

/**
 * Describes one filter: its name, the shader id that GLSLRender knows and an optional texture
 * resource, plus the labels, icons and flags that the filter lists show. newFilter builds the
 * BaseFilter that does the work. A descriptor is written to a Parcel by writeToParcel and rebuilt
 * by the subclass's public Parcel constructor (FilterStorage finds that constructor by class name),
 * so every subclass reads its own fields back in the order that it writes them.
 */
public class BaseFilterDes {
    public String name;
    public int fragmentShaderID;
    public int textureResID;
    public String label;
    public String description;
    public String scene;
    public String filter_tag;
    public int iconId;
    public int miniIconid;
    public int id;
    public int useCount;
    public boolean isPrefered;
    protected boolean isNew;
    public boolean consumeLongTime;
    public boolean onlyProcessSmallPic;
    public boolean previewIsNoEffect;

    public BaseFilterDes(String name, int fragmentShaderID, int textureResID) {
        this.name = name;
        this.fragmentShaderID = fragmentShaderID;
        this.textureResID = textureResID;
    }

    public BaseFilterDes(Parcel in) {
        name = in.readString();
        fragmentShaderID = in.readInt();
        textureResID = in.readInt();
        id = in.readInt();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(fragmentShaderID);
        dest.writeInt(textureResID);
        dest.writeInt(id);
    }

    /**
     * A shader filter with the descriptor's program and, for a positive id, its texture on unit 1.
     */
    public BaseFilter newFilter() {
        BaseFilter filter = new BaseFilter(this, fragmentShaderID);
        if (textureResID > 0) {
            filter.addParam(new Param.TextureResParam("inputImageTexture2", textureResID, android.opengl.GLES20.GL_TEXTURE1));
        }
        return filter;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isPreviewIsNoEffect() {
        return previewIsNoEffect;
    }

    public boolean isOnlyProcessSmallPic() {
        return onlyProcessSmallPic;
    }

    public static BaseFilterDes createBeautyFilter() {
        return new BaseFilterDes("BeautyFilter", GLSLRender.FILTER_SHADER_BEAUTY, R.raw.beauty_curve);
    }

    public static BaseFilterDes createABaoFilter() {
        return DoubleBeautysSkinBlurFilter.createEclecticRedLipsFilter();
    }

    public static BaseFilterDes createNewABaoFilter() {
        return new TwoShaderFilterDes("NewABaoFilter", GLSLRender.FILTER_PORTRAIT_BEAUTY,
                GLSLRender.FILTER_PORTRAIT_SKIN_COLOR_SMOOTH, R.raw.newabao);
    }

    public static BaseFilterDes createWarmFilter() {
        return new TwoShaderFilterDes("WarmFilter", GLSLRender.FILTER_PORTRAIT_BEAUTY,
                GLSLRender.FILTER_PORTRAIT_SKIN_COLOR_SMOOTH, R.raw.beautywarm);
    }

    public static BaseFilterDes createLittleSunShine() {
        return new TwoShaderFilterDes("LittleSunShine", GLSLRender.FILTER_PORTRAIT_BEAUTY,
                GLSLRender.FILTER_PORTRAIT_SKIN_COLOR_SMOOTH, R.raw.sunshine);
    }

    public static BaseFilterDes createColorpencilFilter() {
        return new BaseFilterDes("ColorPencil", GLSLRender.FILTER_CRAYON, 0);
    }

    public static BaseFilterDes createNewSketchFilter() {
        return new SketchMyFilter("NewSketch", R.raw.sketch_table, R.raw.sketch_qb, R.raw.sketch_bg);
    }

    public static BaseFilterDes createMicDryink() {
        return new BaseFilterDes("MicDryInk", GLSLRender.FILTER_DRY_INK, 0);
    }
}

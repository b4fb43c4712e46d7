package com.valtetor.filter;

import android.graphics.Bitmap;
import android.os.Parcel;

/**
 * The older filter form: the descriptor is its own filter, with a list of shader ids
 * (glsl_programID), GL hooks that subclasses fill, and a QImage-to-QImage CPU path.
 */
public abstract class BaseFilterTool extends BaseFilterDes {
    public int[] glsl_programID;
    /** The programs built for glsl_programID, one per id. */
    public int[] mProgramIds;

    public BaseFilterTool(String description) {
        super(description, GLSLRender.FILTER_SHADER_NONE, 0);
        this.description = description;
    }

    public BaseFilterTool(Parcel in) {
        super(in);
    }

    public String GetDescription() {
        return description;
    }

    public abstract void ApplyFilter(QImage input, QImage output);

    public void ApplyGLSLFilter() {
    }

    public void ClearGLSL() {
    }

    public void OnSetParameters(int index) {
    }

    /**
     * The descriptor in this older form: itself when it already is one, else a tool that runs the
     * descriptor's filter on the picture's pixels (a shader filter leaves them to the GL path).
     */
    public static BaseFilterTool of(BaseFilterDes des) {
        if (des == null || des instanceof BaseFilterTool) {
            return (BaseFilterTool) des;
        }
        return new DescriptorTool(des);
    }

    static class DescriptorTool extends BaseFilterTool {
        final BaseFilterDes des;

        DescriptorTool(BaseFilterDes des) {
            super(des.description);
            this.des = des;
            name = des.name;
            label = des.label;
            filter_tag = des.filter_tag;
            id = des.id;
            iconId = des.iconId;
            miniIconid = des.miniIconid;
        }

        @Override
        public void ApplyFilter(QImage input, QImage output) {
            QImage result = des.newFilter().ApplyFilter(input);
            Bitmap pixels = result.ToBitmap();
            output.CreateImage(pixels);
            pixels.recycle();
        }
    }
}

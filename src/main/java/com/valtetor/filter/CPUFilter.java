package com.valtetor.filter;

/**
 * A filter that works on the picture's pixels in ApplyFilter rather than through a shader.
 */
public class CPUFilter extends BaseFilter {
    public CPUFilter(BaseFilterDes des, int shaderId) {
        super(des, shaderId);
        mIsGPU = false;
    }

    public CPUFilter(BaseFilterDes des) {
        this(des, GLSLRender.FILTER_SHADER_NONE);
    }
}

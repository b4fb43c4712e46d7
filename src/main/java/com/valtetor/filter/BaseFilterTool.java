package com.valtetor.filter;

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
}

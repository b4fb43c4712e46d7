package com.tencent.camera.PhotoEditor.filter;

/**
 * The one-touch fix under the name the auto panel uses.
 */
public class OptimizeFilter extends com.tencent.camera.PhotoEditor.filters.OptimizeFilter {
    public OptimizeFilter(int type) {
        super(type);
    }
}

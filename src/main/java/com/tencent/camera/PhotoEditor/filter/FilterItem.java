package com.tencent.camera.PhotoEditor.filter;

/**
 * A configuration item of the face-beauty processor.
 */
public abstract class FilterItem extends com.tencent.camera.PhotoEditor.filters.BaseFilter {
}

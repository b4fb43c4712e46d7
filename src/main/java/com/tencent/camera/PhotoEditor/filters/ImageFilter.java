package com.tencent.camera.PhotoEditor.filters;

/**
 * An edit that the render manager can be asked to render.
 */
public abstract class ImageFilter extends BaseFilter {
}

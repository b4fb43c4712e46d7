package com.tencent.camera.PhotoEditor.filters;

/**
 * An edit that an action applies to the photo.
 */
public abstract class BaseFilter2 extends ImageFilter {
}

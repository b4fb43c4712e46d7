package com.tencent.camera.PhotoEditor.filters;

import com.tencent.camera.PhotoEditor.EditImage;

/**
 * One configured edit: it renders a source image into a target image. The editor's chains keep
 * these as their configuration and replay them.
 */
public abstract class BaseFilter {
    public abstract void render(EditImage from, EditImage to);
}

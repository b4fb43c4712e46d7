package com.tencent.camera.PhotoEditor;

/**
 * The stretch divisions and content padding of a compiled nine-patch image. xDivs and yDivs hold
 * start/end pairs of the stretchable spans, in pixels of the image without its marker border.
 */
public class NinePatchChunk {
    public int[] xDivs;
    public int[] yDivs;
    public int padLeft;
    public int padRight;
    public int padTop;
    public int padBottom;
}

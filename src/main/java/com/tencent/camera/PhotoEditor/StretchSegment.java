/*
 * One axis span: source pixels start to end, drawn across width output pixels.
 */
package com.tencent.camera.PhotoEditor;

public class StretchSegment {
    public int start;
    public int end;
    public int width;
}

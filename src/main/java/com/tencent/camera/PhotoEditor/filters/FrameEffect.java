package com.tencent.camera.PhotoEditor.filters;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.camera.PhotoEditor.EditImage;
import com.tencent.camera.PhotoEditor.NinePatchScaler;

/**
 * Puts a picture frame around the photo: the frame's nine-patch art (mode, -1 for no frame) is
 * stretched around the photo, capped at width by height when those are positive.
 */
public class FrameEffect extends BaseFilter2 {
    public final int mode;
    public final String label;
    private final int overlay;
    private final Context context;
    private final int width;
    private final int height;

    public FrameEffect(int mode, int icon, int overlay, String label, Context context, int width, int height) {
        this.mode = mode;
        this.overlay = overlay;
        this.label = label;
        this.context = context;
        this.width = width;
        this.height = height;
    }

    @Override
    public void render(EditImage from, EditImage to) {
        Bitmap framed = mode == -1 ? null
                : NinePatchScaler.decodeScaledNinePatch(context.getResources(), mode, overlay, from.getBitmap(), width, height);
        to.setBitmap(framed != null ? framed : from.getBitmap());
    }
}

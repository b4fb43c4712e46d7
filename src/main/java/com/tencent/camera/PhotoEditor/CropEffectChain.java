/*
 * Crop step for the edit pipeline that holds a single crop effect, since setConfig2 replaces
 * whatever was held before. renderTo runs the held effects on editor images. process converts the
 * crop effect's rectangle, given as fractions of the image, into pixel bounds for a library crop
 * filter. getCropRect exposes that rectangle, or null when the chain is empty.
 */
package com.tencent.camera.PhotoEditor;

import android.graphics.RectF;

import com.valtetor.filter.BaseFilter;
import com.valtetor.filter.CropFilter;
import com.valtetor.filter.Frame;
import com.valtetor.filter.QImage;
import com.tencent.camera.PhotoEditor.effect.CropEffect;
import com.tencent.camera.PhotoEditor.effect.Effect;

public class CropEffectChain extends BaseFilter2<Effect> {
    @Override
    public void renderTo(EditImage src, EditImage dst) {
        for (int i = 0; i < items.size(); i++) {
            if (i != 0) {
                // Unlike the color chain, src itself is overwritten with the previous output, so
                // the caller's source image changes whenever there are two or more effects.
                src.copyFrom(dst);
            }
            items.get(i).apply(src, dst);
        }
    }

    @Override
    public void setConfig2(Effect effect) {
        items.clear();
        items.add(effect);
    }

    @Override
    public boolean isReady() {
        return items.size() > 0;
    }

    @Override
    public void release() {
    }

    public RectF getCropRect() {
        if (items.size() == 0) {
            return null;
        }
        RectF ret = null;
        try {
            // Any exception, such as the held effect not being a CropEffect, is swallowed, and
            // null is returned.
            ret = ((CropEffect) items.get(0)).getRect();
        } catch (Exception e) {
        }
        return ret;
    }

    @Override
    public void process(Frame frame, QImage image) {
        // Assumes a CropEffect has been set at index 0.
        RectF cropRect = ((CropEffect)items.get(0)).getRect();
        // Fractions become pixels by truncation. For example, image width 1000 with left 0.25 and
        // right 0.75 gives left 250 and width 500.
        int left = (int)(image.getWidth() * cropRect.left);
        int top = (int)(image.getHeight() * cropRect.top);
        int width = (int)(image.getWidth() * (cropRect.right - cropRect.left));
        int height = (int)(image.getHeight() * (cropRect.bottom - cropRect.top));
        CropFilter filter = new CropFilter(left, top, width, height);
        if (filter != null) {
            BaseFilter baseFilter = filter.newFilter();
            if (baseFilter.isGPUProcess()) {
                baseFilter.ApplyGLSLFilter(false);
                baseFilter.RendProcessImage(image, frame);
                baseFilter.ClearGLSL();
            } else {
                baseFilter.ApplyFilter(image);
            }
        }
    }

    @Override
    public boolean needsUpdate() {
        return true;
    }
}

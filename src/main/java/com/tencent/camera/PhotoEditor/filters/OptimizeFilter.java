package com.tencent.camera.PhotoEditor.filters;

import android.graphics.Bitmap;

import com.tencent.camera.PhotoEditor.EditImage;
import com.valtetor.filter.BaseFilter;
import com.valtetor.filter.FilterAlgorithm;
import com.valtetor.filter.FilterManager;
import com.valtetor.filter.Frame;
import com.valtetor.filter.QImage;

/**
 * One-touch fix through the filter engine: 0 enhance (HDR), 1 light fill (flash, with its overlay
 * bitmap), 2 food (the food filter), 3 text, 4 portrait (people, with its overlay bitmap).
 */
public class OptimizeFilter extends BaseFilter2 {
    private final int type;
    private Bitmap overlay;

    public OptimizeFilter(int type) {
        this.type = type;
    }

    public int getId() {
        return type;
    }

    public void setBitmap(Bitmap overlay) {
        this.overlay = overlay;
    }

    /** Runs the fix on image in place. */
    public void applyTo(QImage image, Frame frame) {
        if (type == 2) {
            BaseFilter filter = FilterManager.getFilter("食物").newFilter();
            if (filter.isGPUProcess()) {
                filter.ApplyGLSLFilter(false);
                filter.RendProcessImage(image, frame);
                filter.ClearGLSL();
            } else {
                filter.ApplyFilter(image);
            }
            return;
        }
        QImage out = new QImage(image.getWidth(), image.getHeight());
        if (type == 0) {
            FilterAlgorithm.nativeFilterHDR(image, out, 0.3f, 80.0f);
        } else if (type == 1) {
            FilterAlgorithm.nativeFilterFlash(image, out, overlay);
        } else if (type == 3) {
            FilterAlgorithm.nativeFilterText(image, out);
        } else {
            FilterAlgorithm.nativeFilterPeople(image, out, overlay);
        }
        Bitmap result = out.ToBitmap();
        out.Dispose();
        image.CreateImage(result);
        result.recycle();
    }

    @Override
    public void render(EditImage from, EditImage to) {
        QImage image = QImage.Bitmap2QImage(from.getBitmap());
        applyTo(image, new Frame());
        Bitmap result = image.ToBitmap();
        image.Dispose();
        to.setBitmap(result);
        result.recycle();
    }
}

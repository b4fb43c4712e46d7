package com.tencent.camera.PhotoEditor.filters;

import android.graphics.Bitmap;

import com.tencent.camera.PhotoEditor.EditImage;
import com.valtetor.filter.BaseFilter;
import com.valtetor.filter.BaseFilterDes;
import com.valtetor.filter.Frame;
import com.valtetor.filter.QImage;

/**
 * Applies one of the filter engine's filters (a BaseFilterDes) to the photo.
 */
public class FilterApplier extends BaseFilter2 {
    private final BaseFilterDes filterDes;

    public FilterApplier(BaseFilterDes filterDes) {
        this.filterDes = filterDes;
    }

    /** Runs the filter on image in place. */
    public void applyTo(QImage image, Frame frame) {
        BaseFilter filter = filterDes.newFilter();
        if (filter.isGPUProcess()) {
            filter.ApplyGLSLFilter(false);
            filter.RendProcessImage(image, frame);
            filter.ClearGLSL();
        } else {
            filter.ApplyFilter(image);
        }
    }

    public void apply(EditImage from, EditImage to) {
        QImage image = QImage.Bitmap2QImage(from.getBitmap());
        applyTo(image, new Frame());
        Bitmap result = image.ToBitmap();
        image.Dispose();
        to.setBitmap(result);
        result.recycle();
    }

    @Override
    public void render(EditImage from, EditImage to) {
        apply(from, to);
    }
}

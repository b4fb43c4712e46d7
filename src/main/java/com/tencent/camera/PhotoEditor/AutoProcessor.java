/*
 * Filter container that keeps exactly one filter, set through setConfig2. renderTo runs its items
 * in order over an EditImage. process applies the held filter to a native frame, and
 * updateHistogram refreshes the native RGB histogram from an image's bitmap.
 */
package com.tencent.camera.PhotoEditor;

import com.valtetor.filter.FilterAlgorithm;
import com.valtetor.filter.Frame;
import com.valtetor.filter.QImage;

public class AutoProcessor extends BaseFilter2<com.tencent.camera.PhotoEditor.filters.BaseFilter> {

    public AutoProcessor() {
    }

    @Override
    public void renderTo(final EditImage from, final EditImage to) {
        // For every item after the first, the previous output is copied back into from, so each
        // item works on the last result; with the single item setConfig2 leaves, this renders
        // once.
        for (int i = 0; i < items.size(); i++) {
            if (i != 0) {
                from.copyFrom(to);
            }
            items.get(i).render(from, to);
        }
    }

    @Override
    public void setConfig2(final com.tencent.camera.PhotoEditor.filters.BaseFilter from) {
        // Clearing first keeps the list at one item, so isReady turns true after the first call
        // and stays true.
        items.clear();
        items.add(from);
    }

    @Override
    public boolean isReady() {
        return items.size() > 0;
    }

    @Override
    public void release() {

    }

    /**
     * A null image is ignored; otherwise the bitmap is wrapped in a native QImage, the histogram
     * is updated, and the QImage is disposed.
     */
    public void updateHistogram(final EditImage editImage) {
        if (editImage != null) {
            final QImage image = QImage.Bitmap2QImage(editImage.getBitmap());
            FilterAlgorithm.nativeUpdateRGBHistogram(image);
            image.Dispose();
        }
    }

    @Override
    public void process(final Frame frame, final QImage image) {

        // Requires setConfig2 to have been given an OptimizeFilter; get(0) on an empty list
        // throws.
        final com.tencent.camera.PhotoEditor.filters.OptimizeFilter filter = (com.tencent.camera.PhotoEditor.filters.OptimizeFilter) items
                .get(0);
        if (filter != null) {
            filter.applyTo(image, frame);
        }
    }

    @Override
    public boolean needsUpdate() {
        return true;
    }
}

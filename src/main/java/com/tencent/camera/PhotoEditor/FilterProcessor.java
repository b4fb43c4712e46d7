package com.tencent.camera.PhotoEditor;

import com.tencent.camera.PhotoEditor.filters.BaseFilter;
import com.tencent.camera.PhotoEditor.filters.FilterApplier;
import com.valtetor.filter.Frame;
import com.valtetor.filter.QImage;

/**
 * The filter tool's history entry: it keeps only the filter chosen last.
 */
public class FilterProcessor extends BaseFilter2<BaseFilter> {
    @Override
    public void renderTo(EditImage from, EditImage to) {
        if (items.isEmpty()) {
            to.copyFrom(from);
        } else {
            items.get(0).render(from, to);
        }
    }

    @Override
    public void setConfig2(BaseFilter filter) {
        items.clear();
        items.add(filter);
    }

    @Override
    public boolean isReady() {
        return items.size() > 0;
    }

    @Override
    public void release() {
    }

    @Override
    public void process(Frame frame, QImage image) {
        if (!items.isEmpty() && items.get(0) instanceof FilterApplier) {
            ((FilterApplier) items.get(0)).applyTo(image, frame);
        }
    }

    @Override
    public boolean needsUpdate() {
        return true;
    }
}

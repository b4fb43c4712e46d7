package com.tencent.camera.gallery3d.ui;

import android.content.Context;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.gallery.data.MediaDetails;

/**
 * The details shown in place, in a scrolled text view, rather than in a dialog.
 */
public class DetailsScrollView extends ScrollView implements DetailsView {
    private final DetailsModel model;
    private final TextView text;

    public DetailsScrollView(Context context, DetailsModel model) {
        super(context);
        this.model = model;
        text = new TextView(context);
        addView(text);
    }

    @Override
    public void setIndex(int index) {
        setDetails(model.getFirstItemInfo());
    }

    @Override
    public void setDetails(MediaDetails details) {
        StringBuilder lines = new StringBuilder();
        for (int key = 1; details != null && key <= 200; key++) {
            Object value = details.getDetail(key);
            if (value == null) continue;
            if (lines.length() > 0) lines.append('\n');
            lines.append(DetailsPanel.getDetailLabel(getContext(), key)).append(": ").append(value);
        }
        text.setText(lines);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }
}

package com.tencent.camera.gallery3d.ui;

import android.app.AlertDialog;
import android.content.Context;

import com.tencent.gallery.app.GalleryPageState;
import com.tencent.gallery.data.MediaDetails;

/**
 * Shows an item's details as "label: value" lines in a dialog.
 */
class DetailsPresenter implements DetailsView {
    private static final int[] KEYS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 11, 100, 101, 102, 103, 104,
            105, 107, 108, 200};
    private final Context context;
    private final DetailsModel model;
    private MediaDetails details;
    private AlertDialog dialog;

    DetailsPresenter(GalleryPageState page, DetailsModel model) {
        this.context = page.activity;
        this.model = model;
    }

    @Override
    public void setIndex(int index) {
        setDetails(model.getFirstItemInfo());
    }

    @Override
    public void setDetails(MediaDetails details) {
        this.details = details;
        if (dialog != null) dialog.setMessage(format());
    }

    private String format() {
        StringBuilder text = new StringBuilder();
        if (details == null) return "";
        for (int key : KEYS) {
            Object value = details.getDetail(key);
            if (value == null) continue;
            if (text.length() > 0) text.append('\n');
            text.append(DetailsPanel.getDetailLabel(context, key)).append(": ").append(value);
        }
        return text.toString();
    }

    @Override
    public void show() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).setMessage(format()).create();
        }
        dialog.show();
    }

    @Override
    public void hide() {
        if (dialog != null) dialog.dismiss();
    }
}

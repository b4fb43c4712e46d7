/*
 * Holds a row's thumbnail image and number label, so that SelectedImageAdapter.getView can store
 * it as the view's tag and reuse it.
 */
package com.tencent.gallery.app.imp;

import android.widget.ImageView;
import android.widget.TextView;

class ThumbnailViewHolder {
    final SelectedImageAdapter owner;
    TextView label;
    ImageView thumbnail;
    

    ThumbnailViewHolder(SelectedImageAdapter owner) {
        this.owner = owner;
    }
}

package com.tencent.gallery.app;

/**
 * Told when a data source's size or one of its entries changes.
 */
public interface DataChangeListener {
    void onSizeChanged(int size);

    void onItemChanged(int index);
}

package com.tencent.gallery.data;

/** Hears that a set's data was loaded (reloadMode 0 the first full load) or changed. */
public interface DataListener {
    void onDataChanged(MediaSet mediaSet, int reloadMode);
}

package com.tencent.gallery.app.imp;

import android.app.Activity;

/** The gallery's tabs: the chosen one is remembered, and the gallery opens on it next time. */
class GalleryBottomBar {
    private final Activity activity;
    int selectedTab;

    GalleryBottomBar(Activity activity) {
        this.activity = activity;
        selectedTab = Gallery.getLaunchMode(activity);
    }

    void selectTab(int tab) {
        selectedTab = tab;
        Gallery.setTab(activity, tab);
    }
}

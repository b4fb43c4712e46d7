package com.tencent.gallery.ui;

import com.tencent.gallery.app.GalleryPageState;

/**
 * Hears how an action that runs on a page's items (delete, encrypt, set as) goes. onStart comes
 * before the first item; onFinish(result) after the last (1 done, 0 failed, 2 cancelled), then
 * onFinished, and onSuccess when it is done, then onResult with the items that are left.
 */
public class BackgroundJob {
    public static final int RESULT_FAILED = 0;
    public static final int RESULT_DONE = 1;
    public static final int RESULT_CANCELLED = 2;

    protected final GalleryPageState page;
    protected final String name;
    private boolean active;

    public BackgroundJob(GalleryPageState page, String name) {
        this.page = page;
        this.name = name;
    }

    public void onStart() {
        onActiveChanged(true);
    }

    public void onFinish(int what) {
        onFinished(what);
    }

    public void onFinished(int what) {
        onActiveChanged(false);
        if (what == RESULT_DONE) onSuccess();
        onResult(0);
    }

    public void onSuccess() {
    }

    public void onActiveChanged(boolean isActive) {
        active = isActive;
    }

    public void onResult(int remainingNumber) {
    }

    public boolean isActive() {
        return active;
    }
}

package com.tencent.gallery.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.gallery.ui.GLView;

/**
 * A page of the gallery. The PageManager creates it, hands it its host and data, and drives its
 * life cycle; the page shows a GLView tree on the host's GL root.
 */
public abstract class BasePage {
    public GalleryPageState host;
    private Bundle mData;
    int resultCode = Activity.RESULT_CANCELED;
    Intent resultData;

    void initialize(GalleryPageState host, Bundle data) {
        this.host = host;
        mData = data;
    }

    public Bundle getData() {
        return mData;
    }

    protected int getBackgroundColor() {
        return 0;
    }

    public void onCreate(Bundle data, Bundle restoreState) {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onDestroy() {
    }

    /** Closes the page; the last page closes the activity with the page's result. */
    public void onBackPressed() {
        host.getStateManager().finishPage(this);
    }

    protected void onStateResult(int requestCode, int resultCode, Intent data) {
    }

    protected void setStateResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        resultData = data;
    }

    protected void setContentPane(GLView content) {
        host.getGLRoot().setContentPane(content);
    }
}

package com.tencent.gallery.ui;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import java.util.concurrent.locks.ReentrantLock;

/**
 * The GL surface that holds the gallery's view tree (its content pane). The tree is laid out to
 * the surface size and changed under one lock. Drawing it needs a GLCanvas over the device's GL,
 * which is the host's part: on a host without GL (Robolectric) only layout runs. A touch goes to
 * the view of the tree under it (a grid's slot) under the same lock; what no view takes is the
 * surface's own (its click and long-click listeners).
 */
public class GLRootView extends GLSurfaceView implements GLRoot {
    private final ReentrantLock mRenderLock = new ReentrantLock();
    private GLView mContentView;
    private boolean mLayoutRequested;

    public GLRootView(Context context) {
        super(context);
    }

    @Override
    public void lock() {
        mRenderLock.lock();
    }

    @Override
    public void unlock() {
        mRenderLock.unlock();
    }

    @Override
    public void setContentPane(GLView content) {
        if (mContentView == content) return;
        if (mContentView != null) mContentView.detachFromRoot();
        mContentView = content;
        if (content != null) {
            content.attachToRoot(this);
            requestLayoutContentPane();
        }
    }

    @Override
    public void requestRender() {
        invalidate();
    }

    @Override
    public void requestLayoutContentPane() {
        mLayoutRequested = true;
        if (getWidth() > 0) layoutContentPane();
    }

    private void layoutContentPane() {
        lock();
        try {
            mLayoutRequested = false;
            if (mContentView != null) mContentView.layout(0, 0, getWidth(), getHeight());
        } finally {
            unlock();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed || mLayoutRequested) layoutContentPane();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        lock();
        try {
            if (mContentView != null && mContentView.dispatchTouchEvent(event)) return true;
        } finally {
            unlock();
        }
        return super.onTouchEvent(event);
    }
}

package com.tencent.gallery.ui;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GL surface that holds the gallery's view tree (its content pane). Layout follows the
 * surface size; the tree is changed and drawn under one lock. Drawing the tree takes a GLCanvas
 * over the device's GL, which the host supplies: without one only the layout runs.
 */
public class GLRootView extends GLSurfaceView implements GLRoot, GLSurfaceView.Renderer {
    private final ReentrantLock mRenderLock = new ReentrantLock();
    private GLView mContentView;
    private GLCanvas mCanvas;
    private boolean mRenderRequested;
    private boolean mLayoutRequested;

    public GLRootView(Context context) {
        this(context, null);
    }

    public GLRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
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

    public GLView getContentPane() {
        return mContentView;
    }

    @Override
    public void requestRender() {
        mRenderRequested = true;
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

    /** Sets the canvas the tree is drawn with, over the GL of the current surface. */
    public void setCanvas(GLCanvas canvas) {
        mCanvas = canvas;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        requestLayoutContentPane();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        lock();
        try {
            mRenderRequested = false;
            if (mLayoutRequested) layoutContentPane();
            if (mCanvas != null && mContentView != null) mContentView.render(mCanvas);
        } finally {
            unlock();
        }
    }
}

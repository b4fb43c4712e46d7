package com.tencent.gallery.ui;

/**
 * The surface the gallery's views draw on. Changes to the view tree are made under lock(), so
 * that the render thread never sees them half done.
 */
public interface GLRoot {
    void lock();

    void unlock();

    default void lockRenderThread() {
        lock();
    }

    default void unlockRenderThread() {
        unlock();
    }

    void requestRender();

    void requestLayoutContentPane();

    void setContentPane(GLView content);
}

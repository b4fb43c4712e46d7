package com.tencent.gallery.ui;

import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * A view of the GL surface: it has bounds within its parent, children drawn in order on top of
 * it, and reaches the surface through the GLRoot it is attached to.
 */
public class GLView {
    private GLRoot mRoot;
    private GLView mParent;
    private ArrayList<GLView> mComponents;
    protected int mLeft;
    protected int mTop;
    protected int mRight;
    protected int mBottom;
    private boolean mLayoutRequested = true;
    public static final int VISIBLE = 0;
    public static final int INVISIBLE = 1;
    private int mVisibility = VISIBLE;
    private int mMeasuredWidth;
    private int mMeasuredHeight;

    public int getWidth() {
        return mRight - mLeft;
    }

    public int getHeight() {
        return mBottom - mTop;
    }

    public GLRoot getGLRoot() {
        return mRoot;
    }

    public void addComponent(GLView component) {
        if (component.mParent != null) throw new IllegalStateException();
        if (mComponents == null) mComponents = new ArrayList<GLView>();
        mComponents.add(component);
        component.mParent = this;
        if (mRoot != null) component.onAttachToRoot(mRoot);
    }

    public int getComponentCount() {
        return mComponents == null ? 0 : mComponents.size();
    }

    public GLView getComponent(int index) {
        return mComponents.get(index);
    }

    public void attachToRoot(GLRoot root) {
        onAttachToRoot(root);
    }

    public void detachFromRoot() {
        onDetachFromRoot();
    }

    protected void onAttachToRoot(GLRoot root) {
        mRoot = root;
        for (int i = 0, n = getComponentCount(); i < n; i++) getComponent(i).onAttachToRoot(root);
    }

    protected void onDetachFromRoot() {
        for (int i = 0, n = getComponentCount(); i < n; i++) getComponent(i).onDetachFromRoot();
        mRoot = null;
    }

    /** Asks the root to draw the surface again. */
    public void invalidate() {
        if (mRoot != null) mRoot.requestRender();
    }

    public void requestLayout() {
        mLayoutRequested = true;
        if (mParent != null) {
            mParent.requestLayout();
        } else if (mRoot != null) {
            mRoot.requestLayoutContentPane();
        }
    }

    public void lockRendering() {
        if (mRoot != null) mRoot.lock();
    }

    public void unlockRendering() {
        if (mRoot != null) mRoot.unlock();
    }

    public void layout(int left, int top, int right, int bottom) {
        boolean sizeChanged = right - left != getWidth() || bottom - top != getHeight();
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
        if (sizeChanged || mLayoutRequested) {
            mLayoutRequested = false;
            onLayout(sizeChanged, left, top, right, bottom);
        }
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    public int getVisibility() {
        return mVisibility;
    }

    public void setVisibility(int visibility) {
        if (visibility == mVisibility) return;
        mVisibility = visibility;
        invalidate();
    }

    public int getBackgroundColor() {
        return 0xFF000000;
    }

    public void measure(int widthSpec, int heightSpec) {
        onMeasure(widthSpec, heightSpec);
    }

    protected void onMeasure(int widthSpec, int heightSpec) {
    }

    protected void setMeasuredSize(int width, int height) {
        mMeasuredWidth = width;
        mMeasuredHeight = height;
    }

    public int getMeasuredWidth() {
        return mMeasuredWidth;
    }

    public int getMeasuredHeight() {
        return mMeasuredHeight;
    }

    /** Hands the touch to the topmost visible child under it, else to onTouch. */
    public boolean dispatchTouchEvent(MotionEvent event) {
        for (int i = getComponentCount() - 1; i >= 0; i--) {
            GLView child = getComponent(i);
            if (child.mVisibility != VISIBLE) continue;
            float x = event.getX(), y = event.getY();
            if (x < child.mLeft || x >= child.mRight || y < child.mTop || y >= child.mBottom) continue;
            event.offsetLocation(-child.mLeft, -child.mTop);
            boolean handled = child.dispatchTouchEvent(event);
            event.offsetLocation(child.mLeft, child.mTop);
            if (handled) return true;
        }
        return onTouch(event);
    }

    protected boolean onTouch(MotionEvent event) {
        return false;
    }

    protected void onDraw(GLCanvas canvas) {
    }

    /** Draws this view, then the visible children, each translated to its own position. */
    protected void render(GLCanvas canvas) {
        onDraw(canvas);
        for (int i = 0, n = getComponentCount(); i < n; i++) {
            GLView child = getComponent(i);
            if (child.mVisibility != VISIBLE) continue;
            canvas.save(GLCanvas.SAVE_FLAG_MATRIX);
            canvas.translate(child.mLeft, child.mTop);
            child.render(canvas);
            canvas.restore();
        }
    }
}

/*
 * Tween animation that can also draw itself onto a GL canvas and reports a draw-order key for
 * sorting.
 */
package com.tencent.gallery.anim;

import com.tencent.gallery.ui.GLCanvas;

public abstract class DrawableAnimation extends TweenAnimation {
    public abstract int getDrawOrder();

    public abstract void draw(final GLCanvas canvas);
}

/*
 * Receives a TweenAnimation's start notice, its notice on each still-running update, and its end
 * notice.
 */
package com.tencent.gallery.anim;

public interface AnimationListener {
    public void onAnimationStart(final TweenAnimation animation);

    public void onAnimationUpdate(final TweenAnimation animation);

    public void onAnimationEnd(final TweenAnimation animation);
}

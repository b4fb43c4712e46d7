/*
 * Callback that SlideAnimator's animation listeners call when a slide sequence finishes.
 */
package com.tencent.camera.PhotoEditor;

/**
 * <p/>
 * 动画结束事件监听器
 */
public interface AnimationEndListener {
    void onAnimationEnd();
}

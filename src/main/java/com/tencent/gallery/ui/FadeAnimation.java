package com.tencent.gallery.ui;

/**
 * The press animation under the names the timeline calls it by.
 */
public class FadeAnimation extends PressAnimation {
    public void startRange(int from, int to) {
        start(from, to);
    }

    public boolean calculate(long now) {
        return update(now);
    }
}

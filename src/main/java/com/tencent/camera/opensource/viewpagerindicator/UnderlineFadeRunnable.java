/*
 * Fades the underline indicator's paint step by step while its fading flag stays set, and redraws
 * after each step.
 */
package com.tencent.camera.opensource.viewpagerindicator;

class UnderlineFadeRunnable implements Runnable {
    final UnderlinePageIndicator indicator;

    UnderlineFadeRunnable(UnderlinePageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void run() {
        if (indicator.fading) {
            // Alpha is clamped at 0, so 255 with a fadeDelta of 51 reaches 0 after 5 runs spaced
            // 30 ms apart, and then no further run is posted.
            int alpha = Math.max(indicator.paint.getAlpha() - indicator.fadeDelta, 0);
            indicator.paint.setAlpha(alpha);
            indicator.invalidate();
            if (alpha > 0) {
                indicator.postDelayed(this, 30L);
            }
        }
    }
}

/*
 * Holds start and end values, duration and interpolator for one kind of state transition, with
 * four shared static presets. StateTransitionAnimation blends each start/end pair linearly and
 * tells the tab preset apart by reference, so presets must remain these exact instances. Changing
 * a preset's public fields changes every animation built from it afterwards. Fields a preset
 * leaves unset keep the defaults declared below.
 */
package com.tencent.gallery.anim;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class TransitionParams {
    /**
     * Declared before the presets because static initialisers run in text order, so each preset's
     * interpolator field picks up this already-built instance; placed below them, it would still
     * be null when the presets are created.
     */
    private static final Interpolator sDecelerate = new DecelerateInterpolator();
    private static final Interpolator sAccelerateDecelerate = new AccelerateDecelerateInterpolator();

    public static final TransitionParams OUTGOING = new TransitionParams();
    static {
        // The other page's tile fades from 0.5 to 0 and shrinks from 1 to 0, while the current
        // view shrinks from 3x to normal size and its alpha rises from 0.5 to 1.
        OUTGOING.fadeInStart = 0.5f;
        OUTGOING.fadeInEnd = 0;

        OUTGOING.scaleInStart = 1;
        OUTGOING.scaleInEnd = 0;

        OUTGOING.alphaStart = 0.5f;
        OUTGOING.alphaEnd = 1;

        OUTGOING.scaleStart = 3;
        OUTGOING.scaleEnd = 1;
    }

    public static final TransitionParams INCOMING = new TransitionParams();
    static {
        // The other page's tile fades out and grows to 3x, while the current view grows from a
        // quarter of its size and fades in from 0.
        INCOMING.fadeOutStart = 1;
        INCOMING.fadeOutEnd = 0;

        INCOMING.scaleOutXStart = 1;
        INCOMING.scaleOutXEnd = 3;

        INCOMING.scaleOutYStart = 1;
        INCOMING.scaleOutYEnd = 3;

        INCOMING.alphaStart = 0;
        INCOMING.alphaEnd = 1;

        INCOMING.scaleStart = 0.25f;
        INCOMING.scaleEnd = 1;
    }

    public static final TransitionParams TAB_INCOMING = new TransitionParams();
    static {
        // No scaling on either side: the current view fades in and the other tile fades out, with
        // an accelerate-decelerate curve and its own duration, which StateTransitionAnimation
        // splits into halves.
        TAB_INCOMING.fadeOutStart = 1;
        TAB_INCOMING.fadeOutEnd = 0;

        TAB_INCOMING.scaleOutXStart = 1;
        TAB_INCOMING.scaleOutXEnd = 1;

        TAB_INCOMING.scaleOutYStart = 1;
        TAB_INCOMING.scaleOutYEnd = 1;

        TAB_INCOMING.alphaStart = 0;
        TAB_INCOMING.alphaEnd = 1;

        TAB_INCOMING.scaleStart = 1f;
        TAB_INCOMING.scaleEnd = 1f;

        TAB_INCOMING.duration = 2;
        TAB_INCOMING.interpolator = sAccelerateDecelerate;
    }

    public static final TransitionParams PHOTO_INCOMING = new TransitionParams();
    static {
        // Same values as INCOMING, but a separate instance.
        PHOTO_INCOMING.fadeOutStart = 1;
        PHOTO_INCOMING.fadeOutEnd = 0;

        PHOTO_INCOMING.scaleOutXStart = 1;
        PHOTO_INCOMING.scaleOutXEnd = 3;

        PHOTO_INCOMING.scaleOutYStart = 1;
        PHOTO_INCOMING.scaleOutYEnd = 3;

        PHOTO_INCOMING.alphaStart = 0;
        PHOTO_INCOMING.alphaEnd = 1;

        PHOTO_INCOMING.scaleStart = 0.25f;
        PHOTO_INCOMING.scaleEnd = 1;
    }

    // Duration, then fade of incoming tiles

    public int duration = 330;
    /**
     * With both fade-in values at 0, the incoming tile is never drawn, since drawIncoming needs a
     * fade above 0.
     */
    public float fadeInStart = 0;
    public float fadeInEnd = 0;

    // Scale of incoming tiles
    public float scaleInStart = 0;
    public float scaleInEnd = 0;

    // Parameters for the current view
    public float alphaStart = 1;
    /**
     * Alpha and scale of the current view, driven by the out-progress.
     */
    public float alphaEnd = 1;
    public float scaleStart = 1;
    public float scaleEnd = 1;

    // Parameters for animating outgoing tiles
    public float fadeOutStart = 0;
    public float fadeOutEnd = 0;
    public float scaleOutXStart = 0;
    public float scaleOutXEnd = 0;
    public float scaleOutYStart = 0;
    public float scaleOutYEnd = 0;

    /**
     * Presets that do not set an interpolator keep this decelerate curve, and the 330 ms duration
     * above.
     */
    public Interpolator interpolator = sDecelerate;

    static TransitionParams forTransition(final StateTransitionAnimation.Transition animationType) {
        // Returns null for None and any unlisted value; StateTransitionAnimation then falls back
        // to OUTGOING.
        TransitionParams params = null;
        switch (animationType) {
            case Outgoing:
                params = OUTGOING;
                break;
            case PhotoIncoming:
                params = PHOTO_INCOMING;
                break;
            case Incoming:
                params = INCOMING;
                break;
            case TabIncoming:
                params = TAB_INCOMING;
                break;
            case None:
            default:
                break;
        }
        return params;
    }
}

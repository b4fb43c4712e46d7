package com.tencent.camera;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.gallery.ui.GLCanvas;

/**
 * Holds the preview texture that the camera draws into and draws it onto the GL canvas: the
 * capture animations (slide, reset, camera switch), the fade (alpha, animated by CameraActivity),
 * the composition grid and the focus block while a capture animation runs.
 * The texture names are counted here, not taken from a GL context, so the preview and its
 * animations also run where the host has no GL device (Robolectric); an animation ends after its
 * duration on the main looper, which then runs the one-shot end action.
 */
public class CameraScreenNail implements CameraRenderer, SurfaceTexture.OnFrameAvailableListener {
    static final int ANIM_NONE = 0;
    static final int ANIM_SLIDE = 1;
    static final int ANIM_RESET = 2;
    static final int ANIM_SWITCH = 3;
    static final int SLIDE_DURATION = 300;
    static final int RESET_DURATION = 200;
    static final int SWITCH_DURATION = 400;
    private static final int ASSIST_LINE_COLOR = 0x80FFFFFF;
    private static int nextTextureId = 1;

    private final ScreenNailCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SurfaceTexture surfaceTexture;
    private int textureWidth;
    private int textureHeight;
    private boolean aspectRatioClamping;
    private float alpha = 1f;
    private boolean drawAssistLine;
    private int assistLineWidth = 1;
    private boolean blockFocus;
    private boolean rendering;
    private int animState = ANIM_NONE;
    private long animStartTime;
    private Runnable onAnimEnd;
    private Runnable onFrameDrawn;

    private final Runnable endAnimation = new Runnable() {
        @Override
        public void run() {
            animState = ANIM_NONE;
            Runnable end = onAnimEnd;
            onAnimEnd = null;
            if (end != null) {
                end.run();
            }
            requestRender();
        }
    };

    public CameraScreenNail(ScreenNailCallback callback) {
        this.callback = callback;
    }

    public void setSize(int width, int height) {
        textureWidth = width;
        textureHeight = height;
    }

    public int getTextureWidth() {
        return textureWidth;
    }

    public int getTextureHeight() {
        return textureHeight;
    }

    /** The preview keeps its aspect ratio when drawn: it is centred in the draw area, not stretched. */
    public void enableAspectRatioClamping() {
        aspectRatioClamping = true;
    }

    public synchronized void acquireSurfaceTexture() {
        if (surfaceTexture == null) {
            surfaceTexture = new SurfaceTexture(nextTextureId++);
            surfaceTexture.setDefaultBufferSize(textureWidth, textureHeight);
            surfaceTexture.setOnFrameAvailableListener(this);
        }
    }

    public synchronized SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public synchronized void releaseSurfaceTexture() {
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    public void releaseAllTextures() {
        releaseSurfaceTexture();
        handler.removeCallbacks(endAnimation);
        animState = ANIM_NONE;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        if (callback != null) {
            callback.onScreenNailReady(this);
        }
        requestRender();
        runFrameDrawn();
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        requestRender();
    }

    /** Runs once, after the next frame is drawn (or, with no GL view drawing, has arrived). */
    public void setOnFrameDrawnOneShot(Runnable runnable) {
        onFrameDrawn = runnable;
    }

    public void setOnAnimEnd(Runnable runnable) {
        onAnimEnd = runnable;
    }

    public void loadAssistDrawable(Context context) {
        assistLineWidth = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    public void setDrawAssistLine(boolean draw) {
        drawAssistLine = draw;
        requestRender();
    }

    public void animateSlide() {
        startAnimation(ANIM_SLIDE, SLIDE_DURATION);
    }

    public void animateReset() {
        startAnimation(ANIM_RESET, RESET_DURATION);
    }

    public void animateSwitchCamera() {
        startAnimation(ANIM_SWITCH, SWITCH_DURATION);
    }

    private void startAnimation(int type, int duration) {
        animState = type;
        animStartTime = SystemClock.uptimeMillis();
        handler.removeCallbacks(endAnimation);
        handler.postDelayed(endAnimation, duration);
        requestRender();
    }

    public int getUncroppedRenderWidth() {
        return textureWidth;
    }

    public int getUncroppedRenderHeight() {
        return textureHeight;
    }

    /**
     * Draws the preview area at (x, y, width, height): during the slide the frame leaves to the
     * left, during a reset or switch it fades in again; the composition grid splits it in thirds.
     */
    public void directDraw(GLCanvas canvas, int x, int y, int width, int height) {
        if (aspectRatioClamping && textureWidth > 0 && textureHeight > 0) {
            float scale = Math.min(width / (float) textureWidth, height / (float) textureHeight);
            int fitWidth = Math.round(textureWidth * scale);
            int fitHeight = Math.round(textureHeight * scale);
            x += (width - fitWidth) / 2;
            y += (height - fitHeight) / 2;
            width = fitWidth;
            height = fitHeight;
        }
        float progress = animState == ANIM_NONE ? 1f
                : Math.min(1f, (SystemClock.uptimeMillis() - animStartTime) / (float) duration(animState));
        canvas.save(GLCanvas.SAVE_FLAG_ALPHA | GLCanvas.SAVE_FLAG_MATRIX);
        canvas.multiplyAlpha(alpha);
        if (animState == ANIM_SLIDE) {
            canvas.translate(-width * progress, 0f);
        } else if (animState != ANIM_NONE) {
            canvas.multiplyAlpha(progress);
        }
        canvas.fillRect(x, y, width, height, Color.BLACK);
        if (drawAssistLine) {
            for (int i = 1; i < 3; i++) {
                canvas.fillRect(x + width * i / 3, y, assistLineWidth, height, ASSIST_LINE_COLOR);
                canvas.fillRect(x, y + height * i / 3, width, assistLineWidth, ASSIST_LINE_COLOR);
            }
        }
        canvas.restore();
        runFrameDrawn();
    }

    private void runFrameDrawn() {
        Runnable drawn = onFrameDrawn;
        onFrameDrawn = null;
        if (drawn != null) {
            handler.post(drawn);
        }
    }

    private static int duration(int anim) {
        return anim == ANIM_SLIDE ? SLIDE_DURATION : anim == ANIM_RESET ? RESET_DURATION : SWITCH_DURATION;
    }

    @Override
    public void requestRender() {
        if (!rendering) {
            return;
        }
        if (surfaceTexture != null) {
            try {
                surfaceTexture.updateTexImage();
            } catch (RuntimeException noGlContext) {
                // Without a current GL context the frame stays where it is.
            }
        }
    }

    @Override
    public void onRendererStart() {
        rendering = true;
    }

    @Override
    public void onRendererStop() {
        rendering = false;
    }

    /** Focus is blocked while a capture animation runs; FocusAnimator unblocks it when done. */
    @Override
    public void setBlockFocus(boolean block) {
        blockFocus = block;
    }
}

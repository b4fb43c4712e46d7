/*
 * Draws a rectangle around a detected face on the camera preview. setFaces applies face arrays at
 * once unless the count switches between zero and nonzero. Such switches are applied by
 * FaceRendererHandler after 70 ms, and that handler can also arm a two-second timeout that stops
 * drawing. onDraw maps the first face scoring at least 50 from camera coordinates into view
 * coordinates with a matrix built for display orientation and mirroring. It then centres the
 * result over the preview and counter-rotates it by the UI rotation.
 */
package com.tencent.camera.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Handler;

import com.tencent.camera.CameraActivity;
import com.tencent.camera.CameraScreenNail;
import com.tencent.camera.tool.ConcreteTimedCache;
import com.tencent.gallery.anim.TweenAnimation;
import com.tencent.qqcamera.R;

@TargetApi(14)
public class FaceRenderer extends OverlayRenderer implements Rotatable {
    private final boolean LOGV = false;
    private final int startColor;
    private final int successColor;
    private final int failColor;
    private Paint paint;
    private int currentColor;
    private RectF faceRect;
    private Rect drawRect;
    private int rotation;
    private Matrix mMatrix = new Matrix();
    Camera.Face[] faces;
    private int displayOrientation;
    private Bitmap centerBitmap;
    private Drawable faceRectDrawable;
    private boolean mirror;
    Handler mHandler;
    private boolean paused;
    private FaceRenderer.FaceRectCallback faceRectCallback;
    /**
     * Latest faces waiting behind a zero/nonzero switch; a newer switch replaces them before the
     * delayed message applies them.
     */
    Camera.Face[] pendingFaces;
    /**
     * True while message 1 is queued, so repeated switches within 70 ms schedule only one message.
     */
    boolean detectPending;
    /**
     * Set by the handler's message 2; while true onDraw draws nothing, and it is written from the
     * handler's thread.
     */
    volatile boolean faceTimedOut;
    private static final int DETECT_PENDING_DELAY = 70;

    public FaceRenderer(Context context) {
        this.mHandler = new FaceRendererHandler(this);
        Resources resources = context.getResources();
        this.startColor = resources.getColor(R.color.face_detect_start);
        this.successColor = resources.getColor(R.color.face_detect_success);
        this.failColor = resources.getColor(R.color.face_detect_fail);
        this.currentColor = this.startColor;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(resources.getDimension(R.dimen.face_circle_stroke));
        this.faceRectDrawable = context.getResources().getDrawable(R.drawable.face_rect);
        this.centerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.face_rect_center);
        this.faceRect = new RectF();
        this.drawRect = new Rect();
    }

    /**
     * Reports every pair as changed, so the handler always takes its timeout branch.
     */
    boolean facesChanged(Camera.Face[] faces, Camera.Face[] pendingFaces) {
        return true;
    }

    public void setFaces(Camera.Face[] faces) {
        // Ignored while paused; resume clears that flag. When no array has been applied yet the
        // first one goes straight through.
        if (!this.paused) {
            // Switching between "no faces" and "some faces" is delayed to avoid flicker
            if (this.faces != null && (faces.length > 0 && this.faces.length == 0 || faces.length == 0 && this.faces.length > 0)) {
                this.pendingFaces = faces;
                if (!this.detectPending) {
                    this.detectPending = true;
                    this.mHandler.sendEmptyMessageDelayed(1, DETECT_PENDING_DELAY);
                }
            } else {
                // A non-switching array cancels the queued swap, e.g. with empty faces shown, a
                // one-face array and then another empty array within 70 ms leave the display empty
                // and drop the one-face array.
                if (this.detectPending) {
                    this.detectPending = false;
                    this.mHandler.removeMessages(1);
                }

                this.faces = faces;
                this.update();
            }

        }
    }

    /**
     * Takes effect on the next draw; no redraw is requested.
     */
    public void setDisplayOrientation(int displayOrientation) {
        this.displayOrientation = displayOrientation;
    }

    @Override
    public void setOrientation(int orientation, boolean compensation) {
        // The rotation is used in onDraw both to rotate the face matrix and to counter-rotate the
        // canvas; the compensation flag is not used.
        this.rotation = orientation;
        this.update();
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    /**
     * Drops a queued swap, restores the start colour and removes all faces, so nothing is drawn
     * until setFaces runs again.
     */
    public void clear() {
        this.mHandler.removeMessages(1);
        this.currentColor = this.startColor;
        this.faces = null;
        this.update();
    }

    public void resume() {
        this.paused = false;
    }

    public void onDraw(Canvas canvas) {
        if (!this.faceTimedOut && this.faces != null && this.faces.length > 0) {
            // Assumes the renderer's context is a CameraActivity; with no screen nail yet, nothing
            // is drawn.
            CameraScreenNail screenNail = ((CameraActivity) this.getContext()).getScreenNail();
            if (null != screenNail) {
                int cw = screenNail.getUncroppedRenderWidth();
                int ch = screenNail.getUncroppedRenderHeight();
                // Swaps the render size for a landscape size with orientation 0 or 180, a portrait
                // size with 90 or 270, or a square one. E.g. 1280x720 at orientation 0 becomes cw
                // = 720, ch = 1280, so ch holds the horizontal extent.
                if ((ch <= cw || this.displayOrientation != 0 && this.displayOrientation != 180) && (cw <= ch || this.displayOrientation != 90 && this.displayOrientation != 270)) {
                    int temp = ch;
                    ch = cw;
                    cw = temp;
                }

                ConcreteTimedCache.prepareMatrix(this.mMatrix, this.mirror, this.displayOrientation, ch, cw);
                // Centres the preview area in the view, e.g. a 1280x800 view with ch = 1280 and cw
                // = 720 gives offsets 0 and 40.
                int pw = (this.getWidth() - ch) / 2;
                int ph = (this.getHeight() - cw) / 2;
                canvas.save();
                // The matrix turns face coordinates by the rotation while the canvas is turned
                // back by the same angle.
                this.mMatrix.postRotate((float) this.rotation);
                canvas.rotate((float) (-this.rotation));
                int i = 0;

                // Only the first face with a score of at least 50 is drawn
                while (i < this.faces.length) {
                    if (this.faces[i].score >= 50) {
                        this.faceRect.set(this.faces[i].rect);
                        this.mMatrix.mapRect(this.faceRect);
                        this.paint.setColor(this.currentColor);
                        this.faceRect.offset((float) pw, (float) ph);
                        this.drawRect.left = (int) this.faceRect.left;
                        this.drawRect.right = (int) this.faceRect.right;
                        // The rectangle is stretched vertically by a tenth of the face width at
                        // each end, e.g. 20 px for a 200 px wide face.
                        this.drawRect.top = (int) (this.faceRect.top - this.faceRect.width() / 10.0F);
                        this.drawRect.bottom = (int) (this.faceRect.bottom + this.faceRect.width() / 10.0F);
                        this.faceRectDrawable.setBounds(this.drawRect);
                        this.faceRectDrawable.draw(canvas);
                        break;
                    } else {
                        ++i;
                    }
                }

                canvas.restore();
            }
        }

    }

    @Override
    public TweenAnimation getActiveAnimation() {
        // Face rectangles appear and disappear without any animation.
        return null;
    }

    public void setFaceRectCallback(FaceRenderer.FaceRectCallback callback) {
        this.faceRectCallback = callback;
    }

    public interface FaceRectCallback {
    }
}

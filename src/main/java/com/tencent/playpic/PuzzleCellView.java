package com.tencent.playpic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.tencent.camera.tool.AppReferenceCache;
import com.tencent.qqcamera.R;

import java.io.InputStream;

/**
 * The photo of one puzzle cell. The photo always covers the cell (centre-crop); a drag pans it, two
 * fingers zoom it, and rotateLeft/rotateRight turn it by 90 degrees. Touches are reported to the
 * activity's handler: a tap sends MESSAGE_CLICK on down and MESSAGE_LONG_PRESSED on up, a long
 * press sends MESSAGE_LONG_CLICK and then MESSAGE_MOVE_TOUCH points (in the frame's coordinates)
 * until MESSAGE_RELEASE_TOUCH.
 */
public class PuzzleCellView extends View implements CellViewAnimation.CellViewAnimationInterface {

    /** The codes that PuzzleActivity's handler reads. */
    static final int MESSAGE_LONG_CLICK = 2;
    static final int MESSAGE_MOVE_TOUCH = 3;
    static final int MESSAGE_RELEASE_TOUCH = 4;
    static final int MESSAGE_CLICK = 5;
    static final int MESSAGE_LONG_PRESSED = 6;

    /** Photos are decoded with their longer side at most this long. */
    private static final int MAX_SIZE = 1024;

    public static class LongClickData {
        public int id;

        LongClickData(int id) {
            this.id = id;
        }
    }

    /** Set while a long press drags this cell; cleared on release. */
    public boolean longPressActive;

    private int cellId;
    private Handler handler;
    private Uri imageUri;
    private Bitmap bitmap;
    private int rotation;
    private float userScale = 1f;
    private float transX, transY;
    private boolean cornersHidden;
    private final Drawable[] corners = new Drawable[4];
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final CellViewAnimation animation = new CellViewAnimation();

    private float lastX, lastY, downX, downY, lastSpan;
    private boolean moved;

    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            longPressActive = true;
            send(MESSAGE_LONG_CLICK, new LongClickData(cellId));
        }
    };

    public PuzzleCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        corners[0] = context.getResources().getDrawable(R.drawable.puzzlecellviewcorner1);
        corners[1] = context.getResources().getDrawable(R.drawable.puzzlecellviewcorner2);
        corners[2] = context.getResources().getDrawable(R.drawable.puzzlecellviewcorner3);
        corners[3] = context.getResources().getDrawable(R.drawable.puzzlecellviewcorner4);
        animation.setListener(this);
    }

    public void setCellId(int id) {
        cellId = id;
    }

    public int getCellId() {
        return cellId;
    }

    public void setMessageHandler(Handler handler) {
        this.handler = handler;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    /**
     * Loads the photo and resets rotation, zoom and pan. A photo that cannot be read leaves the
     * cell empty.
     */
    public void setImageUri(Uri uri) {
        recycleBitmap();
        imageUri = uri;
        bitmap = decode(uri);
        rotation = 0;
        userScale = 1f;
        transX = transY = 0;
        invalidate();
    }

    private Bitmap decode(Uri uri) {
        InputStream in = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            in = getContext().getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, opts);
            in.close();
            opts.inSampleSize = 1;
            while (Math.max(opts.outWidth, opts.outHeight) / opts.inSampleSize > MAX_SIZE) {
                opts.inSampleSize *= 2;
            }
            opts.inJustDecodeBounds = false;
            in = getContext().getContentResolver().openInputStream(uri);
            Bitmap b = BitmapFactory.decodeStream(in, null, opts);
            in.close();
            return b;
        } catch (Exception e) {
            AppReferenceCache.closeQuietly(in);
            return null;
        } catch (OutOfMemoryError e) {
            AppReferenceCache.closeQuietly(in);
            return null;
        }
    }

    public void rotateLeft() {
        rotation = (rotation + 270) % 360;
        invalidate();
    }

    public void rotateRight() {
        rotation = (rotation + 90) % 360;
        invalidate();
    }

    public void setCornersHidden(boolean hidden) {
        cornersHidden = hidden;
        invalidate();
    }

    public void recycleBitmap() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }

    /**
     * The photo turned, centre-cropped to w x h, then zoomed and panned as shown on screen (the
     * pan scaled from the view's size to w).
     */
    private Matrix buildMatrix(int w, int h) {
        Matrix m = new Matrix();
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        float rw = (rotation % 180 == 0) ? bw : bh;
        float rh = (rotation % 180 == 0) ? bh : bw;
        float scale = Math.max(w / rw, h / rh) * userScale;
        float ref = getWidth() > 0 ? (float) w / getWidth() : 1f;
        m.postTranslate(-bw / 2f, -bh / 2f);
        m.postRotate(rotation);
        m.postScale(scale, scale);
        m.postTranslate(w / 2f + transX * ref, h / 2f + transY * ref);
        return m;
    }

    /** The cell's photo rendered at w x h, or null when the cell has no photo. */
    public Bitmap getBitmap(int w, int h) {
        if (bitmap == null || bitmap.isRecycled() || w <= 0 || h <= 0) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(bitmap, buildMatrix(w, h), paint);
        return out;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (bitmap != null && !bitmap.isRecycled() && w > 0 && h > 0) {
            canvas.drawBitmap(bitmap, buildMatrix(w, h), paint);
        }
        if (!cornersHidden) {
            int cw = corners[0].getIntrinsicWidth();
            int ch = corners[0].getIntrinsicHeight();
            corners[0].setBounds(0, 0, cw, ch);
            corners[1].setBounds(w - cw, 0, w, ch);
            corners[2].setBounds(0, h - ch, cw, h);
            corners[3].setBounds(w - cw, h - ch, w, h);
            for (Drawable d : corners) {
                d.draw(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            animation.stop();
            downX = lastX = x;
            downY = lastY = y;
            moved = false;
            send(MESSAGE_CLICK, Integer.valueOf(cellId));
            postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            removeCallbacks(longPress);
            moved = true;
            lastSpan = span(event);
            break;
        case MotionEvent.ACTION_MOVE:
            if (longPressActive) {
                View parent = (View) getParent();
                send(MESSAGE_MOVE_TOUCH, new Point((int) (parent.getLeft() + getLeft() + x),
                        (int) (parent.getTop() + getTop() + y)));
                break;
            }
            if (!moved && Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                moved = true;
                removeCallbacks(longPress);
            }
            if (moved && event.getPointerCount() >= 2) {
                float currentSpan = span(event);
                if (lastSpan > 0) {
                    userScale = Math.max(1f, Math.min(4f, userScale * currentSpan / lastSpan));
                }
                lastSpan = currentSpan;
            } else if (moved) {
                transX += x - lastX;
                transY += y - lastY;
            }
            lastX = x;
            lastY = y;
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            removeCallbacks(longPress);
            if (longPressActive) {
                longPressActive = false;
                send(MESSAGE_RELEASE_TOUCH, null);
            } else if (moved) {
                settle();
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                send(MESSAGE_LONG_PRESSED, null);
            }
            break;
        case MotionEvent.ACTION_POINTER_UP:
            int remaining = event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(remaining);
            lastY = event.getY(remaining);
            break;
        default:
            break;
        }
        return true;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /** Slides the photo back so that it covers the cell again after a pan. */
    private void settle() {
        if (bitmap == null || getWidth() <= 0) {
            return;
        }
        float[] size = {bitmap.getWidth(), bitmap.getHeight()};
        Matrix m = buildMatrix(getWidth(), getHeight());
        m.mapVectors(size);
        float maxX = Math.max(0, (Math.abs(size[0]) - getWidth()) / 2f);
        float maxY = Math.max(0, (Math.abs(size[1]) - getHeight()) / 2f);
        float endX = Math.max(-maxX, Math.min(maxX, transX));
        float endY = Math.max(-maxY, Math.min(maxY, transY));
        if (endX != transX || endY != transY) {
            animation.setTranslation(transX, transY, endX, endY);
            animation.setDuration(200);
            animation.start();
        }
    }

    private void send(int what, Object obj) {
        if (handler != null) {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }

    @Override
    public void translate(float dX, float dY) {
        transX += dX;
        transY += dY;
    }

    @Override
    public void scale(float scaleDelta, float scalePointX, float scalePointY) {
        // The photo's centre moves away from the pivot by the same factor.
        transX = scalePointX + (getWidth() / 2f + transX - scalePointX) * scaleDelta - getWidth() / 2f;
        transY = scalePointY + (getHeight() / 2f + transY - scalePointY) * scaleDelta - getHeight() / 2f;
        userScale *= scaleDelta;
    }

    @Override
    public void onFrameUpdate() {
        postInvalidate();
    }
}

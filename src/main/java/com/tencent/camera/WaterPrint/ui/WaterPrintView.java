/*
 * Shows a watermark bitmap over a preview area and feeds its touches to a gesture detector.
 * setPrint and updateLayout render the watermark once to learn its size, then choose padding so
 * that onDraw, which centres the bitmap inside the padded area, puts the bitmap's leading edge at
 * the watermark's scaled offset from the view edge. onDraw renders again on every frame and
 * recycles the bitmap afterwards. updateLayout also covers a device orientation other than the
 * natural one, swapping the measured sides and moving the padding to the rotated side.
 */
package com.tencent.camera.WaterPrint.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A view which displays a Print and passes touch gestures on it to a
 * listener.
 */
public class WaterPrintView extends View {

    private GestureDetector gestureDetector;

    /**
     * Degrees stored by setPrint or updateLayout; onDraw renders at 360 minus this value.
     */
    private int orientation;

    // The full view width and height
    private int previewWidth;
    private int previewHeight;

    // The render bitmap width and height
    int bitmapWidth;
    /**
     * Both are 0 when rendering returns nothing; for orientation 270, updateLayout stores them
     * swapped.
     */
    int bitmapHeight;

    AbstractWatermark mPrint;

    WaterPrintListener printListener;

    boolean reversed;

    /** Editable prints sit in the watermark pager: taps are located from raw screen coordinates. */
    boolean useRawCoordinates;

    public void setEditable(boolean editable) {
        this.useRawCoordinates = editable;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    private Paint paint;

    public WaterPrintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(getContext(), new WaterPrintGestureListener(this));
        // Bitmap filtering smooths the sampling when the canvas transforms the bitmap.
        paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    }

    // Sets the print and computes the padding that positions its bitmap.
    public void setPrint(AbstractWatermark print, int orientation, int naturalOrientation,
            int rawwidth, int rawheight) {
        mPrint = print;
        previewWidth = rawwidth;
        previewHeight = rawheight;
        // Calculate the padding values for the rendered bitmap
        Bitmap img = mPrint.render(this.getContext(), previewWidth,
                previewHeight, true, (360 - orientation), true);
        if (img != null) {
            bitmapWidth = img.getWidth();
            bitmapHeight = img.getHeight();
            this.orientation = orientation;
            int scaledX = mPrint.scaleDimension(previewWidth);
            int scaledY = mPrint.getScaledDimension(previewHeight);
            if (naturalOrientation == 0) {
                // Worked example, with the view as wide as previewWidth: width 720, a bitmap 200
                // wide and scaledX 54 give 54 < 260, so the right padding is 720 - 108 - 200 = 412
                // and onDraw draws at (720 - 412 - 200) / 2 = 54. When scaledX is past that
                // midpoint the right padding would be negative, so the left padding 2 * scaledX -
                // width + bitmap width is used instead, and the left edge again lands at scaledX.
                if (scaledX > ((previewWidth - img.getWidth()) / 2)) {
                    int padx = (scaledX * 2 - previewWidth) + img.getWidth();
                    setPadding(padx, 0, 0, 0);
                } else {
                    setPadding(0, 0, previewWidth - (scaledX * 2) - img.getWidth(), 0);
                }
            } else {
                // The same rule applied vertically puts the bitmap's top edge at scaledY.
                if (scaledY > ((previewHeight - img.getHeight()) / 2)) {
                    int pady = (scaledY * 2 - previewHeight) + img.getHeight();
                    setPadding(0, pady, 0, 0);
                } else {
                    setPadding(0, 0, 0, previewHeight - (scaledY * 2) - img.getHeight());
                }
            }
        } else {
            bitmapWidth = 0;
            bitmapHeight = 0;
        }
    }

    /**
     * Only stores the size; the padding is not recomputed until setPrint or updateLayout runs.
     */
    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    // Returns the rendered bitmap width for 270 degrees, its height otherwise.
    public int getDimensionForOrientation(int orientation) {
        if (orientation == 270) {
            return bitmapWidth;
        } else {
            return bitmapHeight;
        }
    }

    // Re-renders the print and recomputes the padding for the given
    // orientation, swapping the dimensions when it differs from the natural
    // orientation.
    public void updateLayout(int orientation, int naturalOrientation, boolean repaint) {
        if (mPrint != null) {
            // Renders with rotation 0 and asks for a repaint when the watermark reports itself
            // dirty or the caller forces it.
            Bitmap img = mPrint.render(this.getContext(), previewWidth, previewHeight, true, 0,
                    mPrint.isDirty() || repaint);
            if (img == null) {
                bitmapWidth = 0;
                bitmapHeight = 0;
                return;
            }
            // At 270 the bitmap is turned, so its width and height trade places.
            if (orientation == 270) {
                bitmapWidth = img.getHeight();
                bitmapHeight = img.getWidth();
            } else {
                bitmapWidth = img.getWidth();
                bitmapHeight = img.getHeight();
            }
            this.orientation = orientation;
            int bitmapW, bitmapH;
            int measuredW, measuredH;
            // Away from the natural orientation, the bitmap and preview sides are swapped so the
            // offset maths runs along the rotated axis.
            if (orientation == naturalOrientation) {
                bitmapW = bitmapWidth;
                bitmapH = bitmapHeight;
                measuredW = previewWidth;
                measuredH = previewHeight;
            } else {
                bitmapW = bitmapHeight;
                bitmapH = bitmapWidth;
                measuredW = previewHeight;
                measuredH = previewWidth;
            }
            int scaledX = mPrint.scaleDimension(measuredW);
            int scaledY = mPrint.getScaledDimension(measuredH);
            if (naturalOrientation == 0) {
                if (scaledX > ((measuredW - bitmapW) / 2)) {
                    int padx = (scaledX * 2 - measuredW) + bitmapW;
                    // The padding moves to the side that matches the rotation: left becomes top,
                    // right becomes bottom, top becomes left and bottom becomes right.
                    if (orientation == naturalOrientation) {
                        setPadding(padx, 0, 0, 0);
                    } else {
                        setPadding(0, padx, 0, 0);
                    }
                } else {
                    int padx = measuredW - (scaledX * 2) - bitmapW;
                    if (orientation == naturalOrientation) {
                        setPadding(0, 0, padx, 0);
                    } else {
                        setPadding(0, 0, 0, padx);
                    }
                }
            } else {
                if (scaledY > ((measuredH - bitmapH) / 2)) {
                    int pady = (scaledY * 2 - measuredH) + bitmapH;
                    if (orientation == naturalOrientation) {
                        setPadding(0, pady, 0, 0);
                    } else {
                        setPadding(pady, 0, 0, 0);
                    }
                } else {
                    int pady = measuredH - (scaledY * 2) - bitmapH;
                    if (orientation == naturalOrientation) {
                        setPadding(0, 0, 0, pady);
                    } else {
                        setPadding(0, 0, pady, 0);
                    }
                }
            }
        }
        // Requests a redraw even when no watermark is set; the null bitmap path returns before
        // reaching this.
        postInvalidate();
    }

    // Sets the listener which receives the gestures on the Print.
    public void setPrintListener(WaterPrintListener listener) {
        printListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event keeps this view receiving the rest of each gesture after
        // the down event.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int borderL = getPaddingLeft();
        int borderT = getPaddingTop();
        int borderB = getPaddingBottom();
        int borderR = getPaddingRight();
        // Nothing is drawn until a watermark is set. It is rendered at the current orientation
        // each time.
        if (mPrint == null) {
            return;
        }
        Bitmap img = mPrint.render(this.getContext(), previewWidth,
                previewHeight, true, (360 - orientation), false);
        if (img == null) {
            return;
        }
        int bw = img.getWidth();
        int bh = img.getHeight();
        // Centre the bitmap inside the padded area
        canvas.drawBitmap(img,
                borderL + ((getWidth() - borderL - borderR - img.getWidth()) / 2),
                borderT + ((getHeight() - borderT - borderB - img.getHeight()) / 2),
                paint);
        // The bitmap is recycled right after drawing, so each frame needs render to return a
        // bitmap that nothing else keeps using.
        img.recycle();
    }
}

/*
 * Overlay view that draws a nine-patch frame around each face in the current array, using a
 * landscape frame when the orientation is 90 or 270. Frames shift down by offsetY only when the
 * hosting CameraActivity's current module is a CameraModule3 in a mode above 0. setFaces redraws
 * at once, but setOffsetY and setOrientation take effect only at the next redraw.
 */
package com.tencent.facedetect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.camera.CameraActivity;
import com.tencent.camera.CameraModule;
import com.tencent.camera.CameraModule3;
import com.tencent.qqcamera.R;
import com.tencent.qqface.QQFaceNode;

/**
 * 用于绘制脸部检测的区域
 * 
 */
public class FaceDetectorView extends View {

    private Context mContext;

    private Paint paint;

    private NinePatchDrawable ninePatchDrawable; // 画脸样式

    private NinePatchDrawable landscapeDrawable; // 画脸样式
    private QQFaceNode[] faces; // 检测到的人脸

    /**
     * Vertical shift in pixels, applied only when it is positive.
     */
    private int offsetY;

    private int orientation = 0; // 角度值

    public FaceDetectorView(Context context) {
        this(context, null);
    }

    /**
     * Both shorter constructors chain to the three-argument one, which loads the two frame
     * drawables.
     */
    public FaceDetectorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceDetectorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        paint = new Paint();
        paint.setStrokeWidth(3f);
        paint.setStyle(Style.STROKE);
        ninePatchDrawable = (NinePatchDrawable) getResources().getDrawable(
                R.drawable.face_detector);

        landscapeDrawable = (NinePatchDrawable) getResources().getDrawable(
                R.drawable.face_detector_land);
    }

    public void setFaces(QQFaceNode[] faces) {
        this.faces = faces;
        invalidate();
    }

    public void setOffsetY(int offset) {
        this.offsetY = offset;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false means this view never consumes touches, so they go on to the views
        // beneath it.
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (faces != null && faces.length > 0) {
            for (QQFaceNode face : faces) {
                if (face.gender == 0) {
                    paint.setColor(Color.BLUE);
                } else {
                    paint.setColor(Color.RED);
                }

                // The view must live in a CameraActivity; any other context makes this cast throw.
                CameraActivity cameraActivity = (CameraActivity) mContext;
                CameraModule module = cameraActivity.getCurrentModule();
                boolean hasOffset = false;
                if(module instanceof CameraModule3) {
                    CameraModule3 module3 = (CameraModule3) module;
                    if(module3.getMode() > 0) {
                        hasOffset = true;
                    }
                }
                
                Rect rect = null;
                // A face at x 100, y 50, 80 wide and 80 tall with offsetY 40 gives the rect 100,
                // 90, 180, 170; without the offset it is 100, 50, 180, 130.
                if (offsetY > 0 && hasOffset) {
                    // 人脸框整体下移offsetY
                    final int left = face.x;
                    final int top = face.y + offsetY;
                    final int right = face.x + face.w;
                    final int bottom = face.y + offsetY + face.h;
                    rect = new Rect(left, top, right, bottom);
                } else {
                    final int left = face.x;
                    final int top = face.y;
                    final int right = face.x + face.w;
                    final int bottom = face.y + face.h;
                    rect = new Rect(left, top, right, bottom);
                }

                // Any orientation other than 90 or 270 falls through to the portrait frame.
                switch (orientation) {
                case 90:
                case 270:
                    landscapeDrawable.setBounds(rect);
                    landscapeDrawable.draw(canvas);
                    break;

                case 0:
                case 180:
                default:
                    ninePatchDrawable.setBounds(rect);
                    ninePatchDrawable.draw(canvas);
                    break;
                }

            }
        }
    }

}

/*
 * Shows draggable left-eye, right-eye and mouth markers over the photo so the user can correct
 * where the face detector placed them. locateFeatures converts the detector's first face and eye
 * rects from bitmap pixels into view positions inside faceRect. onTouchEvent drags one marker at a
 * time, kept inside that area, while drawMagnifier shows an enlarged cut of the bitmap above it
 * with a grow and shrink animation. On release, adjustFaceDetect turns the marker positions back
 * into bitmap pixels and rewrites the detector's rects. A bitmap must be set before a detector
 * with results is used, because the mapping divides by the bitmap size.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.tencent.camera.PhotoEditor.PhotoView;
import com.tencent.facedetect.FaceDetectorBase;
import com.tencent.qqcamera.R;

import java.util.Arrays;
import java.util.List;

public class FacebeautyView extends FullscreenToolView
{
  PhotoView photoView;
  public Bitmap bitmap;
  Bitmap eyeBitmap;
  Bitmap mouthBitmap;
  Drawable tipsDrawable;
  Paint redPaint;
  Paint whitePaint;
  int lastX;
  int lastY;
  public FaceDetectorBase mFaceDetect;
  Rect boundsRect = new Rect();
  Rect labelRect = new Rect();
  Rect labelPadding = new Rect();
  /**
   * Despite its name this holds the whole displayed photo area copied from fitRect; it is both the
   * origin for bitmap-to-view scaling and the bound that markers are clamped to.
   */
  Rect faceRect = new Rect();
  Rect leftEyeRect = new Rect();
  Rect rightEyeRect = new Rect();
  Rect mouthRect = new Rect();
  /**
   * Points at one of the three marker rects rather than a copy, so offsetting it moves that
   * marker; it stays set after release until the closing animation ends.
   */
  Rect dragRect = null;
  Rect magnifierRect = new Rect();
  Bitmap magnifierBitmap;
  Bitmap magnifierMaskBitmap;
  Bitmap maskedBitmap;
  TextPaint textPaint;
  String label;
  Handler mHandler=new Handler();
  long touchTime=0;
  /**
   * 1 while the magnifier opens and 2 while it closes, each lasting duration ms from touchTime;
   * drawMagnifier sets it to -1 once either animation has finished.
   */
  int animationState;
  int duration=150;
  Interpolator mInterpolator=new AccelerateDecelerateInterpolator();
  Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
  
  public FacebeautyView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public void setPhotoView(PhotoView photoView)
  {
    this.photoView = photoView;
  }

  @Override
  public void refreshLayout()
  {
    super.refreshLayout();

    updateFaceRect();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldW, int oldH)
  {
    super.onSizeChanged(w, h, oldW, oldH);

    this.fitRect.setEmpty();
    this.inverseMatrix.reset();
    this.displayMatrix.reset();
    if ((this.contentRect.isEmpty()) || (this.photoView == null)) {
      return;
    }

    Rect rct = new Rect();
    this.photoView.getGlobalVisibleRect(rct);

    Matrix matrix = new Matrix();
    // Unlike the base class, which fits into this view's bounds inset by 20 px, this fits the
    // content into the photo view's global visible rect shifted 10 px left; fitRect and both
    // matrices are rebuilt here after super has already computed them.
    if (matrix.setRectToRect(this.contentRect, new RectF(rct.left - 10, rct.top, rct.right - 10, rct.bottom), Matrix.ScaleToFit.CENTER))
    {
      matrix.mapRect(this.fitRect, this.contentRect);
      this.displayMatrix.setRectToRect(this.contentRect, this.fitRect, Matrix.ScaleToFit.CENTER);
    }
    matrix.invert(this.inverseMatrix);

    refreshLayout();
  }

  public void setFaceDetect(FaceDetectorBase fd)
  {
    this.mFaceDetect = fd;
  }

  public void setBitmap(Bitmap bitmap)
  {
    // Only a different bitmap triggers work; the previous one is recycled, so a caller must not
    // keep using a bitmap after replacing it here.
    if (bitmap != this.bitmap) {
      if (this.bitmap != null) {
        this.bitmap.recycle();
      }
      this.bitmap = bitmap;
      updateFaceRect();
      requestLayout();
    }
  }

  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();

    this.mouthBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.face_mouse);
    this.eyeBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.face_eye);
    this.magnifierBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.face_magnifier);
    this.magnifierMaskBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.face_magnifier_mask);

    this.tipsDrawable = getResources().getDrawable(R.drawable.face_tips);
    // Starts from the drawable's own padding and widens it so the label text has room inside the
    // tip background; drawLabel reads these values.
    this.tipsDrawable.getPadding(this.labelPadding);
    this.tipsDrawable.setDither(true);
    this.tipsDrawable.setFilterBitmap(true);
    this.labelPadding.left += 20;
    this.labelPadding.right += 20;
    this.labelPadding.top += 8;
    this.labelPadding.bottom += 12;

    this.redPaint = new Paint();
    this.redPaint.setColor(Color.RED);
    this.redPaint.setStyle(Paint.Style.STROKE);

    this.whitePaint = new Paint();
    this.whitePaint.setColor(Color.WHITE);
    this.whitePaint.setStyle(Paint.Style.STROKE);
    
    textPaint=new TextPaint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setTextSize(20);
    textPaint.setColor(0xffe0e0e0);
    textPaint.setShadowLayer(1, 1, 1, Color.BLACK);
    // Scratch bitmap of the mask's size that copyMaskPixels refills on every magnifier frame, so
    // its size must match the mask.
    this.maskedBitmap=Bitmap.createBitmap(magnifierMaskBitmap.getWidth(), magnifierMaskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
  }

  public void updateFaceRect()
  {
    // Copies the float fitRect into an int rect and then re-places the markers, so they follow
    // every layout or size change.
    this.faceRect.left = (int)this.fitRect.left;
    this.faceRect.top = (int)this.fitRect.top;
    this.faceRect.bottom = (int)this.fitRect.bottom;
    this.faceRect.right = (int)this.fitRect.right;

    locateFeatures();
    invalidate();
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b)
  {
    super.onLayout(changed, l, t, r, b);

    // updateFaceRect recomputes every marker from the detector's rects, so it runs only when the
    // bounds actually changed.
    if (changed)
      updateFaceRect();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    int x = (int)event.getX();
    int y = (int)event.getY();
    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
      // Hit tests run left eye, right eye, then mouth, and each match overwrites the last, so
      // where markers overlap the mouth wins; clearing dragRect first also ends a closing
      // animation that was still using it.
      dragRect = null;
      if (leftEyeRect.contains(x, y))
      {
        label = getResources().getString(R.string.left_eye);
        dragRect = leftEyeRect;
        trace.append("le-");
      };
      if (rightEyeRect.contains(x, y))
      {
        label = getResources().getString(R.string.right_eye);
        dragRect = rightEyeRect;
        trace.append("re-");
      }
      if (mouthRect.contains(x, y))
      {
        label = getResources().getString(R.string.mouth);
        dragRect = mouthRect;
        trace.append("m-");
      }
      // Only a grabbed marker starts the opening animation; returning false on a miss means this
      // view receives no further events of that gesture.
      if (dragRect != null) {
        lastX = x;
        lastY = y;
        touchTime=System.currentTimeMillis();
        animationState=1;
        invalidate();
      }
      break;
    case MotionEvent.ACTION_MOVE:
      if (dragRect != null) {
        // Moves by the delta since the last event and then pushes the rect back inside faceRect,
        // so the marker keeps its size and stops at the photo edge.
        dragRect.offset(x - lastX, y - lastY);
        clampRect(dragRect, faceRect);
        lastX = x;
        lastY = y;
        invalidate();
      }
      break;
    case MotionEvent.ACTION_CANCEL:
    case MotionEvent.ACTION_UP:
      // dragRect is left set so drawMagnifier can run the closing animation; the detector is
      // updated at once from the final marker positions.
      if (dragRect != null)
      {
        touchTime=System.currentTimeMillis();
        animationState=2;
        invalidate();
        adjustFaceDetect();
      }
      break;
    default:
      break;
    }
    return dragRect != null;
  }

  /**
   * Shifts r, never resizing it, until it lies inside bound. The right and bottom checks run last,
   * so a rect larger than bound ends flush with its right and bottom edges; e.g. r 0..120 in bound
   * 10..110 becomes -10..110.
   */
  void clampRect(Rect r, Rect bound)
  {
    if (r.left < bound.left)r.offset(bound.left - r.left, 0);
    if (r.top < bound.top) r.offset(0, bound.top - r.top);
    if (r.bottom > bound.bottom)r.offset(0, bound.bottom - r.bottom);
    if (r.right > bound.right)r.offset(bound.right - r.right, 0);
  }

  void locateFeatures()
  {
    // Leaves the markers where they were when there is no detector or no detection.
    if (this.mFaceDetect == null) {
      return;
    }

    List faces = this.mFaceDetect.getFaceRects();
    List eyes = this.mFaceDetect.getEyeRects();
    if ((faces == null) || (faces.size() <= 0) || (eyes == null) || (eyes.size() <= 0)) {
      return;
    }

    Rect bounds = (Rect)faces.get(0);
    Rect eyeBounds = (Rect)eyes.get(0);

    int offsetX = this.faceRect.left;
    int offsetY = this.faceRect.top;

    // Bitmap pixels scale to view pixels by faceRect width over bitmap width, multiplying first so
    // integer division keeps precision; e.g. eye left 300 in a 1000 px bitmap shown 500 px wide at
    // offset 20 gives 300*500/1000+20 = 170. The marker is centred vertically on the middle of the
    // eye band.
    this.leftEyeRect.left = (eyeBounds.left * this.faceRect.width() / this.bitmap.getWidth() + offsetX);
    this.leftEyeRect.top = ((eyeBounds.top + eyeBounds.height() / 2) * this.faceRect.height() / this.bitmap.getHeight() - this.eyeBitmap.getHeight() / 2 + offsetY);
    this.leftEyeRect.right = (this.leftEyeRect.left + this.eyeBitmap.getWidth());
    this.leftEyeRect.bottom = (this.leftEyeRect.top + this.eyeBitmap.getHeight());

    // The right marker's right edge sits on the eye band's right edge, and it shares the left
    // marker's row.
    this.rightEyeRect.left = ((eyeBounds.left + eyeBounds.width()) * this.faceRect.width() / this.bitmap.getWidth() - this.eyeBitmap.getWidth() + offsetX);
    this.rightEyeRect.top = this.leftEyeRect.top;
    this.rightEyeRect.right = (this.rightEyeRect.left + this.eyeBitmap.getWidth());
    this.rightEyeRect.bottom = (this.rightEyeRect.top + this.eyeBitmap.getHeight());

    // The mouth marker is centred horizontally on the face and vertically at 90 percent of the
    // face height.
    this.mouthRect.left = (offsetX + (bounds.left + bounds.width() / 2) * this.faceRect.width() / this.bitmap.getWidth() - this.mouthBitmap.getWidth() / 2);
    this.mouthRect.top = (offsetY + (int)((bounds.top + bounds.height() * 0.9D) * this.faceRect.height() / this.bitmap.getHeight()) - this.mouthBitmap.getHeight() / 2);
    this.mouthRect.right = (this.mouthRect.left + this.mouthBitmap.getWidth());
    this.mouthRect.bottom = (this.mouthRect.top + this.mouthBitmap.getHeight());

    // Clamping last keeps every marker fully inside the photo even when the detection lies near or
    // beyond its edge.
    clampRect(this.leftEyeRect, this.faceRect);
    clampRect(this.rightEyeRect, this.faceRect);
    clampRect(this.mouthRect, this.faceRect);
  }

  void drawLabel(Canvas canvas, int x, int y, String label)
  {
    // getTextBounds gives bounds relative to the text baseline, so top is negative; the padding
    // then grows them to the tip background's size.
    this.textPaint.getTextBounds(label, 0, label.length(), this.labelRect);
    this.labelRect.left -= this.labelPadding.left;
    this.labelRect.top -= this.labelPadding.top;
    this.labelRect.right += this.labelPadding.right;
    this.labelRect.bottom += this.labelPadding.bottom;
    // Moves the rect so it is centred on x with its bottom at y; e.g. width 100 and x 60 give left
    // 10 and right 110.
    this.labelRect.offset(-this.labelRect.left + x - this.labelRect.width() / 2, -this.labelRect.top - this.labelRect.height() + y);

    this.tipsDrawable.setBounds(this.labelRect);
    this.tipsDrawable.draw(canvas);
    // Text starts inside the left padding, with its baseline above the bottom padding of the moved
    // rect.
    canvas.drawText(label, this.labelRect.left + this.labelPadding.left, this.labelRect.bottom - this.labelPadding.bottom, this.textPaint);
  }
  
  void drawMagnifier(Canvas canvas)
  {
    if(dragRect==null)return;
    // The dragged marker's centre is converted back to bitmap pixels and a magnifier-sized window
    // is centred on it; the window may fall partly outside the bitmap, which copyMaskPixels
    // handles.
    this.magnifierRect.left=(dragRect.centerX()-faceRect.left)*bitmap.getWidth()/faceRect.width()-magnifierBitmap.getWidth()/2;
    this.magnifierRect.top=(dragRect.centerY()-faceRect.top)*bitmap.getHeight()/faceRect.height()-magnifierBitmap.getHeight()/2;
    this.magnifierRect.right=this.magnifierRect.left + magnifierBitmap.getWidth();
    this.magnifierRect.bottom=this.magnifierRect.top + magnifierBitmap.getHeight();
    copyMaskPixels(bitmap, this.magnifierRect.left, this.magnifierRect.top, magnifierMaskBitmap);
    canvas.save();


    // Places the magnifier centred above the marker with a 10 px gap.
    canvas.translate(dragRect.centerX()-magnifierRect.width()/2, dragRect.top-magnifierRect.height()-10);
    // Progress runs from 0 to 1 over duration ms and is eased, e.g. 75 ms of 150 gives 0.5.
    // Opening scales 0 to 1 and closing 1 to 0 about the magnifier's bottom centre, so it grows
    // out of and shrinks into the marker, and each frame invalidates to draw the next step.
    float r=(float)((System.currentTimeMillis()-touchTime)*1./duration);
    if(animationState>=0){
      if(r>1){
        r=1;
      }
      r=mInterpolator.getInterpolation(r);
      if(animationState==1){
        canvas.scale(r, r, magnifierRect.width()/2, magnifierRect.height());
      }
      else if(animationState==2){
        canvas.scale(1.f-r, 1.f-r, magnifierRect.width()/2, magnifierRect.height());
      }
      invalidate();
    }
    canvas.drawBitmap(maskedBitmap, 0, 0, this.bitmapPaint);
    canvas.drawBitmap(magnifierBitmap, 0, 0, this.bitmapPaint);
    // The label sits centred 5 px above the magnifier and is drawn inside the scaled canvas, so it
    // animates along with it.
    drawLabel(canvas, magnifierRect.width()/2, -5, label);
    canvas.restore();
    // When an animation reaches its end the state becomes -1, and a finished close also drops
    // dragRect, which stops the magnifier from drawing.
    if(r>=1 && animationState>=0){
      if(animationState==2){
        dragRect=null;
      }
      animationState=-1;
      invalidate();
    }
  }
  /**
   * Fills maskedBitmap with the bitmap window whose top-left is (left, top) in bitmap pixels and
   * whose size is the mask's. Areas outside the bitmap stay opaque dark grey, because only the
   * intersection is copied, at the matching buffer offset; e.g. left -30 and top 10 put bitmap
   * column 0 at buffer column 30.
   */
  void copyMaskPixels(Bitmap bitmap, int left, int top, Bitmap mask){
    int w=mask.getWidth();
    int h=mask.getHeight();
    Rect r=new Rect(left, top, left+w, top+h);
    if(r.left<0)r.left=0;
    if(r.top<0)r.top=0;
    if(r.right>bitmap.getWidth())r.right=bitmap.getWidth();
    if(r.bottom>bitmap.getHeight())r.bottom=bitmap.getHeight();
    int pixels[]=new int[w*h];
    int mpixels[]=new int[w*h];
    Arrays.fill(pixels, 0xff393939);
    bitmap.getPixels(pixels, (r.top-top)*w+r.left-left, w, r.left, r.top, r.width(), r.height());
    mask.getPixels(mpixels, 0, w, 0, 0, w, h);
    // pixels under the white part of the mask become transparent
    for(int i=0;i<h;i++){
      for(int j=0;j<w;j++){
        if(mpixels[i*w+j]==0xffffffff){
          pixels[i*w+j]=0xffffff;
        }
      }
    }
    maskedBitmap.setPixels(pixels, 0, w, 0, 0, w, h);
  }
  //校准
  public void adjustFaceDetect(){
    if (this.mFaceDetect == null){
        return;
      }
    int offsetX = this.faceRect.left;
    int offsetY = this.faceRect.top;
    //根据左右眼位置确定人脸信息
    double cx=(leftEyeRect.centerX()+rightEyeRect.centerX())*0.5-offsetX;
    double cy=(leftEyeRect.centerY()+rightEyeRect.centerY())*0.5-offsetY;
    
    // The marker midpoint, taken relative to the photo origin, is scaled into bitmap pixels; w is
    // the horizontal distance between marker centres in bitmap pixels, never less than a fifth of
    // the bitmap width.
    cx=cx*bitmap.getWidth()/this.faceRect.width();
    cy=cy*bitmap.getHeight()/this.faceRect.height();
    double w=Math.abs(leftEyeRect.centerX()-rightEyeRect.centerX())*bitmap.getWidth()/this.faceRect.width();
    
    // e.g. a 1000 px bitmap shown 500 px wide, with marker centres 100 px apart, gives
    // 100*1000/500 = 200, which equals the minimum of 1000/5.
    if(w<bitmap.getWidth()/5){
      w=bitmap.getWidth()/5;
    }
    double h=w;
    //更新
    List eyes = this.mFaceDetect.getEyeRects();
    Rect eyeBounds;
    if(eyes.size()>0){
      eyeBounds = (Rect)eyes.get(0);
    }
    else{
      eyeBounds=new Rect();
      eyes.add(eyeBounds);
    }
    // The eye band is 1.5 w wide and 0.5 w tall, centred on the midpoint; w 200 gives 300 by 100.
    int eyeW=(int)(w*1.5);
    int eyeH=(int)(h*.5);
    eyeBounds.left=(int)(cx-eyeW/2);
    eyeBounds.top=(int)(cy-eyeH/2);
    eyeBounds.right=eyeBounds.left+eyeW;
    eyeBounds.bottom=eyeBounds.top+eyeH;
    
    List faces=this.mFaceDetect.getFaceRects();
    Rect faceBounds;
    if (faces.size() > 0) {
      faceBounds = (Rect)faces.get(0);
    } else {
      faceBounds = new Rect();
      faces.add(faceBounds);
    }
    // The face rect is 2.1 w wide and 2.4 w tall and starts 0.8 w above the eye midpoint, so the
    // eyes fall in its upper third; w 200 gives 420 by 480 with its top 160 above the midpoint.
    int faceW=(int)(w*2.1);
    int faceH=(int)(3*0.8*w);
    faceBounds.left=(int)(cx-faceW/2);
    faceBounds.top=(int)(cy-w*0.8);
    faceBounds.right=faceBounds.left+faceW;
    faceBounds.bottom=faceBounds.top+faceH;
    //对齐
    if(faceBounds.left<0)faceBounds.left=0;
    if(faceBounds.top<0)faceBounds.top=0;
    if(faceBounds.right>this.bitmap.getWidth())faceBounds.right=this.bitmap.getWidth();
    if(faceBounds.bottom>this.bitmap.getHeight())faceBounds.bottom=this.bitmap.getHeight();
    // The eye band is shrunk to stay at least a sixth of its height inside the clamped face, e.g.
    // 16 px for a 100 px band.
    int off=eyeBounds.height()/6;
    if(eyeBounds.left<faceBounds.left+off){
      eyeBounds.left=faceBounds.left+off;
    }
    if(eyeBounds.top<faceBounds.top+off){
      eyeBounds.top=faceBounds.top+off;
    }
    if(eyeBounds.right>faceBounds.right-off){
      eyeBounds.right=faceBounds.right-off;
    }
    if(eyeBounds.bottom>faceBounds.bottom-off){
      eyeBounds.bottom=faceBounds.bottom-off;
    }
    // If the band still reaches below the upper two thirds of the face, it is replaced by a band
    // one sixth of the face height tall, starting one sixth of the way down.
    if(eyeBounds.bottom>faceBounds.top+faceBounds.height()*2/3){
      eyeBounds.top=faceBounds.top+faceBounds.height()/6;
      eyeBounds.bottom=eyeBounds.top+faceBounds.height()/6;
    }
  }
  /**
   * Appended with le-, re- or m- on each press that grabs a marker.
   */
  public StringBuilder trace=new StringBuilder();
  @Override
  protected void onDraw(Canvas canvas)
  {
    if (this.bitmap != null)
    {
      canvas.drawBitmap(this.eyeBitmap, this.leftEyeRect.left, this.leftEyeRect.top, this.bitmapPaint);
      canvas.drawBitmap(this.eyeBitmap, this.rightEyeRect.left, this.rightEyeRect.top, this.bitmapPaint);


      // The mouth is rotated about its centre by the angle of the line through both eye centres,
      // so it tilts with the eyes; e.g. a right eye 20 px lower over 100 px gives atan(0.2), about
      // 11.3 degrees.
      double a1=(rightEyeRect.exactCenterY()-leftEyeRect.exactCenterY())/(rightEyeRect.exactCenterX()-leftEyeRect.exactCenterX());

      canvas.save();

      canvas.rotate((float)(Math.atan(a1)*180/Math.PI), this.mouthRect.exactCenterX(), this.mouthRect.exactCenterY());
      canvas.drawBitmap(this.mouthBitmap, this.mouthRect.left, this.mouthRect.top, this.bitmapPaint);

      canvas.restore();
      // The magnifier is drawn last so it covers the markers.
      drawMagnifier(canvas);
    }
  }
}

/*
 * Manages a compare label inside a RelativeLayout. setCompareShown adds the label at the top
 * right, with margins read from dimension resources, or removes it. Every touch on the layout
 * counts as a compare press, and the label's background switches between pressed and normal to
 * match. mapToView fits a rect into the view inset by 20 px and keeps the result in mappedRect.
 */
package com.tencent.camera.PhotoEditor;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqcamera.R;

public class PhotoViewWrapper extends RelativeLayout
{
  private CompareListener compareListener;
  private TextView compareButton;
  /**
   * Right coordinate from the last layout pass, relative to the parent.
   */
  int right;
  /**
   * Output of mapToView; it keeps its previous value when the mapping fails.
   */
  private RectF mappedRect = new RectF();
  /**
   * Mirrors the last value passed to setCompareShown.
   */
  private boolean comparing = false;
  
  /**
   * Top and right margins for the compare label, read as pixel dimensions and truncated to int.
   */
  int topPadding;
  int rightPadding;
  
  public PhotoViewWrapper(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    
    compareButton = new TextView(context);
    compareButton.setText(R.string.compare);
    compareButton.setTextSize(16.0F);
    compareButton.setBackgroundResource(R.drawable.compare_image_normal);
    compareButton.setGravity(Gravity.CENTER);
    topPadding = ((int)context.getResources().getDimension(R.dimen.tag_top_padding));
    rightPadding = ((int)context.getResources().getDimension(R.dimen.tag_right_padding));
  }
  
  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
  }
  
  public void setCompareListener(CompareListener listener)
  {
    compareListener = listener;
  }
  
  /**
   * Maps the rect into the view inset 20 px on each side, keeping its aspect and centering it. A
   * 100x50 rect in a 440x440 view becomes 400x200 with its top at 20+(400-200)/2 = 120. An empty
   * source rect makes setRectToRect return false, so mappedRect is left as it was.
   */
  public void mapToView(RectF image)
  {
    Matrix mapper = new Matrix();
    RectF viewRect = new RectF(20.0F, 20.0F, getWidth() - 20, getHeight() - 20);
    if (mapper.setRectToRect(image, viewRect, Matrix.ScaleToFit.CENTER)) {
      mapper.mapRect(mappedRect, image);
    }
  }
  
  public void setCompareShown(boolean shown)
  {
    comparing = shown;
    if (shown) {
      showCompareButton();
    } else {
      hideCompareButton();
    }
  }
  
  /**
   * Any touch on the layout counts as a compare press. Up or cancel ends it and down starts
   * it. It always consumes the event.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    super.onTouchEvent(event);
    // Secondary-pointer events match none of these cases and change nothing.
    switch (event.getAction())
    {
    case MotionEvent.ACTION_UP: 
    case MotionEvent.ACTION_CANCEL: 
      compareButton.setBackgroundResource(R.drawable.compare_image_normal);
      if (compareListener != null) {
        compareListener.onCompareReleased();
      }
      break;
    case MotionEvent.ACTION_DOWN: 
      compareButton.setBackgroundResource(R.drawable.compare_image_pressed);
      if (compareListener != null) {
        compareListener.onComparePressed();
      }
      break;
    }
    return true;
  }
  
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    // The parameter shadows the field, hence this.right.
    this.right = right;
  }
  
  /**
   * The label is removed first because adding a view that already has a parent throws, so repeated
   * show calls would otherwise fail.
   */
  private void showCompareButton()
  {
    removeView(compareButton);
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    
    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
    lp.topMargin = topPadding;
    lp.rightMargin = rightPadding;
    
    addView(compareButton, lp);
  }
  
  private void hideCompareButton()
  {
    removeView(compareButton);
  }
}

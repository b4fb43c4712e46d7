/*
 * A thumbnail for picking a collage frame type: while touched it shows a pressed state, and on
 * release it reports its frameType to the registered listener. A selected thumbnail ignores
 * touches.
 */
package com.tencent.playpic;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class PuzzlePhotoFrameThumbnail extends FrameThumbnail
{
  private PuzzlePhotoFrameInterface listener;

  public PuzzlePhotoFrameThumbnail(Context context)
  {
    super(context);
  }

  public void setListener(PuzzlePhotoFrameInterface listener)
  {
    this.listener = listener;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    if (!isSelected())
    {
      if (event.getAction() == MotionEvent.ACTION_DOWN)
      {
        this.background.setVisibility(View.VISIBLE);
        this.icon.setPressed(true);
      }
      // Moving at all drops the pressed look, though the release can still select.
      if ((event.getAction() == MotionEvent.ACTION_CANCEL) || (event.getAction() == MotionEvent.ACTION_MOVE))
        this.icon.setPressed(false);
      if (event.getAction() == MotionEvent.ACTION_CANCEL)
        this.background.setVisibility(View.INVISIBLE);
      if ((this.listener != null) && (event.getAction() == MotionEvent.ACTION_UP))
        this.listener.onFrameSelected(this.frameType);
    }
    // Returning true even when selected consumes every event, so the view keeps receiving the rest
    // of each gesture after ACTION_DOWN.
    return true;
  }

  public abstract interface PuzzlePhotoFrameInterface
  {
    public abstract void onFrameSelected(int frameType);
  }
}

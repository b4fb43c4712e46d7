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
    // A selected thumbnail still consumes the touch but shows no press feedback and does not
    // notify again.
    if (!isSelected())
    {
      if (event.getAction() == 0)
      {
        this.background.setVisibility(View.VISIBLE);
        this.icon.setPressed(true);
      }
      // Action 3 is ACTION_CANCEL and 2 is ACTION_MOVE. Moving at all drops the pressed look,
      // though the release can still select.
      if ((event.getAction() == 3) || (event.getAction() == 2))
        this.icon.setPressed(false);
      if (event.getAction() == 3)
        this.background.setVisibility(View.INVISIBLE);
      if ((this.listener != null) && (event.getAction() == 1))
        this.listener.onFrameSelected(this.frameType);
    }
    // Always returns true so the view keeps getting the rest of the gesture after ACTION_DOWN.
    return true;
  }

  public abstract interface PuzzlePhotoFrameInterface
  {
    public abstract void onFrameSelected(int frameType);
  }
}

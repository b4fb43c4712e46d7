/*
 * Image view that tints itself with the icon_disabled_color resource while disabled and clears
 * that tint once it is enabled again.
 */
package com.tencent.camera.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.qqcamera.R;

public class ColorFilterImageView extends ImageView
{
  private final int disabledColor;
  private boolean filterEnabled = true;

  public ColorFilterImageView(Context context)
  {
    this(context, null);
  }

  public ColorFilterImageView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // The colour is read once here, so every later setEnabled call uses this same value.
    this.disabledColor = context.getResources().getColor(R.color.icon_disabled_color);
  }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    // filterEnabled is private, starts true and is never changed in this class, so the tint always
    // follows the enabled state.
    if (this.filterEnabled)
    {
      if (enabled)
      {
        clearColorFilter();
        return;
      }
      setColorFilter(this.disabledColor);
    }
  }
}

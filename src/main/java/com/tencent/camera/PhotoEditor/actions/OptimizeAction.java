/*
 * Applies a preset filter with history as soon as the tool is prepared; unlike the frame and
 * filter actions it does not notify the listener, and there is nothing pending to cancel.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.camera.PhotoEditor.filters.OptimizeFilter;
import com.tencent.qqcamera.R;

public class OptimizeAction extends EffectAction
{
  public OptimizeFilter filter;

  public OptimizeAction(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  /**
   * Looks up the button and label among this view's children, so it only works after they have
   * been inflated.
   */
  public void setIconAndText(int iconRes, int labelRes)
  {
    ((ImageView)findViewById(R.id.effect_button)).setImageResource(iconRes);
    ((TextView)findViewById(R.id.effect_label)).setText(labelRes);
  }

  @Override
  public void prepare()
  {
    applyEffect(this.filter, true, true);
  }

  @Override
  public void cancelPending()
  {
  }
}

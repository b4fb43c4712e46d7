/*
 * Applies the preset frameParams with history as soon as the tool is prepared and then notifies
 * the listener; frameParams must be set first, and there is nothing pending to cancel.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.camera.PhotoEditor.filters.FrameEffect;

public class MergeFrameAction extends EffectAction
{
  public FrameEffect frameParams;

  public MergeFrameAction(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  @Override
  public void cancelPending()
  {
  }

  @Override
  public void prepare()
  {
    applyEffect(this.frameParams, true, true);
    notifyListener();
  }
}

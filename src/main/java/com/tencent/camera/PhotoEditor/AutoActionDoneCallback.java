/*
 * Completion callback for an auto action: it clears the panel's transitioning flag so taps work
 * again and tells the toolbar the tool has finished.
 */
package com.tencent.camera.PhotoEditor;

import com.tencent.qqcamera.R;

class AutoActionDoneCallback
  implements DoneCallback
{
  final AutoActionClickListener action;

  AutoActionDoneCallback(AutoActionClickListener action)
  {
    this.action = action;
  }

  @Override
  public void onDone()
  {
    this.action.panel.transitioning = false;
    this.action.panel.toolbar.onToolFinished();
    if (this.action.panel.currentEffect == R.layout.photoeditor_effects_auto);
  }
}

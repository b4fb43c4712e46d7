/*
 * Runs once the edit session has taken the decoded bitmap. It marks the editor resumed, ends the
 * tool state, and sets up either the bottom bar or the control bar and effects menu. It then fades
 * the photo in, makes it interactive and re-enables the top save button.
 */
package com.tencent.camera.PhotoEditor;

import android.text.TextUtils;
import android.view.View;

import com.tencent.qqcamera.R;

class BitmapApplyCallback
  implements DoneCallback
{
  final BitmapReadyRunnable parentStep;

  BitmapApplyCallback(BitmapReadyRunnable parentStep)
  {
    this.parentStep = parentStep;
  }

  @Override
  public void onDone()
  {
    this.parentStep.parentTask.editor.isResumed = true;
    this.parentStep.parentTask.editor.onToolFinished();
    // A launch refer starting with "ttpu" gets the bottom bar; its buttons are relabelled only
    // when face detection is off, and a missing button is skipped.
    if ((!TextUtils.isEmpty(this.parentStep.parentTask.editor.launchRefer)) && (this.parentStep.parentTask.editor.launchRefer.startsWith("ttpu")))
    {
      this.parentStep.parentTask.editor.showBottomBar();
      if (!this.parentStep.parentTask.editor.faceDetectEnabled)
      {
        if (this.parentStep.parentTask.editor.bottomCancelButton != null)
          this.parentStep.parentTask.editor.bottomCancelButton.setText(this.parentStep.parentTask.editor.getString(R.string.actionbar_retake));
        if (this.parentStep.parentTask.editor.bottomSaveButton != null)
          this.parentStep.parentTask.editor.bottomSaveButton.setText(this.parentStep.parentTask.editor.getString(R.string.actionbar_use));
      }
    }
    else if (this.parentStep.parentTask.editor.controlBar.getVisibility() != View.VISIBLE)
    {
      // Slides the control bar in only when it is not already visible; ShowPanelAnimationEnd makes
      // it visible when the slide ends.
      AnimationHelper.animate(null, 0.0F, -1.0F, this.parentStep.parentTask.editor.controlBar, -1.0F, 0.0F, 0, new ShowPanelAnimationEnd(this));
      this.parentStep.parentTask.editor.showEffectsMenu();
    }
    this.parentStep.parentTask.editor.photoView.animateAlpha(0.0F, 1.0F, 500L, null);
    this.parentStep.parentTask.editor.photoView.interactive = true;
    this.parentStep.parentTask.editor.photoView.requestRender();
    this.parentStep.parentTask.editor.topSaveButton.setEnabled(true);
  }
}

/*
 * Runs once the edit session has applied a loaded image: it marks the editor resumed, ends the
 * tool, then opens a requested tool panel or else restores the control bar and fades the photo in.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class ImageApplyCallback
  implements DoneCallback
{
  final ImageResultCallback parentCallback;

  ImageApplyCallback(ImageResultCallback parentCallback)
  {
    this.parentCallback = parentCallback;
  }

  @Override
  public void onDone()
  {
    this.parentCallback.editor.isResumed = true;
    this.parentCallback.editor.onToolFinished();
    // Panel 3 opens only when gotoFaceBeauty and faceBeautyStarted both hold, and panel 2 only
    // when both photo filter flags hold.
    if ((this.parentCallback.editor.gotoFaceBeauty) && (this.parentCallback.editor.faceBeautyStarted))
    {
      this.parentCallback.editor.toolController.showPanel(3, 0);
    }
    else if ((this.parentCallback.editor.gotoPhotoFilter) && (this.parentCallback.editor.photoFilterStarted))
    {
      this.parentCallback.editor.toolController.showPanel(2, 0);
    }
    else
    {
      // The bar slides in only when it is hidden and no tool panel is active;
      // PanelShowAnimationEnd makes it visible afterwards.
      if ((this.parentCallback.editor.controlBar.getVisibility() != View.VISIBLE) && (!this.parentCallback.editor.toolController.hasActivePanel()))
      {
        AnimationHelper.animate(null, 0.0F, -1.0F, this.parentCallback.editor.controlBar, -1.0F, 0.0F, 0, new PanelShowAnimationEnd(this));
        this.parentCallback.editor.showEffectsMenu();
      }
      this.parentCallback.editor.photoView.animateAlpha(0.0F, 1.0F, 500L, null);
    }
    this.parentCallback.editor.photoView.interactive = true;
    this.parentCallback.editor.photoView.requestRender();
    // The start flags and filter are cleared last, so a later load does not reopen a panel or
    // reuse the filter.
    this.parentCallback.editor.faceBeautyStarted = false;
    this.parentCallback.editor.photoFilterStarted = false;
    this.parentCallback.editor.selfPhotoFilter = null;
  }
}

/*
 * Locks the UI, then saves through saveEditedPhoto when there is an input Uri and the editor is
 * navigable and not in original mode, otherwise through runSaveTask.
 */
package com.tencent.camera.PhotoEditor;

import com.tencent.camera.PhotoSettings;

class RefreshRunnable
  implements Runnable
{
  final PhotoEditor editor;

  RefreshRunnable(PhotoEditor editor)
  {
    this.editor = editor;
  }

  @Override
  public void run()
  {
    this.editor.lockUi();
    if ((this.editor.inputUri != null) && (this.editor.navigable) && (!this.editor.originalMode))
    {
      this.editor.saveEditedPhoto();
      return;
    }
    // First flag: save-original setting on, or no history with LensFilter. Second flag: history
    // exists, or a filter other than LensFilter is set.
    this.editor.runSaveTask(
        (((Boolean)PhotoSettings.getInstance().getSetting(PhotoSettings.saveOriginalKey)).booleanValue()) || ((!this.editor.editSession.hasHistory()) && (this.editor.selfPhotoFilter != null) && (this.editor.selfPhotoFilter.equals("LensFilter"))),
        (this.editor.editSession.hasHistory()) || ((this.editor.selfPhotoFilter != null) && (!this.editor.selfPhotoFilter.equals("LensFilter"))));
  }
}

/*
 * Decides between saving and leaving: a self-photo filter, applyFilter true and no save Uri lock
 * the UI and run the save task; anything else exits the editor.
 */
package com.tencent.camera.PhotoEditor;

import com.tencent.camera.PhotoSettings;

class ApplyFilterRunnable
  implements Runnable
{
  final PhotoEditor editor;
  final boolean applyFilter;

  ApplyFilterRunnable(PhotoEditor editor, boolean applyFilter)
  {
    this.editor = editor;
    this.applyFilter = applyFilter;
  }

  @Override
  public void run()
  {
    if ((this.editor.selfPhotoFilter != null) && (this.applyFilter) && (this.editor.saveUri == null))
    {
      this.editor.lockUi();
      // LensFilter forces the first flag true, whatever the save-original setting, and the second
      // flag false.
      this.editor.runSaveTask(
          (((Boolean)PhotoSettings.getInstance().getSetting(PhotoSettings.saveOriginalKey)).booleanValue()) || (this.editor.selfPhotoFilter.equals("LensFilter")),
          !this.editor.selfPhotoFilter.equals("LensFilter"));
      return;
    }
    this.editor.exitEditor();
  }
}

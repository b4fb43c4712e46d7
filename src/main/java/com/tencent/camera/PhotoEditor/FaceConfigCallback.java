/*
 * Applies each face-beauty parameter change. The tool is marked selected only while the toolbar
 * reports no changes yet. The parameters then go to the face processor, the toolbar UI is locked,
 * the action runs on the pipeline with the effect tool factory, and the parameters are kept as the
 * current config.
 */
package com.tencent.camera.PhotoEditor;

import com.tencent.PhotoEditor.face.ConfigChangeListener;
import com.tencent.PhotoEditor.face.FaceBeautyParams;
import com.tencent.camera.PhotoEditor.actions.FaceBeautyAction;

class FaceConfigCallback
  implements ConfigChangeListener
{
  final ColorPanel editor;
  final FaceBeautyAction action;
  
  FaceConfigCallback(ColorPanel editor, FaceBeautyAction action)
  {
    this.editor = editor;
    this.action = action;
  }
  
  @Override
  public void onConfigChanged(FaceBeautyParams par)
  {
    if (!editor.toolbar.hasChanges()) {
      editor.toolbar.onToolSelected();
    }
    editor.faceProcessor.setConfig(par);
    editor.toolbar.lockUi();
    action.apply(editor.pipeline, editor.effectToolFactory);
    editor.mConfig = par;
  }
}

/*
 * Starts the filter step: records time event 154, locks the UI and posts FilterDoneCallback to the
 * edit session, which then chains to FilterResultCallback.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

import com.tencent.report.StatisticsReporter;

class FilterClickListener
  implements View.OnClickListener
{
  final PhotoEditor editor;

  FilterClickListener(PhotoEditor editor)
  {
    this.editor = editor;
  }

  @Override
  public void onClick(View view)
  {
    StatisticsReporter.getInstance().reportTimeEvent(154);
    this.editor.lockUi();
    this.editor.editSession.postCallbackNoCheck(new FilterDoneCallback(this));
  }
}

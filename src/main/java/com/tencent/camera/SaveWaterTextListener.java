/*
 * Applies the text typed into the watermark editor to the current print, refreshes the watermark
 * views and stores the text under the print's type name. It then closes the editor.
 */
package com.tencent.camera;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.tencent.camera.WaterPrint.LocationProvider;
import com.tencent.common.FilterRecordPrefs;

class SaveWaterTextListener implements android.view.View.OnClickListener
{
  final WaterPrintMode host;
  final EditText text;
  final RelativeLayout layout;

  SaveWaterTextListener(WaterPrintMode waterPrintMode, EditText editText,RelativeLayout relativeLayout)
  {
    host = waterPrintMode;
    text=editText;
    layout=relativeLayout;
  }

  public void onClick(View view)
  {
    String str = text.getText().toString();
    // Empty or whitespace-only input changes nothing, but the editor still closes below.
    if ((str != null) && (str.trim().length() > 0)) {
      LocationProvider.getInstance().getOrCreatePrint(LocationProvider.getInstance().getCurrentIndex()).setText(str);
      host.onTextSelected();
      String location = LocationProvider.getInstance().getPrintTypeName(LocationProvider.getInstance().getCurrentIndex());
      // The text is stored only when the current print has a type name to use as its key.
      if (location != null)
      {
        FilterRecordPrefs.getInstance().putString(location, str);
      }
    }
    layout.setVisibility(View.GONE);
    host.toggleSoftKeyboard(host.editContainer, true);
    host.editContainer = null;
  }
}

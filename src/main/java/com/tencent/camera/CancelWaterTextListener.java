/*
 * Closes the watermark text editor without saving: it hides the box, toggles the soft keyboard off
 * and clears editContainer.
 */
package com.tencent.camera;

import android.view.View;
import android.widget.RelativeLayout;

class CancelWaterTextListener implements android.view.View.OnClickListener
{
  final WaterPrintMode host;
  final RelativeLayout layout;
  
  CancelWaterTextListener(WaterPrintMode waterPrintMode, RelativeLayout relativeLayout)
  {
    host=waterPrintMode;
    layout=relativeLayout;
  }

  public void onClick(View view)
  {
    layout.setVisibility(View.GONE);
    host.toggleSoftKeyboard(host.editContainer, true);
    // With editContainer null, back presses and touches no longer treat the editor as open.
    host.editContainer = null;
  }

}

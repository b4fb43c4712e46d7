/*
 * Finishes hiding the watermark text view when its slide-out animation ends, by hiding the
 * location container and detaching the view.
 */
package com.tencent.camera;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.tencent.qqcamera.R;

class TextAnimationListener implements Animation.AnimationListener
{
  final WaterPrintMode host;
  
  TextAnimationListener(WaterPrintMode waterPrintMode)
  {
    host = waterPrintMode;
  }

  public void onAnimationStart(Animation animation)
  {
  }

  public void onAnimationRepeat(Animation animation)
  {
  }

  public void onAnimationEnd(Animation animation)
  {
    RelativeLayout container = (RelativeLayout)host.cameraActivity.findViewById(R.id.location_container);
    // textView is cleared only when the container is found. Until then the mode still treats the
    // text view as shown and sends touches and back presses to it.
    if (container != null) {
      container.setVisibility(View.GONE);
      container.removeView(host.textView);
      host.textView = null;
    }
  }
}

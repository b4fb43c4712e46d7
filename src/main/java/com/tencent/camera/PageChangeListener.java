/*
 * Keeps the watermark selection in step with the pager. It is installed in setupPager and later
 * replaced by SecondPageChangeListener, which does the same work.
 */
package com.tencent.camera;

import com.tencent.camera.WaterPrint.LocationProvider;

class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener
{
  final WaterPrintMode host;
  
  PageChangeListener(WaterPrintMode waterPrintMode)
  {
    host = waterPrintMode;
  }

  public void onPageSelected(int position)
  {
    // The provider index must change first, because getCurrentWaterPrint reads it to pick the
    // filter that is applied next.
    LocationProvider.getInstance().setCurrentIndex(position);
    host.cameraUi.applyFilter(host.getCurrentWaterPrint().getFilter());
  }

  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  public void onPageScrollStateChanged(int state)
  {
  }
}

/*
 * Set on the pager by onMeteringSet in place of PageChangeListener. Selecting a page moves the
 * provider's current index and applies that watermark's filter through cameraUi.
 */
package com.tencent.camera;

import com.tencent.camera.WaterPrint.LocationProvider;

class SecondPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener
{
  final WaterPrintMode host;
  SecondPageChangeListener(final WaterPrintMode waterPrintMode)
  {
    host = waterPrintMode;
  }

  public void onPageScrollStateChanged(int state)
  {
  }

  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  public void onPageSelected(int position) {
    // The index is set first, since getCurrentWaterPrint reads it.
    LocationProvider.getInstance().setCurrentIndex(position);
    host.cameraUi.applyFilter(host.getCurrentWaterPrint().getFilter());
  }
}

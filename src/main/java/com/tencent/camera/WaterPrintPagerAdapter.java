/*
 * Serves the mode's prebuilt watermark views as pager pages, adding and removing the same view
 * objects instead of creating new ones.
 */
package com.tencent.camera;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class WaterPrintPagerAdapter extends PagerAdapter
{
  final WaterPrintMode host;

  WaterPrintPagerAdapter(WaterPrintMode waterPrintMode)
  {
    host = waterPrintMode;
  }

  public int getCount()
  {
    return host.waterPrints.size();
  }

  public boolean isViewFromObject(View view, Object object)
  {
    // Identity works because instantiateItem returns the page view itself as its key.
    return view == object;
  }

  /**
   * The view stays in waterPrints, so the pager can add it again later.
   */
  public void destroyItem(View container, int position, Object object)
  {
    ((ViewPager)container).removeView((View)host.waterPrints.get(position));
  }

  public Object instantiateItem(View container, int position)
  {
    ((ViewPager)container).addView((View)host.waterPrints.get(position));
    return host.waterPrints.get(position);
  }
}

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

  public boolean isViewFromObject(View view, Object obj)
  {
    return view == obj;
  }

  /**
   * Pages are kept in the waterPrints list, so removing one only detaches its view.
   */
  public void destroyItem(View view, int i, Object obj)
  {
    ((ViewPager)view).removeView((View)host.waterPrints.get(i));
  }

  public Object instantiateItem(View view, int i)
  {
    ((ViewPager)view).addView((View)host.waterPrints.get(i));
    // The view is its own key, which is what isViewFromObject checks.
    return host.waterPrints.get(i);
  }
}

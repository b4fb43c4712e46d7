/*
 * The contract for entries in TencentActionBar: a weight that sets the share of the bar width, a
 * view factory that receives the bar as click listener, and a click callback.
 */
package com.tencent.support.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract interface ActionBarItem {
	
  public abstract int getWeight();

  public abstract View createView(LayoutInflater inflater, ViewGroup parent, View.OnClickListener clickListener);

  public abstract void onItemClick(View view);
  
}

/*
 * Builds a view from a filter description; bind takes a description to apply.
 */
package com.tencent.camera;

import android.view.View;

import com.valtetor.filter.BaseFilterDes;

public abstract interface FilterViewFactory
{
  public abstract View createView(BaseFilterDes filterDes);
  
  public abstract void bind(BaseFilterDes filterDes);
}

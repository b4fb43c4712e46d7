/*
 * Callback contract for showing or hiding a filter bar and for binding a FilterBarListView to it.
 */
package com.tencent.camera;

public abstract interface FilterBarListener
{
  public abstract void updateFilterBar(boolean visible, boolean animated, boolean notifyChange);

  public abstract void bindFilterBar(FilterBarListView filterBar);
}

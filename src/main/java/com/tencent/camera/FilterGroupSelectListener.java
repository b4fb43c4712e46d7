/*
 * Callback that receives the index of the picked filter group; the item listeners pass indexes 0
 * to 5.
 */
package com.tencent.camera;

public abstract interface FilterGroupSelectListener
{
  public abstract void onGroupSelected(int groupIndex);
}

package com.tencent.camera.PhotoEditor;

import com.valtetor.filter.Frame;
import com.valtetor.filter.QImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for image filters; items holds the configs (of type T) that subclasses fill and clearItems
 * empties.
 */
public abstract class BaseFilter2<T extends com.tencent.camera.PhotoEditor.filters.BaseFilter>
{
  protected List<T> items = new ArrayList<T>();
  
  public void clearItems()
  {
    items.clear();
  }
  
  public abstract void release();
  
  public abstract void process(Frame frame, QImage image);
  
  public abstract void setConfig2(T config);
  
  public abstract void renderTo(EditImage source, EditImage target);
  
  public abstract boolean needsUpdate();
  
  public abstract boolean isReady();
}

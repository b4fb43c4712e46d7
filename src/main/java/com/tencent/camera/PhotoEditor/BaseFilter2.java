package com.tencent.camera.PhotoEditor;

import com.valtetor.filter.Frame;
import com.valtetor.filter.QImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for image filters; items is a raw list that subclasses fill and clearItems empties.
 */
public abstract class BaseFilter2
{
  protected List items = new ArrayList();
  
  public void clearItems()
  {
    items.clear();
  }
  
  public abstract void release();
  
  public abstract void process(Frame frame, QImage image);
  
  public abstract void setConfig2(com.tencent.camera.PhotoEditor.filters.BaseFilter2 config);
  
  public abstract void renderTo(EditImage source, EditImage target);
  
  public abstract boolean needsUpdate();
  
  public abstract boolean isReady();
}

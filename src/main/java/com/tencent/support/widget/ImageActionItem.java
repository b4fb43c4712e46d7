/*
 * An icon button item. The constructors set the image, transparency, layout position and an
 * optional background drawable. createView inflates the centre, left or right layout, applies
 * these to item_imagebutton, and tags both the layout and the button with this item. Button clicks
 * go to the bar's listener; clicks on the surrounding layout go through ImageItemClickListener,
 * which forwards the button to onItemClick.
 */
package com.tencent.support.widget;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.tencent.qqcamera.R;

public class ImageActionItem extends AbstractActionBarItem
{
  private int imageResource;
  /**
   * 0 means no background drawable is set, so the layout's own button background stays.
   */
  private int backgroundResource;
  private boolean transparent = false;

  public ImageActionItem(int imageResource, boolean transparent)
  {
    this.imageResource = imageResource;
    this.transparent = transparent;
    this.layoutPosition = 0;
    this.backgroundResource = 0;
  }

  public ImageActionItem(int imageResource, boolean transparent, int layoutPositon)
  {
    this.imageResource = imageResource;
    this.transparent = transparent;
    this.layoutPosition = layoutPositon;
    this.backgroundResource = 0;
  }

  /**
   * Supplying a background drawable always makes the item non-transparent.
   */
  public ImageActionItem(int imageResource, int backgroundResource, int layoutPositon)
  {
    this.imageResource = imageResource;
    this.transparent = false;
    this.layoutPosition = layoutPositon;
    this.backgroundResource = backgroundResource;
  }

  public View createView(LayoutInflater inflater, ViewGroup parent, View.OnClickListener clickListener)
  {
    View view = null;
    
    // Only 0, 1 and 2 select a layout. Any other value leaves view null, so callers must pass one
    // of these three.
    if(layoutPosition == 0)
    	view = inflater.inflate(R.layout.tencent_actionbar_item, parent, false);
    else if(layoutPosition == 1)
    	view = inflater.inflate(R.layout.tencent_actionbar_item_left, parent, false);
    else if(layoutPosition == 2)
    	view = inflater.inflate(R.layout.tencent_actionbar_item_right, parent, false);
    
    attachView(view);
    view.setTag(this);
    
    ImageButton iconButton = (ImageButton)view.findViewById(R.id.item_imagebutton);
    // A transparent item clears the button background and ignores backgroundResource.
    if (isTransparentBackground())
    {
      iconButton.setBackgroundColor(Color.TRANSPARENT);
      iconButton.setImageResource(getImageResource());
    }
    else
    {
      if (this.backgroundResource != 0)
      {
        iconButton.setBackgroundResource(this.backgroundResource);
      }

      iconButton.setImageResource(getImageResource());
    }
    
    // getMinHeight and getMinWidth return 0 here, so these take effect only in subclasses that
    // override them.
    if (getMinHeight() > 0)
    {
      iconButton.setMinimumHeight(getMinHeight());
    }
    
    if (getMinWidth() > 0)
    {
      iconButton.setMinimumWidth(getMinWidth());
    }
    
    iconButton.setTag(this);
    iconButton.setOnClickListener(clickListener);
    
    this.clickListener = clickListener;
    
    view.setOnClickListener(new ImageItemClickListener(this));
    
    return (view);
  }

  public void setTitle(String title)
  {
    // Only stores the title; nothing in the attached view is updated.
    this.title = title;
  }

  /**
   * Updates the stored id even before createView, so a view created later shows the new image.
   */
  public void setImageResource(int resId)
  {
    this.imageResource = resId;
    if (this.itemView != null)
    {
      ImageButton iconButton = (ImageButton)this.itemView.findViewById(R.id.item_imagebutton);
      iconButton.setImageResource(this.imageResource);
    }
  }

  public int getImageResource()
  {
    return this.imageResource;
  }

  public boolean isTransparentBackground()
  {
    return this.transparent;
  }
}

/*
 * An ImageActionItem whose view is a BucketSelectBar that shows the item's title as a bucket name
 * and can be highlighted. createView inflates the bucket layout and records it through attachView,
 * so setTitle and setSelected can update the bar later. Before createView, setTitle only stores
 * the title and setSelected does nothing.
 */
package com.tencent.support.widget;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.camera.gallery3d.ui.my.BucketSelectBar;
import com.tencent.qqcamera.R;

public class BucketActionItem extends ImageActionItem
{
  public BucketActionItem(int imageResource, boolean transparentBackground)
  {
    super(imageResource, transparentBackground);
  }

  public View createView(LayoutInflater inflater, ViewGroup parent, View.OnClickListener clickListener)
  {
    View view = inflater.inflate(R.layout.tencent_actionbar_bucketbar, parent, false);
    attachView(view);
    BucketSelectBar bucketSelectBar = (BucketSelectBar)view.findViewById(R.id.item_imagebutton);
    
    // Both branches set the image; the transparent case also clears the background colour first.
    if (isTransparentBackground())
    {
      bucketSelectBar.setBackgroundColor(Color.TRANSPARENT);
      bucketSelectBar.setImageResource(getImageResource());
    }
    else
    {
      
      bucketSelectBar.setImageResource(getImageResource());
    }
    
    bucketSelectBar.setBucketName(getTitle());
    bucketSelectBar.invalidate();
    // The tag lets TencentActionBar.onClick and BucketClickListener find this item from the
    // pressed bar.
    bucketSelectBar.setTag(this);
    bucketSelectBar.setOnClickListener(clickListener);
    
    this.clickListener = clickListener;
    
    // Clicks on the surrounding layout reach the item through BucketClickListener, which looks up
    // item_imagebutton inside that layout.
    view.setOnClickListener(new BucketClickListener(this));
    
    return (view);
  }

  public void setTitle(String title)
  {
    this.title = title;
    if (this.itemView != null)
    {
      BucketSelectBar bucketBar = (BucketSelectBar)this.itemView.findViewById(R.id.item_imagebutton);
      
      bucketBar.setBucketName(title);
      bucketBar.invalidate();
    }
  }

  public void setSelected(boolean selected)
  {
    if (this.itemView != null)
    {
      BucketSelectBar bucketBar = (BucketSelectBar)this.itemView.findViewById(R.id.item_imagebutton);
      bucketBar.setHighlighted(selected);
      bucketBar.invalidate();
    }
  }
}

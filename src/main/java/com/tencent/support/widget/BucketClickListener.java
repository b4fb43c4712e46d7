/*
 * Forwards a click on a bucket item's outer layout to the ActionBarItem tagged on its
 * item_imagebutton child, passing that child to onItemClick. Clicks are ignored when the child
 * carries any other tag.
 */
package com.tencent.support.widget;

import android.view.View;
import android.widget.ImageButton;

import com.tencent.qqcamera.R;

class BucketClickListener
  implements View.OnClickListener
{
  BucketClickListener(BucketActionItem bucketActionItem)
  {
  }

  public void onClick(View view)
  {
    ImageButton button = (ImageButton)view.findViewById(R.id.item_imagebutton);
    Object tag = button.getTag();
    if ((tag instanceof ActionBarItem))
    {
      ((ActionBarItem)tag).onItemClick(button);
    }
  }
}

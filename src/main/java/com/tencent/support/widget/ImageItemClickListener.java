/*
 * Forwards a click on an image item's outer layout to the ActionBarItem tagged on its
 * item_imagebutton child, passing that button rather than the clicked layout.
 */
package com.tencent.support.widget;

import android.view.View;
import android.widget.ImageButton;

import com.tencent.qqcamera.R;

class ImageItemClickListener
  implements View.OnClickListener
{
  ImageItemClickListener(ImageActionItem imageActionItem)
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

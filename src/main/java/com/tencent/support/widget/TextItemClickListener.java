/*
 * Forwards a click to the ActionBarItem tagged on item_imagebutton. TextImageActionItem attaches
 * this listener to that button itself, so findViewById returns the clicked view.
 */
package com.tencent.support.widget;

import android.view.View;
import android.widget.ImageButton;

import com.tencent.qqcamera.R;

class TextItemClickListener
  implements View.OnClickListener
{
  TextItemClickListener(TextImageActionItem actionItem)
  {
  }

  public void onClick(View view)
  {
    ImageButton button = (ImageButton)view.findViewById(R.id.item_imagebutton);
    Object tag = button.getTag();
    if ((tag instanceof ActionBarItem))
      ((ActionBarItem)tag).onItemClick(button);
  }
}

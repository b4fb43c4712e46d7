/*
 * Forwards a click on a text item's outer layout to the ActionBarItem tagged on its
 * item_imagebutton Button, passing the button rather than the layout to onItemClick.
 */
package com.tencent.support.widget;

import android.view.View;
import android.widget.Button;

import com.tencent.qqcamera.R;

class TextButtonClickListener
  implements View.OnClickListener
{
  TextButtonClickListener(TextActionItem textActionItem)
  {
  }

  public void onClick(View view)
  {
    Button button = (Button)view.findViewById(R.id.item_imagebutton);
    Object tag = button.getTag();
    if ((tag instanceof ActionBarItem))
    {
      ((ActionBarItem)tag).onItemClick(button);
    }
  }
}

/*
 * An item that shows a label from a string resource together with an icon button, using the same
 * drawable as both the button's image and its background. The button gets TextItemClickListener
 * rather than the bar's listener, so a click calls onItemClick directly without passing through
 * TencentActionBar.onClick.
 */
package com.tencent.support.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tencent.qqcamera.R;

public class TextImageActionItem extends AbstractActionBarItem
{
  private int labelResource;
  private int imageResource;

  public TextImageActionItem(int labelResource, int imageResource)
  {
    this.imageResource = imageResource;
    this.labelResource = labelResource;
  }

  public View createView(LayoutInflater inflater, ViewGroup parent, View.OnClickListener clickListener)
  {
    View view = inflater.inflate(R.layout.tencent_actionbar_text_button_item, parent, false);
    attachView(view);
    view.setTag(this);
    
    TextView textView = (TextView)view.findViewById(R.id.actionbar_label);
    textView.setText(this.labelResource);
    
    ImageButton iconButton = (ImageButton)view.findViewById(R.id.item_imagebutton);
    iconButton.setImageResource(this.imageResource);
    // The same resource is applied as both image and background.
    iconButton.setBackgroundResource(this.imageResource);
    
    if (getMinHeight() > 0)
    {
      iconButton.setMinimumHeight(getMinHeight());
    }
    
    if (getMinWidth() > 0)
    {
      iconButton.setMinimumWidth(getMinWidth());
    }
    
    iconButton.setTag(this);
    
    // Stored so that the inherited setEnabled can set the bar's listener on the button; doing so
    // replaces TextItemClickListener.
    this.clickListener = clickListener;
    
    iconButton.setOnClickListener(new TextItemClickListener(this));
    
    return (view);
  }
}

/*
 * A text button item. createView picks a centre, left or right layout from layoutPosition, takes
 * the label from a string resource or, when that is 0, from title, and uses actionbar_text_btn_bg
 * as the button background. setTextResource and setEnabled update the attached view later and
 * reapply padding each time. Clicks on the button go to the bar's listener; clicks on the outer
 * layout go through TextButtonClickListener to onItemClick.
 */
package com.tencent.support.widget;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tencent.gallery.util.DisplayUtil;
import com.tencent.qqcamera.R;

public class TextActionItem extends AbstractActionBarItem
{
  /**
   * A string resource id; 0 means the title string is shown instead.
   */
  private int text;

  public TextActionItem(int text, int layoutPosition)
  {
    this.text = text;
    this.layoutPosition = layoutPosition;
  }

  public View createView(LayoutInflater inflater, ViewGroup parent, View.OnClickListener clickListener)
  {
    View view = null;
    
    // Only 0, 1 and 2 select a layout. Any other value leaves view null, so callers must pass one
    // of these three.
    if(layoutPosition == 0)
    	view = inflater.inflate(R.layout.tencent_actionbar_textbutton, parent, false);
    else if(layoutPosition == 1)
    	view = inflater.inflate(R.layout.tencent_actionbar_textbutton_left, parent, false);
    else if(layoutPosition == 2)
    	view = inflater.inflate(R.layout.tencent_actionbar_textbutton_right, parent, false);
    
    attachView(view);
    Button button = (Button)view.findViewById(R.id.item_imagebutton);
    
    // The resource id takes precedence; title is used only when no resource id is set.
    if (this.text != 0)
      button.setText(this.text);
    else
      button.setText(this.title);
    
    if (getMinHeight() > 0)
      button.setHeight(getMinHeight());
    
    if (getMinWidth() > 0)
      button.setWidth(getMinWidth());
    
    // The drawable goes on as the background because this item has no separate image view.
    button.setBackgroundResource(getImageResource());
    button.setTag(this);
    button.setOnClickListener(clickListener);
    // Padding is set after the background because setting a background drawable can replace the
    // view's padding with the drawable's own.
    updatePadding();
    this.clickListener = clickListener;
    
    view.setOnClickListener(new TextButtonClickListener(this));
    
    return (view);
  }

  public void setTextResource(int text)
  {
    this.text = text;
    // Clearing title leaves the resource id as the only label source.
    this.title = "";
    if (this.itemView != null)
    {
      Button buttonView = (Button)this.itemView.findViewById(R.id.item_imagebutton);
      buttonView.setText(this.text);
      updatePadding();
    }
  }

  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
    if (this.itemView != null)
    {
      Button button = (Button)this.itemView.findViewById(R.id.item_imagebutton);
      
      if (this.enabled)
      {
        // Both branches end with the same background, since setBackgroundResource replaces the
        // colour set just before it.
        if (isTransparentBackground())
        {
          button.setBackgroundColor(Color.TRANSPARENT);
          button.setBackgroundResource(getImageResource());
        }
        else
        {
          button.setBackgroundResource(getImageResource());
        }
        // The enabled and disabled states each set their own fixed text colour, so the label
        // colour changes with the state.
        button.setTextColor(-4802890);
        button.setOnClickListener(this.clickListener);
        button.setClickable(true);
        this.itemView.setClickable(true);
        button.setFocusable(true);
      }
      else
      {
        this.itemView.setClickable(false);
        this.itemView.setFocusable(false);
        if (isTransparentBackground())
        {
          button.setBackgroundColor(Color.TRANSPARENT);
          // With no disabled drawable, the normal background is kept, so only the text colour and
          // the click state show that the item is disabled.
          if (getDisabledImageResource() != 0)
          {
            button.setBackgroundResource(getDisabledImageResource());
          }
          else
          {
            button.setBackgroundResource(getImageResource());
          }
        }
        else if (getDisabledImageResource() != 0)
        {
          button.setBackgroundResource(getDisabledImageResource());
        }
        else
        {
          button.setBackgroundResource(getImageResource());
        }
        button.setTextColor(2142680758);
        button.setOnClickListener(null);
        button.setClickable(false);
        button.setFocusable(false);
      }
      // Padding is reapplied because the background changes above can reset it.
      updatePadding();
    }
  }

  public int getImageResource()
  {
    return R.drawable.actionbar_text_btn_bg;
  }

  public boolean isTransparentBackground()
  {
    return true;
  }

  /**
   * Sets 10 dp left and right and 8 dp top and bottom, converted to pixels by DisplayUtil.
   */
  public void updatePadding()
  {
    if (this.itemView != null)
    {
      Button button = (Button)this.itemView.findViewById(R.id.item_imagebutton);
      int horPadding = DisplayUtil.dpToPixel(10);
      int verPadding = DisplayUtil.dpToPixel(8);
      button.setPadding(horPadding, verPadding, horPadding, verPadding);
    }
  }
}

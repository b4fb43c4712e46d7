/*
 * Holds the state and defaults shared by the concrete items. The weight defaults to 1, resources
 * and minimum sizes default to 0 (meaning none), and the background is opaque unless a subclass
 * overrides it. Subclasses call attachView from createView; until then itemView is null and
 * setEnabled only stores the flag.
 */
package com.tencent.support.widget;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;

import com.tencent.qqcamera.R;

public abstract class AbstractActionBarItem implements ActionBarItem {
	/**
	 * Read by TencentActionBar when it splits the width; equal weights give equal shares.
	 */
	private int weight = 1;
	  protected String title;
	  protected View.OnClickListener clickListener;
	  protected View itemView;
	  protected boolean enabled = true;
	  protected int layoutPosition = 0; // 0 中间 1 左边 2右边

	  public int getWeight()
	  {
	    return this.weight;
	  }

	  public void setWeight(int weight)
	  {
	    this.weight = weight;
	  }

	  /**
	   * 0 means no image; subclasses override this.
	   */
	  public int getImageResource()
	  {
	    return 0;
	  }

	  public int getDisabledImageResource()
	  {
	    return 0;
	  }

	  public boolean isTransparentBackground()
	  {
	    return false;
	  }

	  public void onItemClick(View view)
	  {
	  }

	  public String getTitle()
	  {
	    return this.title;
	  }

	  /**
	   * Subclasses apply minimum sizes only when these return more than 0, so the defaults leave
	   * sizing to the layout.
	   */
	  public int getMinWidth()
	  {
	    return 0;
	  }

	  public int getMinHeight()
	  {
	    return 0;
	  }

	  public void attachView(View view)
	  {
	    this.itemView = view;
	  }

	  public void setEnabled(boolean enabled)
	  {
	    this.enabled = enabled;
	    if (this.itemView != null)
	    {
	      // Requires the attached layout to contain an ImageButton with id item_imagebutton.
	      ImageButton iconButton = (ImageButton)this.itemView.findViewById(R.id.item_imagebutton);
	      
	      if (this.enabled)
	      {
	        if (isTransparentBackground())
	        {
	          iconButton.setBackgroundColor(Color.TRANSPARENT);
	          iconButton.setImageResource(getImageResource());
	        }
	        else
	        {
	          iconButton.setImageResource(getImageResource());
	        }
	        // Restores the listener saved in createView, which lets TencentActionBar.onClick reach
	        // this item again.
	        iconButton.setOnClickListener(this.clickListener);
	        iconButton.setClickable(true);
	        iconButton.setFocusable(true);
	        this.itemView.setClickable(true);
	        this.itemView.setFocusable(true);
	      }
	      else {
	        this.itemView.setClickable(false);
	        this.itemView.setFocusable(false);
	        if (isTransparentBackground())
	        {
	          iconButton.setBackgroundColor(Color.TRANSPARENT);
	          
	          // With no disabled image, the button shows the transparent_color drawable instead of
	          // the normal icon.
	          if (getDisabledImageResource() != 0)
	          {
	            iconButton.setImageResource(getDisabledImageResource());
	          }
	          else
	          {
	            iconButton.setImageResource(R.drawable.transparent_color);
	          }
	        } else if (getDisabledImageResource() != 0)
	        {
	          iconButton.setImageResource(getDisabledImageResource());
	        }
	        else
	        {
	          iconButton.setImageResource(R.drawable.transparent_color);
	        }
	        // The listener is removed as well as clickability, so the disabled button reports no
	        // clicks.
	        iconButton.setOnClickListener(null);
	        iconButton.setClickable(false);
	        iconButton.setFocusable(false);
	      }
	    }
	  }
}

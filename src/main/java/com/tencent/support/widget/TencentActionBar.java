/*
 * Hosts a row of action items. The constructor inflates the bar layout and finds its top_actions
 * row. insert records each ActionBarItem, asks it to build its view with this bar as click
 * listener, and splits the screen width among the items by weight. onClick forwards a click to the
 * item stored in the clicked view's tag, and onConfigurationChanged repeats the width split using
 * the new display width.
 */
package com.tencent.support.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.gallery.util.DisplayUtil;
import com.tencent.qqcamera.R;

import java.util.ArrayList;

public class TencentActionBar extends RelativeLayout implements View.OnClickListener{
    private LayoutInflater inflater;
    private LinearLayout barView;
    private Context context;
    private LinearLayout topActions;
    /**
     * Read alongside topActions' children: clear empties both, and the width loops pair item i
     * with child i.
     */
    private ArrayList items;
    
    public TencentActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DisplayUtil is set up with the context before any item view is created.
        DisplayUtil.initialize(context);
        this.context = context;
        this.items = new ArrayList();
        this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a root and then added with addView, so the bar layout becomes this
        // view's only child.
        this.barView = ((LinearLayout)this.inflater.inflate(R.layout.tencent_actionbar, null));
        addView(this.barView);
        this.topActions = ((LinearLayout)this.barView.findViewById(R.id.top_actions));
    }

    private View createItemView(ActionBarItem actionBarItem)
    {
      if (actionBarItem == null) {
        return null;
      }
      return actionBarItem.createView(this.inflater, this.topActions, this);
    }

    public void clear()
    {
      this.items.clear();
      this.topActions.removeAllViews();
    }

    public void add(ActionBarItem item)
    {
      // Passing the current item count places the new view after all existing items.
      insert(item, getItemCount());
    }

    public void insert(ActionBarItem item, int index)
    {
      // The item goes to the same index in the list as its view does in the row.
      this.items.add(index, item);
      
      int itemCount = getItemCount();
      int totalWeight = 0;
      for (int i = 0; i < itemCount; ++i)
        totalWeight += ((ActionBarItem)this.items.get(i)).getWeight();

      int width = ((WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
      // Each item gets weight × screen width ÷ total weight: with weights 1, 1 and 2 on a 1080 px
      // screen the widths are 270, 270 and 540. Integer division drops
      // remainders, so three weight-1 items on 1000 px get 333 each.
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(totalWeight > 0 ? item.getWeight() * width / totalWeight : 0, RelativeLayout.LayoutParams.MATCH_PARENT);
      
      this.topActions.addView(createItemView(item), index, params);
      if (totalWeight <= 0) {
        return;
      }
      // Split the screen width among the items by their weights
      for (int i = 0; i < itemCount; ++i)
      {
    	  int weight = ((ActionBarItem)this.items.get(i)).getWeight();
    	  View view = this.topActions.getChildAt(i);
    	  // Earlier items are resized because each new item raises the total weight. On 1080 px,
    	  // two weight-1 items go from 540 each to 360 each when a third joins.
    	  view.getLayoutParams().width = (weight * width / totalWeight);
      }
    }

    public int getItemCount()
    {
      return this.items.size();
    }

    /**
     * Puts the given layout in the bar in place of the action items and returns its root view.
     */
    public View setCustomView(int layoutId)
    {
      clear();
      View view = this.inflater.inflate(layoutId, this.topActions, false);
      this.topActions.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
      return view;
    }

    /**
     * Items pass this bar as their button's click listener and tag the button with themselves, so
     * the tag identifies which item was pressed. Views with any other tag are ignored.
     */
    public void onClick(View view)
    {
      Object tag = view.getTag();
      if ((tag instanceof ActionBarItem))
        ((ActionBarItem) tag).onItemClick(view);
    }

    /**
     * Recomputes the widths from the current display width, for example after rotation. A total
     * weight of zero or less leaves the widths as they were.
     */
    @Override
    protected void onConfigurationChanged(Configuration configuration) {
	super.onConfigurationChanged(configuration);
	
	int width = ((WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
	int itemCount = getItemCount();
	int totalWeight = 0;
	
	for(int i = 0; i < itemCount; i++)
	{
	    totalWeight += ((ActionBarItem)items.get(i)).getWeight();
	}
	
	if (totalWeight <= 0) {
	      return;
	}
	
	for (int i = 0; i < itemCount; ++i)
    {
  	  int weight = ((ActionBarItem)this.items.get(i)).getWeight();
  	  View view = this.topActions.getChildAt(i);
  	  view.getLayoutParams().width = (weight * width / totalWeight);
    }
	
    }

    private int mode;
    private Animation inAnimation;
    private Animation outAnimation;

    /** The view of the item at index, or null. */
    public View getItemView(int index) {
        return topActions.getChildAt(index);
    }

    /** The bar's display mode: one of View.VISIBLE, INVISIBLE or GONE, played with the in/out animation. */
    public void setMode(int mode) {
        if (this.mode == mode && getVisibility() == mode) return;
        this.mode = mode;
        setVisibility(mode);
        Animation anim = mode == View.VISIBLE ? inAnimation : outAnimation;
        if (anim != null) startAnimation(anim);
    }

    public void clearItems() {
        clear();
    }

    /** Drops the items and the animations a page set, before the next page fills the bar. */
    public void reset() {
        clear();
        clearAnimation();
        inAnimation = null;
        outAnimation = null;
    }

    public void setInOutAnimation(Animation in, Animation out) {
        inAnimation = in;
        outAnimation = out;
    }
}

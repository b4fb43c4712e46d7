/*
 * PhotoPage variant for picking photos one at a time into a shared selection. It hides the regular
 * bottom bar and the detail popup and shows a select toggle. The toggle tracks whether the current
 * item's path is in the AdapterRegistry adapter, and the title shows the selection count. With the
 * "get-content" flag set, there is no toggle, the title is the album title, and a right-side
 * top-bar button hands the item to CropClickListener. onDestroy restores the bottom bar visibility
 * saved in onCreate.
 */
package com.tencent.gallery.app.imp;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.camera.tool.AppQueueNode;
import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.data.Path2;
import com.tencent.gallery.cache.AdapterRegistry;
import com.tencent.qqcamera.R;
import com.tencent.report.StatisticsReporter;

public class MultiSelectPage extends PhotoPage{
	
	/**
	 * The bottom bar's visibility from before this page hid it, read in onCreate and put back in
	 * onDestroy.
	 */
	private int bottomBarVisibility;
	private boolean getContent;
	Button selectButton;
	/**
	 * Whether the current item's path is in the shared adapter. onItemChanged recomputes it and
	 * SelectClickListener flips it.
	 */
	boolean selected;
	
	public MultiSelectPage(){
		
	}
	
	@Override
    public void onCreate(Bundle data, Bundle restoreState) {
        super.onCreate(data, restoreState);
        StatisticsReporter.getInstance().reportTimeEvent(165);
        getContent = data.getBoolean("get-content", false);
        multiSelectActive = true;
        // The visibility is read before the bar is hidden on the next line, otherwise onDestroy
        // would restore GONE.
        bottomBarVisibility = host.findViewById(R.id.bottombar).getVisibility();
        
        host.findViewById(R.id.bottombar).setVisibility(View.GONE);
        
        selectButton = (Button)host.findViewById(R.id.multi_photopage_select);
        selectButton.setOnClickListener(new SelectClickListener(this));
        
        selectButton.setVisibility(View.GONE);
        // The toggle appears about 500 ms later through ShowButtonRunnable, and in get-content
        // mode it stays hidden.
        if(!getContent)
        	mHandler.postDelayed(new ShowButtonRunnable(this), 500);
    }
	
	@Override
    public void onPointerMove(float x, float y) {
      //not show popupWindow
	}
	
	@Override
	protected void onResume() {
		super.onResume();		
		// Keeps the foot bar invisible on every resume of this page.
		ActionBarController actionBar = ActionBarController.getInstance(host.activity);
        actionBar.applyFootBarVisibility(View.INVISIBLE, false);
	}
	 
	@Override
	protected void onDestroy(){
		// The shared flag and the bottom bar are reset before the base teardown runs.
		multiSelectActive = false;
		host.findViewById(R.id.bottombar).setVisibility(bottomBarVisibility);
		selectButton.setVisibility(View.GONE);
		super.onDestroy();
	}
	
	@Override
    protected void onItemChanged(MediaItem item) {
        super.onItemChanged(item);
        if(!getContent){
	         // The path is built with basePath the same way SelectClickListener builds it, so the
	         // toggle state matches what a tap adds or removes.
	         Path2 path = AppQueueNode.buildMediaPath(basePath, currentItem);
	         selected = AdapterRegistry.getInstance().getAdapter().containsPath(path);	         
	         selectButton.setSelected(selected);
        }
	}
	
	@Override
    protected void updateTitle() {
		 // Get-content mode shows the album title. Otherwise the title shows the adapter's current
		 // selection size and is skipped while there is no title view or registry.
		 if(getContent)
			 titleView.setText(R.string.gallery_album);
		 else if( titleView != null && AdapterRegistry.getInstance() != null )
             titleView.setText(host.getAppContext().getString(R.string.already_selected, 
                							AdapterRegistry.getInstance().getAdapter().size()));
	}
	
	@Override
	protected void setupActionBar(){
		ActionBarController actionBar = ActionBarController.getInstance(host.activity);

		// The bars are reset only on the first layout, and firstLayout is cleared at the end of
		// this method.
		if(firstLayout){
	        actionBar.getTopBar().reset();
	        actionBar.getFootBar().reset();
	    }
	    actionBar.setBackgroundRes(R.color.gallery_bar_color);  
	    
        boolean singleItemOnly = getData().getBoolean("SingleItemOnly", false);
        if (isActionBarEnabled()) {
            actionBar.applyTopBarVisibility(View.VISIBLE, false);
            if (singleItemOnly || contentView.isEmpty()) {
                actionBar.applyFootBarVisibility(View.INVISIBLE, false);               
            } else {
                actionBar.applyFootBarVisibility(View.INVISIBLE, false);
            }
        } else {
            actionBar.applyTopBarVisibility(View.INVISIBLE, false);
            actionBar.applyFootBarVisibility(View.INVISIBLE, false);
        }
        
        // The action bar is cleared before the multi-select top-bar layout is set, so the views
        // looked up below come from that layout.
        actionBar.clear();
        
        topBarView = actionBar.setTopBarLayout(R.layout.gallery_multiphotopage_topbar);
  	    bottomBarView = actionBar.getFootBarView(0);
  	    titleView = (TextView)topBarView.findViewById(R.id.photopage_title);  	   
  	  
  	    // The left back view posts a BackRunnable, and the right one posts a CropRunnable but is
  	    // visible only in get-content mode.
  	    topBarView.findViewById(R.id.gallery_back_left).setOnClickListener(new BackClickListener(this));
  	    View rightBackView = topBarView.findViewById(R.id.gallery_back_right);
  	    rightBackView.setOnClickListener(new CropClickListener(this));
  	    
  	    if(getContent)
  	    	rightBackView.setVisibility(View.VISIBLE);
  	    else
  	    	rightBackView.setVisibility(View.GONE);
        
        // The foot bar animations are set once, on the layout that clears firstLayout.
        if(firstLayout){
	        firstLayout = false;
	        actionBar.getFootBar().setInOutAnimation(
	                AnimationUtils.loadAnimation(host.getAppContext(), R.anim.actionbar_top_down_delay),
	                AnimationUtils.loadAnimation(host.getAppContext(), R.anim.actionbar_top_up));
        }
	}
}

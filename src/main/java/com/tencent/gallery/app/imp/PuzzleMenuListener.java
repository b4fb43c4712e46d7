/*
 * Handles the two puzzle menu actions. Each one unselects the puzzle button, resets the puzzle
 * state, sets puzzleSetAs (true for op_setas, false for op_showdetails), posts the shared
 * puzzleLaunchRunnable after 50 ms and reports a statistics event.
 */
package com.tencent.gallery.app.imp;

import android.view.View;

import com.tencent.gallery.ui.timeline.ActionListener;
import com.tencent.qqcamera.R;
import com.tencent.report.StatisticsReporter;

class PuzzleMenuListener implements  ActionListener{
	
	final PhotoPage owner;
	
	PuzzleMenuListener(PhotoPage owner) {
		this.owner = owner;
	}

	@Override
	public void onAction(View host, int viewId) {
		switch (viewId){
	      case R.id.op_setas:		    		
	          owner.bottomBarView.findViewById(R.id.photopage_puzzle).setSelected(false);
	          owner.resetPuzzleState(); 
	          // puzzleSetAs must be set before the post, because the runnable reads it to choose
	          // the 4 or 9 selection limit.
	          owner.puzzleSetAs=true;       	  
	          // Any pending launch is removed first, so two taps within 50 ms start the gallery
	          // only once.
	          PhotoPage.mHandler.removeCallbacks(owner.puzzleLaunchRunnable);
	          PhotoPage.mHandler.postDelayed(owner.puzzleLaunchRunnable, 50);
	          StatisticsReporter.getInstance().reportTimeEvent(143);
	          break;
	       case R.id.op_showdetails:
	    	  owner.bottomBarView.findViewById(R.id.photopage_puzzle).setSelected(false);
	          owner.resetPuzzleState(); 
	          owner.puzzleSetAs=false;
	          PhotoPage.mHandler.removeCallbacks(owner.puzzleLaunchRunnable);
	          PhotoPage.mHandler.postDelayed(owner.puzzleLaunchRunnable, 50);
	          StatisticsReporter.getInstance().reportTimeEvent(144);
	          // Any other view id falls through and does nothing.
	          break;
		}
	}
}

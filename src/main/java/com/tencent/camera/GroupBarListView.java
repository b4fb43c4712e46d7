/*
 * A LinearLayout that slides a child filter-group bar in and out and records which group the user
 * picks. onFinishInflate finds the bar, registers this view as its group listener and starts it
 * GONE. toggle either hides the bar or preselects the stored default group and slides the bar in.
 * Picking a group stores it as the default, slides the bar out and passes the id to the activity.
 * The expanded flag is shared by toggle, hide and isExpanded, and the two animation listeners
 * finish each transition when its animation ends.
 */
package com.tencent.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.tencent.qqcamera.R;

public class GroupBarListView extends LinearLayout implements FilterGroupSelectListener {
	private Context mContext;
	/**
	 * True from the moment toggle starts the show animation until hide starts the hide animation,
	 * so it flips when a slide begins, not when it ends.
	 */
	private boolean expanded = false;
	VisibilityListener barController;
	FilterGroupBarListView filterBarList;
	private Animation showAnimation;
	private Animation hideAnimation;
	private CameraActivity activity;
	/**
	 * Both animations are loaded once and reused; each show or hide replaces the listener on the
	 * shared Animation before starting it.
	 */
	public GroupBarListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		showAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.filterbar_up);
		hideAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.filterbar_down);
	}

	public void setBarController(VisibilityListener controller) {
		barController = controller;
	}

	public void setActivity(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		filterBarList = (FilterGroupBarListView) findViewById(R.id.filtergroup_bar_list);
		filterBarList.setListener(this);
		filterBarList.setVisibility(View.GONE);
	}

	/**
	 * The controller is told (true, true, false) first, even when this call ends up hiding the
	 * bar; on the show path the default group is selected before the bar appears, so it opens with
	 * that group highlighted.
	 */
	public void toggle(final boolean animateIt){
		if (barController != null) {
            barController.onVisibilityChanged(true, true, false);
        }
		if(expanded){
			hide(animateIt);
		} else {
			int id = FilterPrefs.getDefaultGroupId(mContext);
			filterBarList.selectGroup(id);
			expanded = true;
			FilterBarListView.sDebugMode = true;
			// The bar must be made visible before the animation starts, since onFinishInflate left
			// it GONE and a GONE view draws nothing.
			filterBarList.setVisibility(View.VISIBLE);
			showAnimation.setAnimationListener(new ShowAnimationListener(this, animateIt));
			filterBarList.startAnimation(showAnimation);
			invalidate();
		}
	}
	/**
	 * animateIt only reaches the controller; the hide animation plays either way, and the bar only
	 * turns GONE when that animation ends.
	 */
	public void hide(boolean animateIt){
		if(expanded){
			barController.onVisibilityChanged(true, false, animateIt);
			expanded = false;

			hideAnimation.setAnimationListener(new HideAnimationListener(this, animateIt));
			filterBarList.startAnimation(hideAnimation);
			invalidate();
		}
	}
	public boolean isExpanded(){
		return expanded;
	}
	@Override
	public void onGroupSelected(int groupId) {
		// The group is stored before the bar hides, so the next toggle reopens with it
		// preselected.
		FilterPrefs.setDefaultGroupId(mContext, groupId);
		int defaultId = FilterPrefs.getDefaultGroupId(mContext);
		if(defaultId != groupId){
		}
		if(groupId == 0){
			hide(true);
		}else{
			hide(true);
		}
		// setActivity must have been called before any group is picked.
		activity.updateFilterIcon(groupId);
	}

	/** When the bar has slid in, its group buttons take clicks again. */
	static class ShowAnimationListener implements Animation.AnimationListener {
		final GroupBarListView owner;

		ShowAnimationListener(GroupBarListView owner, boolean animated) {
			this.owner = owner;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			owner.filterBarList.enable();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/** When the bar has slid out, it leaves the layout. */
	static class HideAnimationListener implements Animation.AnimationListener {
		final GroupBarListView owner;

		HideAnimationListener(GroupBarListView owner, boolean animated) {
			this.owner = owner;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			owner.filterBarList.setVisibility(View.GONE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}
}

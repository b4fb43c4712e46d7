/*
 * A horizontal strip of filter thumbnails that shows one filter group's entries, highlights the
 * current filter and reports picks to a FilterViewFactory. loadFilters rebuilds the strip from a
 * filter list and tags each child view with its BaseFilterDes. selectFilter and clicks both go
 * through selectView, which binds the filter on the factory and moves the highlight. After a
 * rebuild, needsLayout makes the next onLayout send one message to the scroll handler. The factory
 * must be set before loadFilters, since it creates every child view.
 */
package com.tencent.camera;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valtetor.filter.BaseFilterDes;
import com.valtetor.filter.FilterManager;
import com.valtetor.filter.FilterManager.FilterGroup;
import com.tencent.camera.ui.StyleToast;
import com.tencent.qqcamera.R;

import java.util.Vector;

/**
 * 特效滤镜列表
 */
public class FilterBarListView extends FrameLayout implements View.OnClickListener { 
	LinearLayout filterListLayout;
	FilterViewFactory listener;
	public Context mContext;
	View selectedView;
	HorizontalScrollView scrollView;
	FrameLayout filterBarRoot;
	ImageView moreButton;
	Activity hostActivity;
	StyleToast toast;
	Vector mFilterList;
	Vector<FilterGroup> filterGroups;
	/**
	 * Receives message 0 from onLayout after each rebuild that asked for layout.
	 */
	private Handler mHandler =  new FilterBarScrollHandler(this);
	/**
	 * Set by loadFilters and cleared by onLayout, so the handler is signalled once per rebuild
	 * rather than on every layout pass.
	 */
	boolean needsLayout = false;
	public static boolean sDebugMode = false;
	
	private View.OnTouchListener touchListener = new FilterBarTouchListener(this);

	

	public FilterBarListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}
	
	public void setActivity(Activity a) {
		this.hostActivity = a;
	}
	
	/**
	 * Shows or hides each child's new-filter badge from its tag's isNew flag. Children without a
	 * BaseFilterDes tag or without the badge view are skipped.
	 */
	public void updateNewBadges() {
		if (this.filterListLayout != null) {
			int count = filterListLayout.getChildCount();
			for (int i = 0; i < count; ++i) {
				View v = filterListLayout.getChildAt(i);
				Object tag = v.getTag();
				if (tag != null && tag instanceof BaseFilterDes) {
					ImageView badge = (ImageView) v.findViewById(R.id.new_filter);
					if (badge != null) {
						if (((BaseFilterDes) tag).isNew()) badge.setVisibility(View.VISIBLE);
						else badge.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.filterListLayout = (LinearLayout) findViewById(R.id.filter_list);
		this.filterBarRoot = (FrameLayout) findViewById(R.id.filter_bar_list_root);
		this.scrollView = (HorizontalScrollView) findViewById(R.id.filter_list_hs);
		this.moreButton = (ImageView) findViewById(R.id.more);
		this.moreButton.setOnClickListener(new FilterBarClickListener(this));
	}

	public void setListener(FilterViewFactory l) {
		this.listener = l;
	}

	/** Lists these groups' filters instead of the default group's alone (a screen with no group bar). */
	public void setFilterGroups(Vector<FilterGroup> groups) {
		this.filterGroups = groups;
	}

	/**
	 * Rebuilds the strip in the order of the default group's list (or of the groups set), keeping
	 * only entries also present in filters. Returns the number of views added, and 0 when filters is null.
	 */
	public int loadFilters(Vector filters, boolean force) {
		if (filters == null) return 0;
		int result = 0;
		this.mFilterList = filters;
		// The strip is cleared before the group check, so a default group id of 0 leaves it empty
		// unless groups are set.
		this.filterListLayout.removeAllViews();
		int defaultGroupId = FilterPrefs.getDefaultGroupId(mContext);
		if (defaultGroupId != 0 || filterGroups != null) {
			BaseFilterDes lastFilter = null;
			// With groups set, every group is scanned. Otherwise only the group whose mGroupId
			// equals the stored default id is used, and the loop breaks right after it.
			Vector<FilterGroup> allGroups = filterGroups != null ? filterGroups : FilterManager.getFilterGroupList();
			boolean foundLastInList = false;
			// This is the filter to restore: the last saved one, or the default tools filter when
			// none is saved.
			BaseFilterDes lastFilterDes = FilterPrefs.getLastFilter(mContext);
			if (lastFilterDes == null) lastFilterDes = FilterManager.getDefaultTools(); 
			// For example, a group listing A, B, C with filters holding C and A adds views A then
			// C, in group order, and returns 2.
			for (int i = 0; i < allGroups.size(); ++i) {
				if (filterGroups != null || allGroups.get(i).mGroupId == defaultGroupId) {
					for (int j = 0; j < allGroups.get(i).mFilterList.size(); j++) {
						for (int k = 0; k < filters.size(); ++k) {
							BaseFilterDes cf = (BaseFilterDes) filters.get(k);
							if (cf.equals(allGroups.get(i).mFilterList.get(j))) {
								// Keeps the first view added as the fallback selection for when
								// the saved filter isn't in the strip.
								lastFilter = lastFilter == null ? allGroups.get(i).mFilterList.get(j) : lastFilter;
								View iv = listener.createView(allGroups.get(i).mFilterList.get(j));
								this.filterListLayout.addView(iv);
								result++;
								iv.setTag(allGroups.get(i).mFilterList.get(j));
								if (allGroups.get(i).mFilterList.get(j).getName() == lastFilterDes.getName()) {
									foundLastInList = true;
									selectFilter(lastFilterDes, false);
								}
								// Stop at the first match in filters, so each group entry adds at most
								// one view even when filters holds duplicates.
								break;
							}
						}
					}
					if (filterGroups == null) break;
				}
			}
			// The saved filter wasn't listed, so the strip's first filter is selected instead.
			if(!foundLastInList && lastFilter != null){
				selectFilter(lastFilter, false);
			}
			// The handler signal waits until the new children have been laid out.
			needsLayout = true;
			requestLayout();
		}
		return result;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (needsLayout) {
			mHandler.sendEmptyMessage(0);
			needsLayout = false;
		}
	}

	/**
	 * Highlights the child whose tag equals type and returns its index. When none matches, it
	 * returns the child count, e.g. 3 for a three-item strip. It then binds the lens filter if the
	 * strip is empty, or scrolls back to the start after 300 ms otherwise.
	 */
	public int selectFilter(BaseFilterDes type, boolean force) {
		boolean found = false;
		int index = 0;
		for (int i = 0; i < filterListLayout.getChildCount(); ++i) {
			View child = filterListLayout.getChildAt(i);
			if (child.getTag() != null && child.getTag() instanceof BaseFilterDes) {
				if (((BaseFilterDes)child.getTag()).equals(type)) {
					index = i;
					found = true;
					selectView(child);
					break;
				}
			}
		}
		if(!found){
			index = filterListLayout.getChildCount();
			if (filterListLayout.getChildCount() == 0) {
				if (this.listener != null) listener.bind(FilterManager.lensFilter);
			}
			else {
				//滚动到最前面
				postDelayed(new FilterBarScrollToFirstTask(this), 300);
			}
		}
		return index;
	}

	void selectView(View v) {
		// Re-selecting the current view does nothing, so the listener isn't bound twice.
		if (v == null || this.selectedView == v) return;
		if (v.getTag() == null || !(v.getTag() instanceof BaseFilterDes)) return;
		// The listener is bound before the highlight moves to the new view.
		if (this.listener != null) listener.bind((BaseFilterDes) v.getTag());
		if (this.selectedView != null) {
			RelativeLayout pr = (RelativeLayout) this.selectedView.findViewById(R.id.filter_icon_bg);
			// Resource 0 removes the previous view's selected background.
			if (pr != null) pr.setBackgroundResource(0);
			this.selectedView.setSelected(false);
		}
		this.selectedView = v;
		RelativeLayout pr = (RelativeLayout) this.selectedView.findViewById(R.id.filter_icon_bg);
		pr.setBackgroundResource(R.drawable.filter_item_selected);
		this.selectedView.setSelected(true);
		ImageView newMark = (ImageView) this.selectedView.findViewById(R.id.new_filter);
		// Selecting a filter dismisses its new badge.
		if (newMark != null && newMark.getVisibility() == View.VISIBLE) newMark.setVisibility(View.GONE);
	}
	
	/**
	 * Press feedback: on down, the view slides down by 3% of its own height in 100 ms and stays
	 * there. On up or cancel, it slides back from 3% to 0.
	 */
	void animatePress(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			TranslateAnimation ta = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.03f);
			ta.setDuration(100);
			ta.setInterpolator(new DecelerateInterpolator());
			ta.setFillAfter(true);
			v.startAnimation(ta);
		}
		else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			TranslateAnimation ta = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0.03f, Animation.RELATIVE_TO_SELF, 0);
			ta.setDuration(100);
			ta.setInterpolator(new DecelerateInterpolator());
			v.startAnimation(ta);
		}
	}


	@Override
	public void onClick(View v) {
		// Filters whose preview shows no effect get a hint toast placed 70 pixels below the
		// parent's height. The toast is built once and reused.
		if (v != null && v.getTag() != null) {
			if (((BaseFilterDes)v.getTag()).isPreviewIsNoEffect()) {
				View parent = (View) getParent();
				int parentHeight = parent.getHeight();
				if (toast == null) {
					toast = new StyleToast(hostActivity);
					toast.setMessage(R.string.toast_text_review_after_shot_taken, 15);
					toast.setDrawables(R.drawable.filter_wait, -1, -1, -1);
				}
				toast.show(R.drawable.filter_tips_bg, 0, parentHeight + 70);
			}
		}
		// Selection and saving the scroll offset happen for every click, with or without the
		// toast.
		selectView(v);
		this.saveScrollPosition();
	}
	
	public void resetFilter() {
		// Binds the lens filter without changing the highlighted view.
		if (listener != null) listener.bind(FilterManager.lensFilter);
	}
	
	public void saveScrollPosition() {
		// Stores the strip's horizontal scroll offset in prefs.
		FilterPrefs.saveLastFilterPosition(mContext, this.scrollView.getScrollX());
	}
}

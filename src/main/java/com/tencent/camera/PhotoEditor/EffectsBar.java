/*
 * Holds the filter bar list and keeps it in step with the preferred filters from FilterManager.
 * When a refresh drops the filter that was selected, it releases the render helper and asks the
 * refresh target to redraw. Layout passes clear a one-shot relayout flag, and runImmediately lets
 * callers run work on their own thread.
 */
package com.tencent.camera.PhotoEditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valtetor.filter.BaseFilterDes;
import com.valtetor.filter.FilterManager;
import com.tencent.camera.FilterBarListView;
import com.tencent.qqcamera.R;

import java.util.Vector;

public class EffectsBar extends RelativeLayout {
	
	private Refreshable filterUpdater;
	private RenderManager filterHelper;
	private boolean enabledFlag = false;
	boolean hasPendingChange = false;
	private final LayoutInflater inflater;
	private int currentMode;
	private BaseFilterDes selectedFilter;
	private ViewGroup filterBarList;
	private View contentView;
	private boolean needsRelayout;
	
	public EffectsBar(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public int getCurrentMode() {
		return this.currentMode;
	}
	
	/**
	 * Does nothing until filterBarList is set. Each call reloads the list from
	 * FilterManager.updatePreferFilters, passing false to loadFilters. With no selected filter it
	 * stops there. With one, it scans the new list linearly.
	 */
	public void refreshFilters() {
		if (filterBarList != null) {
			int i = 0;
			Vector vector = FilterManager.updatePreferFilters();
			((FilterBarListView) filterBarList).loadFilters(vector, false);
			if (selectedFilter != null) {
				for (; i < vector.size(); i++) {
					// Entries are compared with equals, so a filter that is still offered keeps
					// its render state. Only a full scan without a match reaches the release
					// below.
					if (((BaseFilterDes) vector.get(i)).equals(selectedFilter))
						return;
				}
				// the selected filter is no longer offered
				filterHelper.release();
				filterUpdater.refresh();
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The flag is one-shot: it is cleared after the first layout pass that sees it, whatever
		// currentMode holds. currentMode is compared against layout resource ids, not small codes.
		if (needsRelayout) {
			switch (currentMode) {
			default:
				break;
			case R.layout.photosave_filter_bar_list:
				if (selectedFilter != null) {
				}
				break;
			case R.layout.photoeditor_effects_crop:
			case R.layout.photoeditor_effects_mergeframe:
			case R.layout.photoeditor_effects_auto:
			case R.layout.photoeditor_effects_tilt:
				if (contentView != null) {
					ViewGroup scrollView = (ViewGroup) contentView
							.findViewById(R.id.scroll_view);
					if (scrollView != null) {
					}
				}
				break;
			}
			needsRelayout = false;
		}
	}

	/**
	 * Runs the runnable synchronously on the calling thread before returning. The flag argument is
	 * not read, and the result is true on every call.
	 */
	public boolean runImmediately(Runnable runnable, boolean flag) {
		runnable.run();
		return true;
	}
}

/*
 * A full-screen list of filter groups, shown as pager tabs, where the user marks favourite
 * filters. If FilterManager has no group list yet, onCreate starts an init thread and the screen
 * stays in loading mode, and initViews does nothing until loading is false. initViews collects
 * every group's filters into allFilters, labels five group buttons and selects the stored default
 * group. onBackPressed writes each filter's isPrefered flag back to FilterManager, or resets the
 * favourites when resetPreferred is set.
 */
package com.tencent.camera;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;

import com.valtetor.filter.BaseFilterDes;
import com.valtetor.filter.FilterManager;
import com.valtetor.filter.FilterManager.FilterGroup;
import com.tencent.camera.filterLib.FilterGroupPagerAdapter;
import com.tencent.camera.filterLib.ThumbParentViewPager;
import com.tencent.camera.opensource.viewpagerindicator.TabPageIndicator;
import com.tencent.qqcamera.R;

import java.util.Vector;

public class FilterListActivity2 extends FragmentActivity {
	
	private Button topLeftButton, topRightButton;
	Button group1Button, group2Button, group3Button, group4Button, group5Button;
	private FilterGroupPagerAdapter pagerAdapter;
	private ThumbParentViewPager thumbPager;
	private TabPageIndicator tabIndicator;
	private Vector allFilters = new Vector();
	/**
	 * Starts at -1 so the first setSelectedGroup call always moves the tab indicator.
	 */
	private int mGroupId = -1;
	boolean resetPreferred = false;
	Handler mHandler = new FilterListHandler(this);
	/**
	 * While true, initViews and the back key are ignored.
	 */
	boolean loading = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_list_activity2);
		this.resetPreferred = false;
		if (FilterManager.getFilterGroupList() == null) {
			FilterManagerInitThread t = new FilterManagerInitThread(this);
			t.start();
		}
		else {
			this.loading = false;
			initViews();
		}
	}
	
	final void initViews() {
		if (this.loading) return;
		Vector<FilterGroup> groupList = FilterManager.getFilterGroupList();
		topLeftButton = (Button) findViewById(R.id.top_left);
		topLeftButton.setOnClickListener(new ResetFiltersClickListener(this, this));
		topRightButton = (Button) findViewById(R.id.top_right);
		topRightButton.setOnClickListener(new FilterListBackListener(this));
		this.group1Button = (Button) findViewById(R.id.group1);
		this.group2Button = (Button) findViewById(R.id.group2);
		this.group3Button = (Button) findViewById(R.id.group3);
		this.group4Button = (Button) findViewById(R.id.group4);
		this.group5Button = (Button) findViewById(R.id.group5);
		// Every filter of every group, in group order; onBackPressed later splits this list by
		// isPrefered.
		for (FilterGroup g : groupList) this.allFilters.addAll(g.mFilterList);
		// At least five groups are needed, since get throws for a missing index.
		group1Button.setText(groupList.get(0).mName);
		group2Button.setText(groupList.get(1).mName);
		group3Button.setText(groupList.get(2).mName);
		group4Button.setText(groupList.get(3).mName);
		group5Button.setText(groupList.get(4).mName);
		this.group1Button.setOnClickListener(new FilterGroupClickListener0(this));
		this.group2Button.setOnClickListener(new FilterGroupClickListener1(this));
		this.group3Button.setOnClickListener(new FilterGroupClickListener2(this));
		this.group4Button.setOnClickListener(new FilterGroupClickListener3(this));
		this.group5Button.setOnClickListener(new FilterGroupClickListener4(this));
		thumbPager = (ThumbParentViewPager) findViewById(R.id.thumb_parent_pager);
		if (thumbPager != null) {
			// The adapter is made once; on later calls it is told to reload its groups instead.
			if (this.pagerAdapter == null) this.pagerAdapter = new FilterGroupPagerAdapter(getSupportFragmentManager());
			else pagerAdapter.reloadGroups();
			thumbPager.setAdapter(pagerAdapter);
			this.tabIndicator = (TabPageIndicator) findViewById(R.id.thumb_parent_indicator);
			if (tabIndicator != null) {
				tabIndicator.setViewPager(thumbPager);
				tabIndicator.notifyDataSetChanged();
				int defaultGroupId = FilterPrefs.getDefaultGroupId(this);
				// Stored group ids 1 to 5 map to tab index id minus 1, and 0 highlights the first
				// button without moving the tab indicator. For example, id 3 selects tab 2 and
				// group3Button.
				if (defaultGroupId == 0) {
					selectGroupButton(group1Button);
				}
				else {
					setSelectedGroup(defaultGroupId - 1);
					switch (defaultGroupId) {
					case 1:
						selectGroupButton(group1Button);
						break;
					case 2:
						selectGroupButton(group2Button);
						break;
					case 3:
						selectGroupButton(group3Button);
						break;
					case 4:
						selectGroupButton(group4Button);
						break;
					case 5:
						selectGroupButton(group5Button);
						break;
					default:
						selectGroupButton(group1Button);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Leaves only b selected among the five group buttons.
	 */
	final void selectGroupButton(Button b) {
		group1Button.setSelected(false);
		group2Button.setSelected(false);
		group3Button.setSelected(false);
		group4Button.setSelected(false);
		group5Button.setSelected(false);
		b.setSelected(true);
	}
	
	final void setSelectedGroup(int index) {
		if (mGroupId != index) {
			mGroupId = index;
			tabIndicator.setCurrentItem(mGroupId);
		}
	}


	@Override
	public void onBackPressed() {
		if (loading) return;
		super.onBackPressed();
		// Unless a reset was chosen, filters are split into preferred and not preferred, keeping
		// allFilters' order, and both lists are passed on.
		if (!this.resetPreferred) {
			Vector pl = new Vector();
			Vector npl = new Vector();
			for (BaseFilterDes f : (Vector<BaseFilterDes>)this.allFilters) {
				if (f.isPrefered) pl.add(f);
				else npl.add(f);
			}
			FilterManager.updatePreferFilters(pl, npl);
		}
		else FilterManager.resetPreferFilter();
		// The exit animation is set after super.onBackPressed has started finishing the activity.
		this.overridePendingTransition(0, R.anim.slide_out_down);
	}
}

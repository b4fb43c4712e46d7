/*
 * Pages the guide's prebuilt views from activity.pageViews, adding and removing the same view
 * objects instead of creating new ones.
 */
package com.tencent.camera;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePagerAdapter extends PagerAdapter {
	final NewUserGuideActivity activity;

	GuidePagerAdapter(NewUserGuideActivity activity) {
		this.activity = activity;
	}

	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) this.activity.pageViews.get(position));
	}

	public void finishUpdate(View container) {
	}

	public int getCount() {
		return this.activity.pageViews.size();
	}

	/**
	 * The view itself is the page key returned here, which is why isViewFromObject compares
	 * identity; it is inserted at index 0 of the container.
	 */
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) this.activity.pageViews.get(position), 0);
		return this.activity.pageViews.get(position);
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	/**
	 * No state is saved, so nothing is restored.
	 */
	public Parcelable saveState() {
		return null;
	}

	public void startUpdate(View container) {
	}
}

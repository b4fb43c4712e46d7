/*
 * Horizontal strip that records a selected child index and, when auto scroll is on, scrolls its
 * HorizontalScrollView parent so that child comes into view.
 */
package com.tencent.camera.PhotoEditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class EffectsDetailBar extends LinearLayout {
	private boolean selected;
	private int detailMode;

	public EffectsDetailBar(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.selected = false;
		this.detailMode = 0;
	}

	private boolean autoScroll;
	private int selectedIndex;

	public void setAutoScroll(boolean autoScroll) {
		this.autoScroll = autoScroll;
	}

	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}

	/**
	 * With auto scroll on, scrolls the enclosing scroll view so the selected child is in view.
	 */
	public void scrollToSelected() {
		View child = getChildAt(selectedIndex);
		// Nothing happens if the index has no child or the parent is another type. The scroll
		// target leaves one child width of room to the left. For example, a child at left 300 with
		// width 100 scrolls to 200, while left 50 with width 100 clamps to 0.
		if (autoScroll && child != null && getParent() instanceof HorizontalScrollView) {
			((HorizontalScrollView) getParent()).smoothScrollTo(Math.max(0, child.getLeft() - child.getWidth()), 0);
		}
	}
}

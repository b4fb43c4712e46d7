/*
 * A row of six group buttons, group0 to group5, each wired in onFinishInflate to its own click
 * listener that holds this view. selectGroup keeps one button selected at a time, and clickEnabled
 * is a flag those listeners can consult; enable sets it back to true.
 */
package com.tencent.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.qqcamera.R;

public class FilterGroupBarListView extends LinearLayout {

	FilterGroupSelectListener groupSelectListener;
	private Button group0Button, group1Button, group2Button, group3Button, group4Button, group5Button;
	/**
	 * Volatile, so a write from any thread is seen by the thread that reads it.
	 */
	volatile boolean clickEnabled = true;
	
	public FilterGroupBarListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setListener(FilterGroupSelectListener l) {
		this.groupSelectListener = l;
	}
	
	public void enable() {
		this.clickEnabled = true;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		group0Button = (Button) findViewById(R.id.group0);
		group1Button = (Button) findViewById(R.id.group1);
		group2Button = (Button) findViewById(R.id.group2);
		group3Button = (Button) findViewById(R.id.group3);
		group4Button = (Button) findViewById(R.id.group4);
		group5Button = (Button) findViewById(R.id.group5);
		// Each button gets a separate listener instance bound to this view.
		group0Button.setOnClickListener(new FilterGroupItemListener0(this));
		group1Button.setOnClickListener(new FilterGroupItemListener1(this));
		group2Button.setOnClickListener(new FilterGroupItemListener2(this));
		group3Button.setOnClickListener(new FilterGroupItemListener3(this));
		group4Button.setOnClickListener(new FilterGroupItemListener4(this));
		group5Button.setOnClickListener(new FilterGroupItemListener5(this));
	}
	
	/**
	 * Clears all six buttons, then selects the one for index. Any index outside 0 to 5, including
	 * negatives, selects group0.
	 */
	public void selectGroup(int index) {
		group0Button.setSelected(false);
		group1Button.setSelected(false);
		group2Button.setSelected(false);
		group3Button.setSelected(false);
		group4Button.setSelected(false);
		group5Button.setSelected(false);
		switch (index) {
		case 0:
			group0Button.setSelected(true);
			break;
		case 1:
			group1Button.setSelected(true);
			break;
		case 2:
			group2Button.setSelected(true);
			break;
		case 3:
			group3Button.setSelected(true);
			break;
		case 4:
			group4Button.setSelected(true);
			break;
		case 5:
			group5Button.setSelected(true);
			break;
		default:
			group0Button.setSelected(true);
			break;
		}
	}
}

/*
 * Vertical index strip drawn beside the idol list. It shows a first entry for recent items, '#',
 * then A to Z, each given an equal slice of the view's height. Touching or dragging picks the
 * slice under the finger, shows its letter in tipView and scrolls the list through the adapter's
 * SectionIndexer; any other action hides the tip. setListView and setTipView have to be called
 * before the first touch.
 */
package com.tencent.qqcamera.share;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.tencent.qqcamera.R;

public class SideBar extends View {
	private char[] letters;
	private TextView tipView;
	private ListView mList;
	private SectionIndexer sectionIndexer = null;
	private int color = 0xff858c94;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		letters = new char[] {'常','#', 'A', 'B', 'C', 'D',
				'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N',
				'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X',
				'Y', 'Z'};
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void setListView(ListView list) {
		mList = list;
		HeaderViewListAdapter ha = (HeaderViewListAdapter) list.getAdapter();
		// Expects the list's adapter to be a HeaderViewListAdapter wrapping an IdolListAdapter;
		// any other adapter throws ClassCastException.
		sectionIndexer = (IdolListAdapter) ha.getWrappedAdapter();
	}

	public void setTipView(TextView tipView) {
		this.tipView = tipView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		int i = (int) event.getY();

		// Slice height uses integer division. A 560 px view with 28 entries gives 20 px slices, so
		// y = 45 maps to index 2 ('A'). Out-of-range indexes are clamped to the first or last
		// entry.
		int idx = i / (getMeasuredHeight() / letters.length);
		if (idx >= letters.length) {
			idx = letters.length - 1;
		} else if (idx < 0) {
			idx = 0;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			tipView.setVisibility(View.VISIBLE);
			if(idx == 0){
				tipView.setText(R.string.share_sousuo_recent);
			}else{
				tipView.setText(String.valueOf(letters[idx]));
			}
			
			// Falls back to the list's own adapter as the indexer if setListView did not provide
			// one.
			if (sectionIndexer == null) {
				sectionIndexer = (SectionIndexer) mList.getAdapter();
			}
			// Index 0 shows the share_sousuo_recent text and scrolls to the top instead of looking
			// up a section.
			if(idx == 0){
				mList.setSelection(0);
			}else{
				// The letter char itself is passed as the section number. A result of -1 leaves
				// the list where it is.
				int pos = sectionIndexer.getPositionForSection(letters[idx]);
				if (pos != -1) {
					mList.setSelection(pos);
				}
			}
		}  else {
			tipView.setVisibility(View.INVISIBLE);
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(this.color);
		// Uses text size 10 on screens 320 px tall or less and 18 otherwise. Letter i has its
		// baseline at the bottom of slice i.
		if (getResources().getDisplayMetrics().heightPixels <= 320) {
			paint.setTextSize(10);
		} else {
			paint.setTextSize(18);
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		float widthCenter = getMeasuredWidth() / 2;
		if (letters.length > 0) {
			float height = getMeasuredHeight() / letters.length;
			for (int i = 0; i < letters.length; i++) {
				canvas.drawText(String.valueOf(letters[i]), widthCenter, (i + 1) * height, paint);
			}
		}
		invalidate();
		super.onDraw(canvas);
	}

}

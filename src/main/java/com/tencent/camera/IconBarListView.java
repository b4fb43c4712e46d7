/*
 * Hosts a filter bar that slides vertically by scrolling this layout's content, plus an arrow
 * icon, a label with the current filter name, and a tip view. The bar comes from a ViewStub,
 * inflated on the first expand or reset and handed to the listener's bindFilterBar. expand and
 * hide start a 200 ms Scroller run and set scrolling; computeScroll applies each step and, when
 * the run finishes, clears scrolling and requests layout so onLayout can snap the scroll to an end
 * position. opened records the intended state and flips as soon as a slide starts.
 */
package com.tencent.camera;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.valtetor.filter.FilterManager;
import com.tencent.common.FilterRecordPrefs;
import com.tencent.qqcamera.R;

public class IconBarListView extends LinearLayout {
	private boolean opened = false;
	private Scroller scroller;
	private boolean scrolling;
	private FilterBarListView filterBarList;
	private View tipView;
	private Context mContext;
	/**
	 * Lets onLayout set the initial scroll once, but only after the bar has a nonzero height.
	 */
	private boolean firstLayout = true;
	private long lastTouchTime = 0;
    FilterBarListener listener;
    private TextView noFilterText;
    ImageView arrowIcon;
    private Animation showAnimation;
	private Animation hideAnimation;
    
    private Handler mHandler = new IconBarHandler(this);
    
	public IconBarListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		scroller = new Scroller(context, new AccelerateInterpolator());
		showAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.flash_text_show);
		hideAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.flash_text_hide);
	}

	public void setListener(FilterBarListener l) {
		listener = l;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		tipView = findViewById(R.id.filter_tip);
		arrowIcon =  (ImageView)findViewById(R.id.filter_icon_arrow);
		noFilterText = (TextView) findViewById(R.id.no_filter_effect_text);
		// The label starts as the default filter tool's label; when that label is empty the view
		// is made INVISIBLE, so it still keeps its space.
		String noFilterTextStr = FilterManager.getDefaultTools().label;
		if (noFilterText != null) {
			if (TextUtils.isEmpty(noFilterTextStr)) {
				noFilterText.setVisibility(View.INVISIBLE);
			} else {
				noFilterText.setText(noFilterTextStr);
			}
		}

		// On devices flagged by PhoneProperty, the stored is_close_front_filter flag, taken as
		// true when never stored, replaces the label with a fixed hint string.
		if (PhoneProperty.instance().isCloseFrontFilter()) {
			 boolean isCloseFrontFilter = FilterRecordPrefs.getInstance().getBoolean("is_close_front_filter", true);
			 if (isCloseFrontFilter) {
				 if (noFilterText != null) {
					 noFilterText.setText(R.string.no_prefilter_tips);
				 }
			 }
		}
	}

	public FilterBarListView getFilterBarList() {
		return filterBarList;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A disabled view returns false at once, so no child sees the event and queued handler
		// messages stay queued.
		if (!this.isEnabled()) {
			return false;
		}

		cancelAutoHide();
		return super.dispatchTouchEvent(ev);
	}

	void cancelAutoHide() {
		mHandler.removeMessages(1);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// Scroll offsets are only corrected when no Scroller run is active, because mid-run
		// offsets lie between the ends. Open is scrollY 0; closed is -barHeight, which moves the
		// content down by the bar's height.
		if (!scrolling) {
			int barHeight = 0;
			if (filterBarList == null) {
				barHeight = 0;
			} else {
				barHeight = filterBarList.getHeight();
			}
			if (firstLayout && barHeight > 0) {
				if (opened) {
					scrollTo(0, 0);
					arrowIcon.setImageResource(R.drawable.filter_arrow_down);
				} else {
					scrollTo(0, -barHeight);
					arrowIcon.setImageResource(R.drawable.filter_arrow_up);
				}
				firstLayout = false;
			} 
			// Any offset other than the two ends counts as closed: with a 120 px bar, a leftover
			// scrollY of -40 snaps to -120 and the arrow points up. With no bar, barHeight is 0,
			// so any nonzero scroll returns to 0.
			if (getScrollY() != 0 && getScrollY() != -barHeight) {
				scrollTo(0, -barHeight);
				arrowIcon.setImageResource(R.drawable.filter_arrow_up);
			}
		}
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset returns false once the run is over; the requestLayout after that
		// lets onLayout snap to an exact end.
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			invalidate();
		} else if (scrolling) {
			scrolling = false;
			requestLayout();
		}
	}

	private FilterBarListView inflateFilterBarList() {
		ViewStub stub = (ViewStub) findViewById(R.id.filter_bar_list);
		// Returns null when no view with the stub id is found.
		return stub == null ? null : (FilterBarListView) stub.inflate();
	}

	public void expand() {
		cancelAutoHide();
		if (!opened) {
		   opened = true;

			noFilterText.setVisibility(View.INVISIBLE);

			FilterBarListView.sDebugMode = true;

            if (null == filterBarList) {
                filterBarList = inflateFilterBarList();
                if (listener != null)
                    listener.bindFilterBar(filterBarList);
            }

            if (filterBarList.loadFilters(FilterManager.updatePreferFilters(), false) == 0) {
            }

			int barHeight = filterBarList.getHeight();
			// Slides from -barHeight to 0: a 120 px bar gives startScroll(0, -120, 0, 120), ending
			// at scrollY 0.
			scroller.startScroll(0, -barHeight, 0, barHeight, 200);
			scrolling = true;
			arrowIcon.setImageResource(R.drawable.filter_arrow_down);
			invalidate();
		}
	}

	/**
	 * hideIconBar queues handler message 2. With isUpdateVisible, the preferred filters are
	 * reloaded; the default tool's label is shown only if at least one filter loaded and that
	 * label is non-empty, otherwise the label is blanked and hidden. isUpdateVisible needs
	 * filterBarList to be set.
	 */
	public void hide(boolean hideIconBar, boolean isUpdateVisible) {
		if (opened) {
			int barHeight = filterBarList == null ? 0 : filterBarList.getHeight();
			// Always starts from 0, whatever the current offset: a 120 px bar gives startScroll(0,
			// 0, 0, -120).
			scroller.startScroll(0, 0, 0, -barHeight, 200);
			if (hideIconBar) {
				mHandler.sendEmptyMessage(2);
			}
			opened = false;

			if(isUpdateVisible){
				boolean isDataValid = (filterBarList.loadFilters(FilterManager.updatePreferFilters(), false)) > 0;
				if (isDataValid) {
					String filterText = FilterManager.getDefaultTools().label;
					if (!TextUtils.isEmpty(filterText)) {
						noFilterText.setVisibility(View.VISIBLE);
						noFilterText.setText(filterText);
					}
				} else {
					noFilterText.setText("");
					noFilterText.setVisibility(View.INVISIBLE);
				}
			}			
			
			scrolling = true;

			mHandler.removeMessages(1);
			invalidate();
			arrowIcon.setImageResource(R.drawable.filter_arrow_up);
			invalidate();
		}
	}
	
	public boolean isExpanded() {
		return opened;
	}

	public void reset() {
		// Inflates and binds the bar first if expand has not done so yet, so resetFilter has a
		// target unless the stub lookup returns null.
		if (null == filterBarList) {
			filterBarList = inflateFilterBarList();
			if (listener != null)
				listener.bindFilterBar(filterBarList);
		}
		filterBarList.resetFilter();
	}
	
	/**
	 * Only the name label changes; the arrow and bar keep their visibility.
	 */
	public void setBarVisibility(int visibility) {
		noFilterText.setVisibility(visibility);
	}

	/** The arrow that opens and closes the bar; QQCamera also shows on it whether a filter is on. */
	public ImageView getFilterButton() {
		return arrowIcon;
	}

	public TextView getFilterNameView() {
		return noFilterText;
	}

	/** Points a first-time user at the bar. */
	public void showGuide() {
		if (tipView != null) {
			tipView.setVisibility(View.VISIBLE);
		}
	}
}

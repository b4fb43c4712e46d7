/*
 * Extends ListView with a pull-to-refresh header that stays hidden above the first row through
 * negative top padding. The touch handling tracks the drag distance from the moment the list is at
 * its top. It moves between the pull, release and refreshing states and reveals the header by a
 * third of the drag. Releasing past the header's height calls the listener's onComplete. The owner
 * must then call onRefreshComplete to collapse the header and stamp the update time. Pull handling
 * stays off until setOnRefreshListener is called.
 */
package com.tencent.qqcamera.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.qqcamera.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IdolListView extends ListView implements AbsListView.OnScrollListener {

	private NetworkCheckListener refreshListener;
	private RotateAnimation arrowUpAnimation;
	private RotateAnimation arrowDownAnimation;

	private LinearLayout headerLayout;
	private ProgressBar headerProgressBar;
	private TextView tipsText;
	private TextView lastUpdateText;
	private ImageView arrowImage;

	private final int STATE_NO_CHANGE = 3;
	private final int STATE_RELEASE_TO_REFRESH = 0;
	private final int STATE_PULL_TO_REFRESH = 1;
	private final int STATE_REFRESHING = 2;
	private final int STATE_LOADING = 4;

	private int state;
	private boolean pulling;
	/**
	 * Updated by onScroll. A value of 0 means the header row is at the top, which is the only
	 * position where a pull may start.
	 */
	private int firstVisibleItem;
	private int headerWidth;
	private int headerHeight;
	/**
	 * The Y coordinate where the current pull began. Every threshold and padding value is measured
	 * from it.
	 */
	private int startY;
	/**
	 * Set when the pull passes the release threshold, so that moving back into the pull state
	 * plays the arrow-down animation.
	 */
	private boolean flipped;

	private boolean refreshEnabled;

	private Context mContext;

	private LayoutInflater inflater;

	 public IdolListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init(context);
	}

	private void init(Context context) {
		setCacheColorHint(context.getResources().getColor(R.color.transplant));
		inflater = LayoutInflater.from(context);
		headerLayout = (LinearLayout) inflater.inflate(R.layout.idol_refresh_head, null);

		arrowImage = (ImageView) headerLayout.findViewById(R.id.head_arrow);
		arrowImage.setMinimumWidth(70);
		arrowImage.setMinimumHeight(50);
		headerProgressBar = (ProgressBar) headerLayout.findViewById(R.id.head_progressbar);
		tipsText = (TextView) headerLayout.findViewById(R.id.head_tips);
		lastUpdateText = (TextView) headerLayout.findViewById(R.id.head_lastupdate);

		// The header must be measured before it is laid out, so that headerHeight is known when
		// its top padding is set to -headerHeight to hide it.
		measureView(headerLayout);
		headerHeight = headerLayout.getMeasuredHeight();
		headerWidth = headerLayout.getMeasuredWidth();
		headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
		headerLayout.invalidate();
		// Added as a non-selectable header, so it takes position 0 and data rows start at 1.
		addHeaderView(headerLayout, null, false);
		setOnScrollListener(this);

		arrowUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		arrowUpAnimation.setInterpolator(new LinearInterpolator());
		arrowUpAnimation.setDuration(250);
		arrowUpAnimation.setFillAfter(true);
		arrowDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		arrowDownAnimation.setInterpolator(new LinearInterpolator());
		arrowDownAnimation.setDuration(200);
		arrowDownAnimation.setFillAfter(true);

		state = STATE_NO_CHANGE;
		refreshEnabled = false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int actionResult;
		if (refreshEnabled) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A pull starts on ACTION_DOWN or on the first ACTION_MOVE seen while the list is
				// at its top. Moves before that point do not count toward the drag.
				if (firstVisibleItem == 0 && !pulling) {
					pulling = true;
					startY = (int) ev.getY();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				actionResult = (int) ev.getY();
				if (!pulling && firstVisibleItem == 0) {
					pulling = true;
					startY = actionResult;
				}
				// Drag distance is divided by 3 before it is compared with headerHeight. With
				// headerHeight 60, a 90px drag gives 30, which puts the view in the pull state
				// with padding -30. A 180px drag gives 60, which switches to release with padding
				// 0. Moving back above startY returns the view to NO_CHANGE.
				if (state != STATE_REFRESHING && pulling && state != STATE_LOADING) {
					if (state == STATE_RELEASE_TO_REFRESH) {
						if ((actionResult - startY) / 3 < headerHeight && (actionResult - startY) > 0) {
							state = STATE_PULL_TO_REFRESH;
							updateHeaderState();
						} else if (actionResult - startY <= 0) {
							state = STATE_NO_CHANGE;
							updateHeaderState();
						}
					}
					if (state == STATE_PULL_TO_REFRESH) {
						if ((actionResult - startY) / 3 >= headerHeight) {
							flipped = true;
							state = STATE_RELEASE_TO_REFRESH;
							updateHeaderState();
						} else if (actionResult - startY <= 0) {
							state = STATE_NO_CHANGE;
							updateHeaderState();
						}
					}
					if (state == STATE_NO_CHANGE) {
						if (actionResult - startY > 0) {
							state = STATE_PULL_TO_REFRESH;
							updateHeaderState();
						}
					}
					if (state == STATE_PULL_TO_REFRESH)
						headerLayout.setPadding(0, -1 * headerHeight + (actionResult - startY) / 3, 0, 0);
					if (state == STATE_RELEASE_TO_REFRESH)
						headerLayout.setPadding(0, (actionResult - startY) / 3 - headerHeight, 0, 0);
				}
				break;
			// Releasing in the pull state collapses the header. Releasing in the release state
			// starts a refresh and notifies the listener. The view stays in STATE_REFRESHING until
			// onRefreshComplete is called.
			case MotionEvent.ACTION_UP:
				if (state != STATE_REFRESHING && state != STATE_LOADING) {
					if (state == STATE_NO_CHANGE) {
					}
					if (state == STATE_PULL_TO_REFRESH) {
						state = STATE_NO_CHANGE;
						updateHeaderState();
					}
					if (state == STATE_RELEASE_TO_REFRESH) {
						state = STATE_REFRESHING;
						updateHeaderState();
						notifyRefresh();
					}
				}
				pulling = false;
				flipped = false;
				break;
			default:
				break;
			}
		}
		// Always passed to ListView afterwards, so normal scrolling and item clicks keep working
		// during a pull.
		return super.onTouchEvent(ev);
	}

	/**
	 * Applies the header's padding, arrow, progress bar and tip text for the current state. Only
	 * NO_CHANGE and REFRESHING set the padding here; during a drag, onTouchEvent sets it.
	 */
	private void updateHeaderState() {
		switch (state) {
		case STATE_REFRESHING:
			headerLayout.setPadding(0, 0, 0, 0);
			headerProgressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			tipsText.setText(mContext.getString(R.string.refreshing));
			lastUpdateText.setVisibility(View.VISIBLE);
			break;
		case STATE_NO_CHANGE:
			headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
			headerProgressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.setImageResource(R.drawable.share_refresh_arrow);
			tipsText.setText(mContext.getString(R.string.refresh_pull_down));
			lastUpdateText.setVisibility(View.VISIBLE);
			break;
		case STATE_PULL_TO_REFRESH:
			headerProgressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			lastUpdateText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);
			if (flipped) {
				flipped = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(arrowDownAnimation);
				tipsText.setText(mContext.getString(R.string.refresh_pull_down));
			} else {
				tipsText.setText(mContext.getString(R.string.refresh_pull_down));
			}
			break;
		case STATE_RELEASE_TO_REFRESH:
			arrowImage.setVisibility(View.VISIBLE);
			headerProgressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			lastUpdateText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.startAnimation(arrowUpAnimation);
			tipsText.setText(mContext.getString(R.string.loosen_refresh));
		default:
			break;
		}
	}

	public void setOnRefreshListener(NetworkCheckListener refreshListener) {
		this.refreshListener = refreshListener;
		refreshEnabled = true;
	}

	/**
	 * Returns the view to NO_CHANGE, which hides the header again, and shows the current time as
	 * the last update.
	 */
	public void onRefreshComplete() {
		state = STATE_NO_CHANGE;
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		lastUpdateText.setText(mContext.getString(R.string.recent_update_date) + date);
		updateHeaderState();
	}

	private void notifyRefresh() {
		if (refreshListener != null)
			refreshListener.onComplete();
	}

	private void measureView(View head) {
		ViewGroup.LayoutParams p = head.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Width is measured with zero padding and zero available size from the layout width.
		// Height is exact when a positive height is set and unspecified otherwise, so the header
		// reports its natural height.
		int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int height;
		int tempHeight = p.height;
		if (tempHeight > 0) {
			height = MeasureSpec.makeMeasureSpec(tempHeight,
					MeasureSpec.EXACTLY);
		} else {
			height = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		head.measure(width, height);
	}

	/**
	 * Drops the checked rows before the list shows search results.
	 */
	public void clearSelection() {
		clearChoices();
	}

	/**
	 * Back to the top of the list when the search is cleared.
	 */
	public void resetList() {
		setSelection(0);
	}

	public void hideHeader() {
		headerLayout.setVisibility(View.INVISIBLE);
	}

	public void showHeader() {
		headerLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Stamps the last-update time before the list is first shown, so the header never shows an
	 * empty date.
	 */
	public void setAdapter(BaseAdapter adapter) {
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		lastUpdateText.setText(mContext.getString(R.string.recent_update_date) + date);
		super.setAdapter(adapter);
	}
}

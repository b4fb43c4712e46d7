/*
 * A puzzle cell that inflates a layout holding a photo view and an overlay view, and switches
 * between a selected and an unselected look. Selecting the cell shows the overlay, insets the
 * photo and hides the photo's corners; deselecting reverses all three. getBitmap renders the same
 * two looks off-screen: the photo first, then either the frame drawable or four corner drawables
 * on top.
 */
package com.tencent.playpic;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.qqcamera.R;
import com.tencent.qqcamera.StyleableIds;

/*
 * 拼图选区. 单个图像对象
 */
public class PuzzleCellLayout extends RelativeLayout {
	private int mState = 1;
	private int normalColor;
	
	private int selectedColor;
	private int mWidth;
	private PuzzleCellTopView photoTopView;
	private PuzzleCellView photoView;
	private Context mContext;
	private boolean selected;
	private Paint paint;
	private Drawable backgroundDrawable, topLeftCorner,topRightCorner,bottomLeftCorner,bottomRightCorner;
	private int measuredHeight,cornerWidth,cornerHeight;

	public PuzzleCellLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PuzzleCellLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.PuzzleCell, defStyle, 0);
		// Indexes 0 and 1 of the styled attribute array are read as the normal and selected
		// colors, and each defaults to white when unset.
		normalColor = a.getColor(0, Color.WHITE);
		selectedColor = a.getColor(1, Color.WHITE);
		LayoutInflater mInflater = LayoutInflater.from(context);
		// Inflating with this layout as the attached root adds the children here, so the
		// findViewById lookups below only find them after this call.
		mInflater.inflate(R.layout.puzzlecelllayout, this, true);
		a.recycle();

		paint = new Paint();
		photoView = (PuzzleCellView) findViewById(R.id.photo);
		photoTopView = (PuzzleCellTopView) findViewById(R.id.photoTop);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The spec sizes are recorded before super.onMeasure, which measures the children and sets
		// the measured dimension again.
		mWidth = measureDimension(widthMeasureSpec);
		measuredHeight = measureDimension(heightMeasureSpec);
		setMeasuredDimension(mWidth, measuredHeight);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Returns the spec size for AT_MOST and EXACTLY and 0 for UNSPECIFIED, so the cell never sizes
	 * itself to its content.
	 */
	private int measureDimension(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public PuzzleCellView getPhotoView(){
		return photoView;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		this.setDrawingCacheEnabled(true);
	}

	public void setCellSelected(boolean cellSelected) {
		// A call with the current value does nothing, so the layout params are not rebuilt on
		// repeated calls.
		if (selected != cellSelected) {
			selected = cellSelected;
			if (photoTopView != null) {
				if (selected){
					photoTopView.setVisibility(View.VISIBLE);
				} else {
					photoTopView.setVisibility(View.GONE);
				}
			}
			if (photoView != null) {
				if (selected) {
					// While selected, the photo is inset by 5 px on each side inside the cell.
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					lp.setMargins(5, 5, 5, 5);
					photoView.setLayoutParams(lp);
				} else {
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					lp.setMargins(0,0,0,0);
					photoView.setLayoutParams(lp);
				}
				// The photo view hides its corners while selected and shows them again when
				// deselected.
				photoView.setCornersHidden(cellSelected);
			}
		}
	}

	/**
	 * Selected, the photo is drawn with a 3 px inset: for w=100 and h=80 it is requested at 94x74
	 * and drawn at (3,3). Unselected, it fills the whole bitmap. photoView must be non-null here.
	 */
	public Bitmap getBitmap(int w, int h) {
		Bitmap canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(canvasBitmap);
		int margin = 0;
		if (selected){
			margin = 3;
		} else {
			margin = 0;
		}
		Bitmap photo = photoView.getBitmap(w - margin * 2, h - margin * 2);
		if (photo != null){
			canvas.drawBitmap(photo, margin, margin, null);
			// The intermediate photo bitmap is recycled right after it is drawn, so only
			// canvasBitmap reaches the caller.
			photo.recycle();
		}
		// The frame is drawn after the photo, so it lies on top of it.
		if (selected) {
			backgroundDrawable = mContext.getResources().getDrawable(R.drawable.puzzle_cell_bg);
			backgroundDrawable.setBounds(0, 0, w, h);
			backgroundDrawable.draw(canvas);
		} else {
			topLeftCorner = mContext.getResources().getDrawable(R.drawable.puzzlecellviewcorner1);
			topRightCorner = mContext.getResources().getDrawable(R.drawable.puzzlecellviewcorner2);
			bottomLeftCorner = mContext.getResources().getDrawable(R.drawable.puzzlecellviewcorner3);
			bottomRightCorner = mContext.getResources().getDrawable(R.drawable.puzzlecellviewcorner4);
			// All four corners use the top-left corner's intrinsic size. Each corner is pinned to
			// its own corner of the w by h bitmap.
			cornerWidth = topLeftCorner.getIntrinsicWidth();
			cornerHeight = topLeftCorner.getIntrinsicHeight();
			topLeftCorner.setBounds(0, 0, cornerWidth, cornerHeight);
			topLeftCorner.draw(canvas);
			topRightCorner.setBounds(w - cornerWidth, 0, w, cornerHeight);
			topRightCorner.draw(canvas);
			bottomLeftCorner.setBounds(0, h - cornerHeight, cornerWidth, h);
			bottomLeftCorner.draw(canvas);
			bottomRightCorner.setBounds(w - cornerWidth, h - cornerHeight, w, h);
			bottomRightCorner.draw(canvas);
		}
		canvas.save( 0x1f );
		canvas.restore();
		return canvasBitmap;
	}

	/**
	 * Both child views must be non-null here, unlike in setCellSelected.
	 */
	public void reset() {
		photoView.recycleBitmap();
		photoTopView.reset();
	}
}

/*
 * Lets the user drag a rendered print along one axis to move the split between the preview and an
 * attached DirectionalViewPager. A drag of more than 10 px along the pager's axis renders the
 * current LocationProvider print into a bitmap and shows it in a floating, non-touchable window
 * through WindowManager. Later moves shift that window, pinning it at the layout edges. On
 * release, if the pager is hidden, the window's displacement becomes a clamped offset, the offset
 * becomes the scale, and the pager's margins are rewritten. setViewPager must come before
 * setScale, and setLayoutInfo before the first touch, because both are dereferenced directly.
 */
package com.tencent.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.support.v4.view.DirectionalViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.tencent.camera.WaterPrint.LocationProvider;

public class PrintLayout extends RelativeLayout {
	
	/**
	 * Created by the first qualifying drag; while it is set, later gestures move its window
	 * instead of creating another.
	 */
	PrintImageView printView;
	DirectionalViewPager viewPager;
	WindowManager windowManager;
	/**
	 * Window parameters of the floating print; x and y are the window position that moves update
	 * and the settle methods read.
	 */
	WindowManager.LayoutParams floatParams;
	
	/**
	 * Finger position at the previous move; each move shifts the window by the difference from it.
	 */
	private int lastX;
	private int lastY;
	
	/**
	 * Down position, used for the 10 px drag threshold and for the bounds checks.
	 */
	private int downX;
	private int downY;
	private int upX;
	private int upY;
	
	private float totalDeltaX;
	private float deltaX;
	private float totalDeltaY;
	private float deltaY;
	
	/**
	 * Pager displacement from the layout's centre along the drag axis, in pixels; 0 matches the
	 * default scale of 0.5.
	 */
	private int offsetX = 0;
	private int offsetY = 0;
	
	// orientation of the attached view pager
	private int orientation = 0;
	
	/**
	 * Added to window coordinates; the touch rectangles add them only when insetEnabled is set.
	 */
	private int topInset = 0;
	private int leftInset = 0;
	
	/**
	 * Extent of the pager along the drag axis; the bounds checks keep half of it inside the
	 * layout.
	 */
	private int viewSize = 0;
	
	private float scale = 0.5f;
	
	/**
	 * Window coordinate at the moment the float was added, so that the settle methods can measure
	 * how far it was dragged.
	 */
	private float targetX = 0f;
	private float targetY = 0f;
	
	/**
	 * Its end gives the float's x in portrait; its start gives the float's y in landscape and the
	 * top of the print square.
	 */
	private IntRange layoutInfo;
	
	private int previewWidth;
	private int previewHeight;
	
	// 0: dispatch and return the result, 1: dispatch but consume nothing, 2: ignore the gesture
	private int touchMode = 0;
	
	/**
	 * Set by the settle methods; when true, adding a new float first removes the previous window.
	 */
	boolean hasFloatView = false;
	
	private boolean insetEnabled = false;

	public PrintLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Used to add, move and remove the floating print window.
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		
	}
	
	public void setLayoutInfo(IntRange layoutInfo) {
		this.layoutInfo = layoutInfo;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	public void setPreviewSize(int width, int height) {
		previewWidth = width;
		previewHeight = height;
	}
	
	public void setTopInset(int topInset) {
		this.topInset = topInset;
	}
	
	public void setLeftInset(int leftInset) {
		this.leftInset = leftInset;
	}
	
	public void setViewSize(int size) {
		viewSize = size;
	}
	
	public void setInsetEnabled(boolean insetEnabled) {
		this.insetEnabled = insetEnabled;
	}

	/**
	 * Converts a scale into an offset and pager margins, the inverse of the settle methods. With
	 * previewHeight 800 and scale 0.75, offsetY = -(400 - 600) = 200, so the pager gets a top
	 * margin of 400. Scale 0.5 gives offset 0 and no margin. A negative offset moves the doubled
	 * margin to the opposite side.
	 */
	public void setScale(float scale) {
		this.scale = scale;
		if (orientation == 0) {
			offsetY = -(int) (previewHeight / 2 - previewHeight * scale);
			
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)viewPager.getLayoutParams();
			if (offsetY > 0) {
				params.setMargins(0, 2 * offsetY, 0, 0);
			} else {
				params.setMargins(0, 0, 0, - 2 * offsetY);
			}
			viewPager.setLayoutParams(params);
		} else {
			offsetX = -(int) (previewWidth / 2 - previewWidth * scale);
			
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)viewPager.getLayoutParams();
			if (offsetX > 0) {
				params.setMargins(2 * offsetX, 0, 0, 0);
			} else {
				params.setMargins(0, 0, - 2 * offsetX, 0);
			}
			viewPager.setLayoutParams(params);
		}
			
	}
	
	public float getScale() {
		return scale;
	}

	public void setViewPager(DirectionalViewPager directionalViewPager) {
		this.viewPager = directionalViewPager;
		// Orientation is read once here; 0 selects vertical handling throughout, and any other
		// value selects horizontal handling.
		this.orientation = viewPager.getOrientation();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean returnBoolean = false;
		int touchAction = event.getAction();
		
		// When the down event chose mode 2, the rest of the gesture is neither tracked nor
		// dispatched, and each event returns false.
		if (touchAction != MotionEvent.ACTION_DOWN && touchMode == 2)
			return returnBoolean;
		
		switch (touchAction) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) event.getX();
			downY = (int) event.getY();
			
			// The touch mode is fixed for the whole gesture when it goes down.
			if (orientation == 0) {
				updateTouchModeVertical(event);
			} else {
				updateTouchModeHorizontal(event);
			}
			break;
			
		case MotionEvent.ACTION_MOVE:
			int moveX = (int) event.getX();
			int moveY = (int) event.getY();
			// These locals shadow the deltaX and deltaY fields; they hold the absolute distance
			// from the down point.
			int deltaX = (int) Math.abs(event.getX() - downX);
			int deltaY = (int) Math.abs(event.getY() - downY);
			
			if (printView == null) {
				// Only movement mostly along the pager's axis and over 10 px creates the float.
				// For example, a portrait move of 3 px sideways and 15 px down qualifies. lastY
				// seeds the incremental tracking below.
				if (orientation == 0 && deltaX < deltaY && deltaY > 10) {
					addPortraitFloat();
					lastY = moveY;
				}
				if (orientation == 1 && deltaX > deltaY && deltaX > 10) {
					addLandscapeFloat();
					lastX = moveX;
				}
			}
			
			if (printView != null) {
				if (orientation == 0) {
					// Past the bounds, the window is pinned to the edge the offset points towards
					// instead of following the finger. The break only leaves the switch, so
					// dispatch below still runs.
					if (isVerticalOutOfBounds(moveY)) {
						if (floatParams != null) {
							int newOffsetY = moveY - downY + offsetY;
							if (newOffsetY > 0 && newOffsetY + viewSize / 2 > getHeight() / 2) {
                                // Bottom pin: subtracting (viewSize - height) / 2 and the height
                                // centres the bitmap in the last viewSize pixels of the layout.
                                floatParams.y = getHeight() + topInset - (viewSize - printView.getBitmap().getHeight()) / 2 - printView.getBitmap().getHeight();
							} else if (newOffsetY < 0 && newOffsetY - viewSize / 2 < - getHeight() / 2) {
								// Top pin: centres the bitmap in the first viewSize pixels below
								// topInset.
								floatParams.y = topInset + (viewSize - printView.getBitmap().getHeight()) / 2;
							}
							windowManager.updateViewLayout(printView, floatParams);
						}
						break;
					}
					
					// Within bounds, the window follows the finger by the change since the
					// previous move.
					int movedY = moveY - lastY;
					
					if (floatParams != null) {
						floatParams.y = movedY + floatParams.y;
						windowManager.updateViewLayout(printView, floatParams);
					}
					lastY = moveY;
				} else {
					if (isHorizontalOutOfBounds(moveX)) {
						if (floatParams != null) {
							int newOffsetX = moveX - downX + offsetX;
							if (newOffsetX > 0 && newOffsetX + viewSize / 2 > getWidth() / 2) {
                                floatParams.x = getWidth() + leftInset - (viewSize - printView.getBitmap().getWidth()) / 2 - printView.getBitmap().getWidth();
							} else if (newOffsetX < 0 && newOffsetX - viewSize / 2 < - getWidth() / 2) {
								floatParams.x = leftInset + (viewSize - printView.getBitmap().getWidth()) / 2;
							}
							windowManager.updateViewLayout(printView, floatParams);
						}
						break;
					}
					
					int movedX = moveX - lastX;
					if (floatParams != null) {
						floatParams.x = movedX + floatParams.x;
						windowManager.updateViewLayout(printView, floatParams);
					}
					lastX = moveX;
				}
			}
			
			break;
			
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			upX = (int) event.getX();
			upY = (int) event.getY();
			
			// Settling happens only while the pager is not visible; otherwise the release changes
			// nothing here.
			if (viewPager != null && viewPager.getVisibility() != VISIBLE) {
				if (orientation == 0) {
					settleVertical();
				} else {
					settleHorizontal();
				}
			}
			break;
		}

		// Mode 1 still lets the children see the event but reports it as unconsumed.
		if (touchMode == 2) {
			;
		} else if (touchMode == 1) {
			super.dispatchTouchEvent(event);
		} else {
			returnBoolean = super.dispatchTouchEvent(event);
		}
		
		return returnBoolean;
	}
	
	/**
	 * Adds the floating print view while dragging vertically.
	 */
	private void addPortraitFloat() {
        // Renders the print at LocationProvider's current index for the preview size; the
        // landscape variant passes 90 where this one passes 0.
        Bitmap printBitmap = LocationProvider.getInstance().getOrCreatePrint(LocationProvider.getInstance().getCurrentIndex()).render(getContext(), previewWidth, previewHeight,  true, 0, false);
        
        // Removes the window left by an earlier settle before the new one is added.
        if (printView != null && hasFloatView) {
        	windowManager.removeView(printView);
        	hasFloatView = false;
        }

        printView = new PrintImageView(this, getContext(), printBitmap);
        floatParams = new WindowManager.LayoutParams();
        floatParams.gravity = Gravity.LEFT | Gravity.TOP;
        
        // The window sits at the layoutInfo end horizontally, and vertically at the layout's
        // centre plus offsetY. For example, height 1000, bitmap 200 and offsetY 100 give y = 500 +
        // topInset.
        floatParams.x = layoutInfo.getEnd() + leftInset;
        int offsetY = (getHeight() - printBitmap.getHeight()) / 2 + this.offsetY;
        floatParams.y = offsetY + topInset;
        targetY = floatParams.y;
        floatParams.height = LayoutParams.WRAP_CONTENT;
        floatParams.width = LayoutParams.FILL_PARENT;
        // Not touchable and not focusable, so touches keep reaching this layout while the window
        // follows the finger; no-limits lets the window extend past the screen edge.
        floatParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        floatParams.format = PixelFormat.TRANSLUCENT;
        floatParams.windowAnimations = 0;
        windowManager.addView(printView, floatParams);
	}
	
	private void addLandscapeFloat() {
		Bitmap printBitmap = LocationProvider.getInstance().getOrCreatePrint(LocationProvider.getInstance().getCurrentIndex()).render(getContext(), previewWidth, previewHeight, true, 90, false);
		printView = new PrintImageView(this, getContext(), printBitmap);
        
        if (printView != null && hasFloatView) {
        	windowManager.removeView(printView);
        	hasFloatView = false;
        }
        
        floatParams = new WindowManager.LayoutParams();
        floatParams.gravity = Gravity.LEFT | Gravity.TOP;
        
        // Mirrors the portrait setup with the axes swapped: y is fixed from the layoutInfo start,
        // and x is centred plus offsetX.
        floatParams.y = layoutInfo.getStart() + topInset;
        
        int offsetX = (getWidth() - printBitmap.getWidth()) / 2 + this.offsetX;
        floatParams.x = offsetX + leftInset;
        
        targetX = floatParams.x;
        
        floatParams.height = LayoutParams.WRAP_CONTENT;
        floatParams.width = LayoutParams.FILL_PARENT;
        floatParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        floatParams.format = PixelFormat.TRANSLUCENT;
        floatParams.windowAnimations = 0;
        windowManager.addView(printView, floatParams);
	}

	/**
	 * Turns the drag into a new offset. offsetY grows by how far the window moved from targetY and
	 * is clamped so that half of viewSize stays inside the layout. The scale is then
	 * (previewHeight / 2 + offsetY) / previewHeight. Example: height 1000 and viewSize 200 clamp a
	 * 450 px drag to 400; with previewHeight 800 that gives scale 1.0.
	 */
	private void settleVertical() {
		if (floatParams.y != targetY) {
			deltaY = floatParams.y - targetY;
			totalDeltaY = offsetY == 0 ? (getHeight() / 2 - viewSize / 2 + deltaY) : (totalDeltaY + deltaY);
		}
		
		// The compound assignment truncates the float difference to an int.
		offsetY += (floatParams.y - targetY);
		
		if (offsetY > 0 && offsetY + viewSize / 2 > getHeight() / 2) {
			offsetY = getHeight() / 2 - viewSize / 2;
		} else if (offsetY < 0 && offsetY - viewSize / 2 < - getHeight() / 2) {
			offsetY = - (getHeight() / 2 - viewSize / 2);
		}
		
		scale = (previewHeight / 2 + offsetY) / ((float) previewHeight);
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)viewPager.getLayoutParams();
		if (offsetY > 0) {
			params.setMargins(0, 2 * offsetY, 0, 0);
		} else {
			params.setMargins(0, 0, 0, - 2 * offsetY);
		}
		viewPager.setLayoutParams(params);
		// The pager becomes visible again, and hasFloatView marks the window for removal by the
		// next add.
		viewPager.setVisibility(VISIBLE);
		hasFloatView = true;
		post(new PrintLayoutShowRunnable(this));
	}

	/**
	 * Same steps as settleVertical on the x axis, using the width and previewWidth; it posts a
	 * different runnable at the end.
	 */
	private void settleHorizontal() {
		if (floatParams.x != targetX) {
			deltaX = floatParams.x - targetX;
			totalDeltaX = offsetX == 0 ? (getWidth() / 2 - viewSize / 2 + deltaX) : (totalDeltaX + deltaX);
		}
		
		offsetX += (floatParams.x - targetX);
		
		if (offsetX > 0 && offsetX + viewSize / 2 > getWidth() / 2) {
			offsetX = getWidth() / 2 - viewSize / 2;
		} else if (offsetX < 0 && offsetX - viewSize / 2 < - getWidth() / 2) {
			offsetX = - (getWidth() / 2 - viewSize / 2);
		}
		
		scale = (previewWidth / 2 + offsetX) / ((float) previewWidth);
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)viewPager.getLayoutParams();
		if (offsetX > 0) {
			params.setMargins(2 * offsetX, 0, 0, 0);
		} else {
			params.setMargins(0, 0, - 2 * offsetX, 0);
		}
		viewPager.setLayoutParams(params);
		viewPager.setVisibility(VISIBLE);
		hasFloatView = true;
		post(new PrintLayoutHideRunnable(this));
	}
	
	/**
	 * 横向移动时是否超出边界
	 * @param curX 当前X坐标
	 * @return true 超出边界; false 没有超出边界
	 */
	private boolean isHorizontalOutOfBounds(int curX) {
        int width = getWidth();
        // Where the pager centre would be if it followed the finger: the offset plus the drag.
        // With width 1000, viewSize 200, offsetX 0 and a 450 px drag, 450 + 100 > 500, so the
        // result is out of bounds.
        int distance = Math.abs(offsetX + curX - downX);
        if((distance + viewSize / 2) > (width / 2)){
            return true;
        }else{
            return false;
        }
    }
	
	
	/**
	 * 纵向移动时是否超出边界
	 * @param curY 当前Y坐标
	 * @return true 超出边界; false 没有超出边界
	 */
	private boolean isVerticalOutOfBounds(int curY){
        int height = getHeight();
        // Same test as the horizontal one, on the y axis with the height.
        int distance = Math.abs(offsetY + curY - downY);
        if((distance + viewSize / 2) > (height / 2)){
            return true;
        }else {
            return false;
        }
    }
	
	/**
	 * The mode for a horizontal pager ends as 1 when insets are enabled and 0 otherwise; it
	 * becomes 0 whenever the down point falls inside the print square.
	 */
	private void updateTouchModeHorizontal(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		
		RectF viewPagerRect = new RectF();
		viewPagerRect.top = insetEnabled ? topInset : 0;
		viewPagerRect.left = (getWidth() / 2 + offsetX) + (insetEnabled ? leftInset : 0) - viewSize / 2;
		viewPagerRect.bottom = getHeight() + (insetEnabled ? topInset : 0);
		viewPagerRect.right = (getWidth() / 2 + offsetX) + (insetEnabled ? leftInset : 0) + viewSize / 2;
		
		RectF printLayoutRect = new RectF();
		// Print square: viewSize tall from the layoutInfo start, and viewSize wide centred on the
		// pager's current x.
		printLayoutRect.top = layoutInfo.getStart() + (insetEnabled ? topInset : 0);
		printLayoutRect.left = (getWidth() / 2 + offsetX) + (insetEnabled ? leftInset : 0) - viewSize / 2;
		printLayoutRect.bottom = layoutInfo.getStart() + (insetEnabled ? topInset : 0) + viewSize;
		printLayoutRect.right = (getWidth() / 2 + offsetX) + (insetEnabled ? leftInset : 0) + viewSize / 2;
		
		touchMode = 2;
		if (insetEnabled) {
			touchMode = 1;
		} else {
			touchMode = 0;
		}
		
		if (printLayoutRect.contains(x, y)) {
			touchMode = 0;
		}
	}
	
	/**
	 * Starts at 2, which ignores the gesture. A down inside the pager band, a full-width strip
	 * viewSize tall centred on height / 2 + offsetY, gives 1 with insets enabled or 0 without. A
	 * down inside the viewSize square at the layoutInfo end within that band always gives 0.
	 */
	private void updateTouchModeVertical(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		
		RectF viewPagerRect = new RectF();
		viewPagerRect.top = (getHeight() / 2 + offsetY) + (insetEnabled ? topInset : 0) - viewSize / 2;
		viewPagerRect.left = insetEnabled ? leftInset : 0;
		viewPagerRect.bottom = (getHeight() / 2 + offsetY) + (insetEnabled ? topInset : 0) + viewSize / 2;
		viewPagerRect.right = getWidth() + (insetEnabled ? leftInset : 0);
		
		RectF floatRect = new RectF();
		floatRect.top = (getHeight() / 2 + offsetY) + (insetEnabled ? topInset : 0) - viewSize / 2;
		floatRect.left = layoutInfo.getEnd() + (insetEnabled ? leftInset : 0);
		floatRect.bottom = (getHeight() / 2 + offsetY) + (insetEnabled ? topInset : 0) + viewSize / 2;
		floatRect.right = layoutInfo.getEnd() + (insetEnabled ? leftInset : 0) + viewSize;
		
		touchMode = 2;
		if (viewPagerRect.contains(x, y)) {
			if (insetEnabled) {
				touchMode = 1;
			} else {
				touchMode = 0;
			}
		}
		
		if (floatRect.contains(x, y)) {
			touchMode = 0;
		}
	}

}

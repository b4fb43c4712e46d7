/*
 * Holds crop state shared by the crop modes and converts it between two frames. lastCropBounds is
 * kept in the image's own orientation. getCropBound returns it as displayed, after the lastAngle
 * rotation and the lastVFlip/lastHFlip mirroring. setCropBound applies the inverse, so angle and
 * flips must be set before bounds are read or written. Bounds use normalized 0..1 coordinates.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;

public abstract class CropAction extends EffectAction {
    public static final int CROP_TYPE_NONE = 0;
    public static final int CROP_TYPE_FREE = 1;
    public static final int CROP_TYPE_11 = 2;
    public static final int CROP_TYPE_23 = 3;
    public static final int CROP_TYPE_32 = 4;
    public static final int CROP_TYPE_57 = 5;
    public static final int CROP_TYPE_75 = 6;
    public static final int CROP_TYPE_9_16 = 7;
    public static final int CROP_TYPE_16_9 = 8;
    public static final int CROP_TYPE_34 = 9;
    public static final int CROP_TYPE_43 = 10;
	protected int cropType;
	private int lastAngle = 0;
	private int lastVFlip = 0;
	private int lastHFlip = 0;
	protected RectF lastCropBounds = null;
	protected RectF rotateCropBounds = null;
	private boolean mUpdateOriginal = true;
	public CropAction(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Mirrors in place within the unit square and returns the same object. A horizontal flip maps
	 * x to 1-x and a vertical flip maps y to 1-y, so left 0.1, right 0.4 becomes 0.6..0.9. Only a
	 * positive odd count mirrors.
	 */
	private RectF setFlipRectF(RectF original, int VFlip, int HFlip) {
		Matrix mWFlip = new Matrix();
		Matrix mHFlip = new Matrix();
		float[] xflip = {-1, 0, 1, 0, 1, 0, 0, 0, 1};
		float[] yflip = {1, 0, 0, 0, -1, 1, 0, 0, 1};
		mWFlip.setValues(xflip);
		mHFlip.setValues(yflip);
		RectF flipped = original;
		
		if(VFlip % 2 == 1) {
			mHFlip.mapRect(flipped);
		}
		
		if(HFlip % 2 == 1) {
			mWFlip.mapRect(flipped);
		}
		
		return flipped;
	}
	
	private RectF setRotateRectF(RectF original, int degree) {
		RectF mDstRect = new RectF();
		Matrix rotate = new Matrix();
		// Shifting by 0.5 rotates about the square's centre: the left half (0,0,0.5,1) rotated by
		// 90 becomes (0,0,1,0.5), the top half. The shift changes the argument, so callers pass a
		// copy.
		original.bottom -= 0.5;
		original.top -= 0.5;
		original.left -= 0.5;
		original.right -= 0.5;
		rotate.setRotate(degree);
		rotate.mapRect(mDstRect, original);
		mDstRect.bottom += 0.5;
		mDstRect.top += 0.5;
		mDstRect.left += 0.5;
		mDstRect.right += 0.5;
		return mDstRect;
	}
	
	public void cleanState(){
		lastAngle = 0;
		lastVFlip = 0;
		lastHFlip = 0;
		mUpdateOriginal = true;
		lastCropBounds = null;
		rotateCropBounds = null;
	}
	
	public void copy(CropAction action){
		lastAngle = action.lastAngle;
		lastVFlip = action.lastVFlip;
		lastHFlip = action.lastHFlip;
		mUpdateOriginal = action.mUpdateOriginal;
		// A null source rect leaves this action's own value in place.
		if(action.lastCropBounds != null){
			lastCropBounds = new RectF(action.lastCropBounds);
		}
		if(action.rotateCropBounds != null){
			rotateCropBounds = new RectF(action.rotateCropBounds);
		}
	}
	
	public RectF getCropBound() {
		if(lastCropBounds == null){
			return null;
		}
		return setFlipRectF(new RectF(setRotateRectF(new RectF(lastCropBounds), lastAngle)), lastVFlip, lastHFlip);
	}
	
	public int getCropType(){
		return cropType;
	}
	
	public RectF getLastCropBounds() {
		return getCropBound();
	}
	
	public RectF getOriginalCropBound(){
		return lastCropBounds;
	}
	
	public void setCropBound(RectF cropBounds) {
		// Copied before setFlipRectF maps cropBounds in place; updateOriginalBounds later
		// re-derives the stored bounds from this copy.
		rotateCropBounds = new RectF(cropBounds);
		if(lastCropBounds != null){
			Log.v("CropAction",lastCropBounds.toString());
		}
		RectF cropOffsetFlip = new RectF(setFlipRectF(cropBounds, lastVFlip, lastHFlip));
		// Inverse of getCropBound: flipping undoes itself, then rotating by -lastAngle undoes the
		// rotation.
		lastCropBounds = new RectF(setRotateRectF(cropOffsetFlip, -lastAngle));
	}
	
	public void setCropType(int type){
		cropType = type;
	}
	
	public void setFlip(int VFlip, int HFlip) {
		lastVFlip = VFlip;
		lastHFlip = HFlip;
	}
	
	public void setRotateAngle(int degree) {
		lastAngle = degree;	
	}
	
	/**
	 * Runs once between cleanState calls: it re-stores the last displayed bounds under the current
	 * angle and flips.
	 */
	public void updateOriginalBounds(){
		if(rotateCropBounds != null && mUpdateOriginal){
			setCropBound(rotateCropBounds);
		}
		mUpdateOriginal = false;
	}

	/**
	 * The tool view goes into the picture-sized panel, which is cleared and shown first.
	 */
	@Override
	public boolean needsEffectContainer() {
		return true;
	}
}

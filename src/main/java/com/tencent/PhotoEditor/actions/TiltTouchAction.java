/*
 * Keeps a TiltTag shared between the TiltTouchView created in doBegin and a TiltTouchFilter.
 * Listener callbacks re-read the tag from the view and push it to the filter, while setFlip,
 * setRotateAngle and updateCropRect edit it in place. doBegin must run first, since getViewTag
 * reads mTouchView.
 */
package com.tencent.PhotoEditor.actions;

import com.tencent.camera.PhotoEditor.actions.EffectAction;
import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.garbelix.util.TiltTag;
import com.tencent.PhotoEditor.filter.TiltTouchFilter;

/**
 * 倾斜触摸模糊效果
 */
public class TiltTouchAction extends EffectAction{

    TiltTag mMyTag;
	public int mMode = 3;
	private int lastVFlip = 0, lastHFlip = 0;
	protected int cropType;
	private TiltTouchView mTouchView; 

	private TiltTouchView.TouchViewListener mListener = new TiltTouchActionListener(this);
	
	public TiltTouchAction(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	final void getViewTag(){
		mMyTag = mTouchView.getCurrentTag();
	}
	
	@Override
	public void doBegin(){
		pushedFilter = false;
		mTouchView = factory.createTiltTouchView();
		mTouchView.setInitTag(mMyTag);
		mTouchView.setMode(mMode);
		mTouchView.setListener(mListener);
		mTouchView.invalidate();
		
		filter.setTiltParams(mMyTag);
		mFilterChangeCallback = true;
	}
	
	@Override
	public void doEnd(){
		if(mTouchView != null){
			mTouchView.setListener(null);
			if(mMyTag != null)
				mMyTag.cropChanged = false;
		}
	}
	
	public void setFlip(int vFlip, int hFlip) {
		if (mMyTag != null) {
			// Compare before overwriting, so the changed flags reflect the previous values.
			mMyTag.vFlipChanged = mMyTag.vFlip != vFlip;
			mMyTag.hFlipChanged = mMyTag.hFlip != hFlip;
			mMyTag.vFlip = vFlip;
			mMyTag.hFlip = hFlip;
		}
		lastVFlip = vFlip;
		lastHFlip = hFlip;
		if(mMyTag != null)
			mMyTag.changed = true;
	}
	
	 /**
	  * Never reset, so only the first call in the object's lifetime seeds the angle.
	  */
	 private boolean mFirstSetAngle = true;
	public void setRotateAngle(int angle)
	  {
	    if (this.mMyTag != null)
	    {
	      // Seeding makes the first call report no change: angle 90 stores 90 with no delta, and a
	      // later call with 180 sets rotateDelta to 90 and marks the tag changed.
	      if (this.mFirstSetAngle)
	      {
	        mMyTag.rotateAngle = angle;
	        mFirstSetAngle = false;
	      }
	      if (mMyTag.rotateAngle != angle)
	      {
	        mMyTag.changed = true;
	        this.mMyTag.rotateDelta = (angle - this.mMyTag.rotateAngle);
	      }
	      mMyTag.rotateAngle = angle;
	    }
	  }
	
	TiltTouchFilter filter = new TiltTouchFilter();
	
	public void updateCropRect(RectF rect) {
	    if (this.mMyTag != null) {
	      if (this.mMyTag.cropRect == null)
	        this.mMyTag.cropRect = new RectF(0.0F, 0.0F, 1.0F, 1.0F);
	      if ((this.mMyTag.cropRect.top == rect.top) && (this.mMyTag.cropRect.left == rect.left) && (this.mMyTag.cropRect.right == rect.right) && (this.mMyTag.cropRect.bottom == rect.bottom)) {
	    	  this.mMyTag.cropChanged = false;
	      }else{
	    	  mMyTag.cropChanged = true;
	      } 
	      
	      // changed is set even when the rect is equal, and the caller's rect object is stored as
	      // is.
	      this.mMyTag.changed = true;
	      this.mMyTag.cropRect = rect;
	    }
	  }

}
